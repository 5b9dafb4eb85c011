package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JAuthorization;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

/**
 *
 * Interface transacionada para JAuthorization
 */
public interface IBaseAuthorizationService extends IBaseCRUDService<JAuthorization> {

}
