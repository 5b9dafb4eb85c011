/*
 * Exposes Spring Data CRUD and JPA Specification queries for JHotel entities with Integer ids;
 * JHotelServiceImpl builds its queries on it.
 */
package com.obroro.cloudphone.model.repositories;

import com.obroro.cloudphone.commons.entity.JHotel;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IHotelRepository extends CrudRepository<JHotel, Integer>, JpaSpecificationExecutor<JHotel> {

}
