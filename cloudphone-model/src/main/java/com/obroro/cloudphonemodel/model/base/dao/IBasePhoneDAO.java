/*
 * Extends the generic phone DAO with one bulk removal keyed by room id.
 */
package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JPhone;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

import javax.persistence.EntityManager;

/**
 * <b>DAO de JPhone</b>
 */
public interface IBasePhoneDAO extends IBaseDAO<JPhone> {

    /**
     * Runs on the EntityManager passed in and returns an int.
     */
    public int destroyByRoomId(EntityManager em, Integer roomId) throws Exception;

}
