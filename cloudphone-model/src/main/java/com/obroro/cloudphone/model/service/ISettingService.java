package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JSetting;

import java.util.Optional;

public interface ISettingService {
	
	/**
	 * The Optional is empty when the hotel has no stored setting.
	 */
	public Optional<JSetting> findByHotel(String hotelNickname);
	
	public JSetting save(JSetting setting);
}
