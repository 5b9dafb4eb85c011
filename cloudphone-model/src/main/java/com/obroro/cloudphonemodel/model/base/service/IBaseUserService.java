/*
 * Adds to the generic user CRUD contract a lookup by login and a login method that takes
 * credentials and returns a JUser.
 */
package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

/**
 *
 * Interface transacionada para JUser
 */
public interface IBaseUserService extends IBaseCRUDService<JUser> {

    public JUser login(String login, String password) throws Exception;

    public JUser readByLogin(String login) throws Exception;

}
