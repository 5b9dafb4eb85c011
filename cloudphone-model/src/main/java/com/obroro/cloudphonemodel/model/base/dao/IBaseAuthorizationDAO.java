package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JAuthorization;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

/**
 *
 * DAO para JAuthorization
 */
public interface IBaseAuthorizationDAO extends IBaseDAO<JAuthorization> {

}
