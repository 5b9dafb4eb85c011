package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

/**
 *
 * DAO para JRoom
 */
public interface IBaseRoomDAO extends IBaseDAO<JRoom> {

}
