package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JImage;

import java.util.List;
import java.util.Optional;

/**
 * Manages image records for a hotel, given by its nickname, and writes raw image bytes to a file
 * path.
 */
public interface IImageService {

	public Iterable<JImage> findAllByHotel(String hotelNickname);
	
	public Optional<JImage> findByType(String nickname, int type);
	
	public Optional<JImage> findBySrc(String nickname, String type);
	
	public JImage save(String nickname, int type, int id, String src);
	
	public void saveFile(byte[] image, String path);
	
	public Iterable<Integer> deleteImages(String nickname, List<Integer> ids);
}
