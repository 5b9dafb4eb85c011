/*
 * Declares the role listing for a hotel nickname and the deletion of a given list of roles.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JRole;

import java.util.List;

public interface IRoleService {

	public Iterable<JRole> findAllByHotel(String hotelNickname);
	
	public void deleteAll(String hotelNickname, List<JRole> roleList);
}
