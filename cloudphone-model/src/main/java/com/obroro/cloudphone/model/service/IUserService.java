/*
 * Declares user login, lookups by id, by login or by hotel, and saving; login and login lookups
 * both take the hotel nickname.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JUser;

import java.util.Optional;

public interface IUserService {

	public Optional<JUser> login(String login, String password, String nickname);
	
	public Optional<JUser> findById(int id);
	
	public Optional<JUser> findByLogin(String login, String nickname);
	
	public Iterable<JUser> findAllByHotel(String hotelNickname);
	
	public JUser save(JUser employee);
}
