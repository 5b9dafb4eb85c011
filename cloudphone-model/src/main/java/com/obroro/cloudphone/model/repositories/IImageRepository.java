/*
 * Exposes Spring Data CRUD and JPA Specification queries for JImage entities with Integer ids; the
 * empty body declares no extra methods.
 */
package com.obroro.cloudphone.model.repositories;

import com.obroro.cloudphone.commons.entity.JImage;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IImageRepository extends CrudRepository<JImage, Integer>, JpaSpecificationExecutor<JImage> {

}
