/*
 * Extends the generic property DAO with one bulk removal keyed by property name.
 */
package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JProperty;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

import javax.persistence.EntityManager;

/**
 *
 * DAO para JProperty
 */
public interface IBasePropertyDAO extends IBaseDAO<JProperty> {

    /**
     * Runs on the caller's EntityManager and returns an int.
     */
    public int destroyByName(EntityManager em, String name) throws Exception;

}
