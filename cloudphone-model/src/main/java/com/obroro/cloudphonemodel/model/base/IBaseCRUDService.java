package com.obroro.cloudphonemodel.model.base;

import java.util.List;
import java.util.Map;

/**
 * <b>CRUD Service</b>
 *
 * Interface transacionada para suportar operações de localização e manipulação
 * da entidade.
 *
 * @param <E> tipo da entidade
 */
public interface IBaseCRUDService<E> {

    void create(E entity) throws Exception;

    void update(E entity) throws Exception;

    void delete(Object id) throws Exception;

    List<E> findAll() throws Exception;

    /**
     * Takes maxResults before firstResult, the reverse of readByCriteria. Swapped arguments still
     * compile but page wrongly.
     */
    List<E> findEntities(int maxResults, int firstResult) throws Exception;

    E readById(Object id) throws Exception;

    int getEntityCount() throws Exception;

    /**
     * The paging arguments here come firstResult first.
     */
    List<E> readByCriteria(Map<Integer, Object> criteria, int firstResult, int maxResults) throws Exception;

    Map<String, String> validate(Map<String, Object> parameters) throws Exception;
}
