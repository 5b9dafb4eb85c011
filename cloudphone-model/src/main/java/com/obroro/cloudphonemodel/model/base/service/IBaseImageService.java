/*
 * Adds to the generic image CRUD contract a lookup by type, plus three operations that save, fetch
 * and delete photo data addressed by a path string.
 */
package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

import java.io.File;
import java.util.List;

/**
 *
 * Interface transacionada para JImage
 */
public interface IBaseImageService extends IBaseCRUDService<JImage> {

    public List<JImage> readByType(Integer type) throws Exception;
    
    /**
     * Takes the photo as raw bytes; getPhoto and deletePhoto address it by a path.
     */
    public void savePhoto(byte[] photo, String path) throws Exception;
    
    public File getPhoto(String path) throws Exception;
    
    public void deletePhoto(String path) throws Exception;
}
