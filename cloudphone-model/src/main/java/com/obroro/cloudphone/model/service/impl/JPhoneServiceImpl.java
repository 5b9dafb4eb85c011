/*
 * Reads, deletes and saves phones through IPhoneRepository. Room filtering goes through
 * APhoneSpecification.byRoomId. Bulk deletion reuses that lookup. Save logs the result and
 * rethrows failures.
 */
package com.obroro.cloudphone.model.service.impl;

import com.obroro.cloudphone.commons.entity.JPhone;
import com.obroro.cloudphone.commons.specification.APhoneSpecification;
import com.obroro.cloudphone.model.repositories.IPhoneRepository;
import com.obroro.cloudphone.model.service.IPhoneService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class JPhoneServiceImpl implements IPhoneService {

	private final Logger LOGGER = LoggerFactory.getLogger(JPhoneServiceImpl.class);
	
	@Autowired
	private IPhoneRepository phoneRepository;
	
	public Iterable<JPhone> findByRoomId(int id) {
		LOGGER.info("Buscando o quarto de id " + id);
		
		Specification<JPhone> spec = APhoneSpecification.byRoomId(id);
		return this.phoneRepository.findAll(spec);
	}
	
	public void deleteAllByRoomId(String hotelNickname, int roomId) {
		LOGGER.info("Tentando apagar lista de telefones do quarto " + roomId);
		
		// Loads the room's phones through findByRoomId first, then passes that collection to
		// deleteAll; a room with no phones deletes nothing.
		this.phoneRepository.deleteAll(this.findByRoomId(roomId));
		LOGGER.info("Telefones apagados");
	}
	
	public JPhone save(JPhone phone) {
		LOGGER.info("Salvando telefone de numero " + phone.getNumber());
		
		try {
			// The saved instance returned by the repository replaces the argument, so callers get
			// the persisted copy.
			phone = this.phoneRepository.save(phone);
			LOGGER.info("Telefone " + phone.getNumber() + " foi salvo");
			
		} catch (Exception ex) {
			LOGGER.error("Erro ao salvar o telefone " + phone.getNumber(), ex);
			// The exception is logged with its stack trace and then rethrown unchanged, so callers
			// still see the failure.
			throw ex;
		}
		return phone;
	}

}
