/*
 * Exposes Spring Data CRUD and JPA Specification queries for JRoom entities with Integer ids; the
 * empty body declares no extra methods.
 */
package com.obroro.cloudphone.model.repositories;

import com.obroro.cloudphone.commons.entity.JRoom;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IRoomRepository extends CrudRepository<JRoom, Integer>, JpaSpecificationExecutor<JRoom> {

}
