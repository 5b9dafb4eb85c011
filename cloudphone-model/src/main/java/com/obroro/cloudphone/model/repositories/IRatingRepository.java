/*
 * Exposes Spring Data CRUD and JPA Specification queries for JRating entities with Integer ids;
 * JRatingServiceImpl filters ratings by hotel through it.
 */
package com.obroro.cloudphone.model.repositories;

import com.obroro.cloudphone.commons.entity.JRating;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IRatingRepository extends CrudRepository<JRating, Integer>, JpaSpecificationExecutor<JRating> {

}
