/*
 * Declares room lookups by id, by number within a hotel, and by hotel.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JRoom;

import java.util.List;
import java.util.Optional;

public interface IRoomService {
	
	public Optional<JRoom> findById(int id);

	public Optional<JRoom> findByNumber(String number, String hotelNickname);
	
	public Iterable<JRoom> findAllByHotel(String hotelNickname);
	
	/**
	 * Creates several rooms in one call, one per number, all sharing the single description and
	 * the hotel given by nickname.
	 */
	public Iterable<JRoom> save(String hotelNickname, List<String> numbers, String description);
	
	/**
	 * Deletes only the rooms of the hotel, given by its nickname.
	 */
	public Iterable<Integer> deleteRooms(String hotelNickname, List<Integer> ids);
}
