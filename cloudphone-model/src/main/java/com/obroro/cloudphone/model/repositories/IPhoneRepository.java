/*
 * Exposes Spring Data CRUD and JPA Specification queries for JPhone entities with Integer ids;
 * JPhoneServiceImpl filters phones by room through it.
 */
package com.obroro.cloudphone.model.repositories;

import com.obroro.cloudphone.commons.entity.JPhone;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface IPhoneRepository extends CrudRepository<JPhone, Integer>, JpaSpecificationExecutor<JPhone> {

}
