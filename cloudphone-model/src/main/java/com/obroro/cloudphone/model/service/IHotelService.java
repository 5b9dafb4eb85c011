/*
 * Declares hotel queries (all rows, by a criteria map, by nickname), saving one hotel, and batch
 * deletion by id that returns an Iterable of ids.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JHotel;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface IHotelService {
	
	public Iterable<JHotel> findAll();
	
	public Iterable<JHotel> findAllByCriteria(Map<Integer,Object> criterias);
	
	public Optional<JHotel> findByNickname(String nickname);
	
	public JHotel save(JHotel e);
	
	public Iterable<Integer> deleteHotels(List<Integer> ids);
}
