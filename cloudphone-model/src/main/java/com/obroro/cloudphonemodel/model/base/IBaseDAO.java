package com.obroro.cloudphonemodel.model.base;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * <b>CRUD DAO</b>
 *
 * Interface para suportar operações de localização e manipulação
 * da entidade.
 *
 * @param <E> tipo da entidade
 */
public interface IBaseDAO<E> {

    /**
     * The caller supplies and owns the EntityManager, so several DAO calls can share one
     * transaction.
     */
    void create(EntityManager em, E entity) throws Exception;

    void update(EntityManager em, E entity) throws Exception;

    void delete(EntityManager em, Object id) throws Exception;

    List<E> findEntities(EntityManager em, boolean all, int maxResults, int firstResult) throws Exception;

    E readById(EntityManager em, Object id) throws Exception;

    int getEntityCount(EntityManager em) throws Exception;

    /**
     * Takes firstResult before maxResults, the reverse of findEntities.
     */
    List<E> readByCriteria(EntityManager em, Map<Integer, Object> criteria, int firstResult, int maxResults) throws Exception;
}
