/*
 * Lists ratings for one hotel through a nickname-based specification from ARatingSpecification and
 * saves single ratings through IRatingRepository. Save logs before and after, and rethrows any
 * failure.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.entity.JRating;
import com.obroro.cloudphone.commons.specification.ARatingSpecification;
import com.obroro.cloudphone.model.repositories.IRatingRepository;
import com.obroro.cloudphone.model.service.IRatingService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JRatingServiceImpl implements IRatingService {

	private final Logger LOGGER = LoggerFactory.getLogger(JRatingServiceImpl.class);
	
	@Autowired
	private IRatingRepository ratingRepository;

	public Iterable<JRating> findAllByHotel(String hotelNickname) {
		LOGGER.info("Buscando todas as funções do hotel de id " + hotelNickname);
		
		Map<Integer, Object> criteria = new HashMap<Integer, Object>();
		Specification<JRating> spec = ARatingSpecification.byHotelNickname(hotelNickname);
		// Spring Data returns a List, so a hotel without ratings gives an empty result rather than
		// null.
		return this.ratingRepository.findAll(spec);
	}
	
	public JRating save(JRating rating) {
		LOGGER.info("Salvando a avaliação do quarto " + rating.getMessage());
		
		try {
			// The repository's returned object replaces the argument, so the later logging and the
			// return value use the persisted instance.
			rating = this.ratingRepository.save(rating);
			LOGGER.info("Avaliação do quarto " + rating.getMessage() + " foi salvo");
			
		} catch (Exception ex) {
			LOGGER.error("Erro ao salvar o avaliação do quarto " + rating.getMessage(), ex);
			// The failure is rethrown after logging, so the caller decides how to handle it.
			throw ex;
		}
		return rating;
	}
}
