package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JUser;

import java.util.Optional;

public interface IUserService {

	/**
	 * Login is checked within one hotel, given by its nickname. An empty Optional means no user
	 * matched.
	 */
	public Optional<JUser> login(String nickname, String login, String password);
	
	public Optional<JUser> findById(int id);
	
	public Optional<JUser> findByLogin(String nickname, String login);
	
	public Iterable<JUser> findAllByHotel(String hotelNickname);
	
	public JUser save(JUser employee);
}
