/*
 * Gives subclasses a new EntityManager on each getEntityManager call, built from emf; subclasses
 * must set emf first, since it starts null.
 */
package com.obroro.cloudphonemodel.model.base;

import java.io.Serializable;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 *
 * Superclasse de uma service
 */
public abstract class ABaseService implements Serializable {

    protected EntityManagerFactory emf = null;

    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }
}
