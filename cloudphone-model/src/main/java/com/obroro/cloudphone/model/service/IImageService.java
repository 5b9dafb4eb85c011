/*
 * Declares image lookups scoped to a hotel nickname, by type or by source.
 */
package com.obroro.cloudphone.model.service;

import com.obroro.cloudphone.commons.entity.JImage;

import java.util.List;
import java.util.Optional;

public interface IImageService {

	public Iterable<JImage> findAllByHotel(String hotelNickname);
	
	public Optional<JImage> findByType(String nickname, int type);
	
	public Optional<JImage> findBySrc(String src, String nickname);
	
	/**
	 * Builds and stores an image record from its source, type, id and hotel nickname, instead of
	 * taking a ready entity.
	 */
	public JImage save(String src, int type, int id, String nickname);
	
	/**
	 * Writes raw image bytes to the given path, apart from the database record.
	 */
	public void saveFile(byte[] image, String path);
	
	public Iterable<Integer> deleteImages(String nickname, List<Integer> ids);
}
