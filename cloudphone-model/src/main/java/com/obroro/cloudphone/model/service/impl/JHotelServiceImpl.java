/*
 * Serves hotel reads, saves and batch deletes through IHotelRepository. Filtered reads turn a
 * criteria map or a nickname into a JPA Specification built by AHotelSpecification. Save logs the
 * outcome and rethrows any failure. Batch delete handles each id on its own, so one failure does
 * not stop the rest.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.entity.JHotel;
import com.obroro.cloudphone.commons.specification.AHotelSpecification;
import com.obroro.cloudphone.model.repositories.IHotelRepository;
import com.obroro.cloudphone.model.service.IHotelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JHotelServiceImpl implements IHotelService {

	private final Logger LOGGER = LoggerFactory.getLogger(JHotelServiceImpl.class);
	
	@Autowired
	private IHotelRepository hotelRepository;
	
	public Iterable<JHotel> findAll() {
		LOGGER.info("Buscando todos os hotéis");
		
		return this.hotelRepository.findAll();
	}

	public Iterable<JHotel> findAllByCriteria(Map<Integer,Object> criterias) {
		LOGGER.info("Buscando todos os hotéis por critério");
		
		Specification<JHotel> spec = AHotelSpecification.byCriteria(criterias);
		return this.hotelRepository.findAll(spec);
	}
	
	public Optional<JHotel> findByNickname(String nickname) {
		LOGGER.info("Buscando todos os hotéis pelo nickname " + nickname);
		
		Specification<JHotel> spec = AHotelSpecification.byNickname(nickname);
		// findOne returns an empty Optional when no hotel matches, and Spring Data throws if more
		// than one row matches the nickname.
		return this.hotelRepository.findOne(spec);
	}

	public JHotel save(JHotel hotel) {
		LOGGER.info("Salvando o hotel " + hotel.getNickname());
		
		try {
			// The returned instance replaces the argument because the repository may hand back a
			// different managed copy, for example one with a generated id.
			hotel = this.hotelRepository.save(hotel);
			LOGGER.info("Hotel " + hotel.getNickname() + " foi salvo");
			
		} catch (Exception ex) {
			// The assignment above never completed, so hotel still refers to the caller's object
			// here.
			LOGGER.info("Erro ao salvar as o hotel " + hotel.getNickname());
			throw ex;
		}
		return hotel;
	}

	public Iterable<Integer> deleteHotels(List<Integer> ids) {
		LOGGER.info("Removendo as hoteis da lista");
		
		List<Integer> idList = new ArrayList<Integer>();
		// Each id is looked up first, and ids with no hotel are skipped without error. Example:
		// for ids [3, 7, 9] with no hotel 7, the result is [3, 9].
		ids.forEach(id -> {
			Optional<JHotel> hotel = this.hotelRepository.findById(id);
			hotel.ifPresent(i -> {
				try {
					this.hotelRepository.delete(i);
					// The id is added only after delete returns, so a failed delete is logged and
					// left out of the result.
					idList.add(id);
					LOGGER.info("Hotel " + i.getName() + " removido");
					
				} catch (Exception ex) {
					LOGGER.error("Erro ao remover o hotel " + i.getName(), ex);
				}
			});
		});
		return idList;
	}
}
