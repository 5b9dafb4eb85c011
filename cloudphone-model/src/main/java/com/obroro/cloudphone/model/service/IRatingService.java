/*
 * Declares rating lookup by hotel nickname and saving one rating.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JRating;

public interface IRatingService {

	public Iterable<JRating> findAllByHotel(String hotelNickname);
	
	public JRating save(JRating rating) ;
}
