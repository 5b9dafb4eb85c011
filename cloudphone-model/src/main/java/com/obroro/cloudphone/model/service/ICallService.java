/*
 * Declares a lookup of calls scoped to one hotel's nickname.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JCall;

public interface ICallService {

	public Iterable<JCall> findAllByHotel(String hotelNickname);
}
