/*
 * Lists the roles of one hotel, leaving out the role named Admin, by filling an
 * ARoleCriteria-keyed map and turning it into a specification with ARoleSpecification.byCriteria.
 * Deletion removes a caller-supplied list of roles through IRoleRepository.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.criteria.ARoleCriteria;
import com.obroro.cloudphone.commons.entity.JRole;
import com.obroro.cloudphone.commons.specification.ARoleSpecification;
import com.obroro.cloudphone.model.repositories.IRoleRepository;
import com.obroro.cloudphone.model.service.IRoleService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JRoleServiceImpl implements IRoleService {

	private final Logger LOGGER = LoggerFactory.getLogger(JRoleServiceImpl.class);
	
	@Autowired
	private IRoleRepository roleRepository;

	public Iterable<JRole> findAllByHotel(String hotelNickname) {
		LOGGER.info("Buscando todas as funções do hotel de id " + hotelNickname);
		
		Map<Integer, Object> criteria = new HashMap<Integer, Object>();
		// Both entries go into one criteria map so that they combine into a single query. Example:
		// for hotel nickname "x" the query asks for roles whose name is not "Admin" and whose
		// hotel nickname equals "x".
		criteria.put(ARoleCriteria.NAME_NE, "Admin");
		criteria.put(ARoleCriteria.HOTEL_NICKNAME_EQ, hotelNickname);
		Specification<JRole> spec = ARoleSpecification.byCriteria(criteria);
		return this.roleRepository.findAll(spec);
	}

	public void deleteAll(String hotelNickname, List<JRole> roleList) {
		LOGGER.info("Tentando apagar lista de funções");
		
		// Deletes exactly the entities passed in, and an empty list deletes nothing.
		this.roleRepository.deleteAll(roleList);
		LOGGER.info("Funções apagadas");
	}
}
