/*
 * Declares phone lookup and bulk deletion keyed by room id, plus saving a single phone.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JPhone;

public interface IPhoneService {

	public Iterable<JPhone> findByRoomId(int id);
	
	public void deleteAllByRoomId(String hotelNickname, int roomId);
	
	public JPhone save(JPhone e);
}
