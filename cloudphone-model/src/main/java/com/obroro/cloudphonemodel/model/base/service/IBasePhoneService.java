/*
 * Adds to the generic phone CRUD contract a removal of phones by room id.
 */
package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JPhone;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

/**
 * Interface transacionada para JPhone
 */
public interface IBasePhoneService extends IBaseCRUDService<JPhone> {

    /**
     * Unlike the DAO method, this one takes no EntityManager and returns nothing.
     */
    public void destroyByRoomId(Integer roomId) throws Exception;

}
