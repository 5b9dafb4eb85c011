package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

/**
 *
 * DAO para JUser
 */
public interface IBaseUserDAO extends IBaseDAO<JUser> {

}
