/*
 * Lists the calls of one hotel by turning the hotel nickname into a JPA Specification and running
 * it through ICallRepository.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.entity.JCall;
import com.obroro.cloudphone.commons.specification.ACallSpecification;
import com.obroro.cloudphone.model.repositories.ICallRepository;
import com.obroro.cloudphone.model.service.ICallService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * Spring creates this service as a singleton bean and injects the repository field, so the class
 * keeps no per-request state.
 */
@Service
public class JCallServiceImpl implements ICallService {

	private final Logger LOGGER = LoggerFactory.getLogger(JCallServiceImpl.class);
	
	@Autowired
	private ICallRepository callRepository;
	
	public Iterable<JCall> findAllByHotel(String hotelNickname) {
		LOGGER.info("Buscando todas chamadas do hotel de id " + hotelNickname);
		
		Specification<JCall> spec = ACallSpecification.byHotelNickname(hotelNickname);
		// Spring Data returns a List here, so a hotel with no calls yields an empty Iterable
		// rather than null.
		return this.callRepository.findAll(spec);
	}
}
