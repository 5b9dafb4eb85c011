package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

/**
 * <b>Room Service</b>
 *
 * Interface transacionada para JRoom
 */
public interface IBaseRoomService extends IBaseCRUDService<JRoom> {

}
