package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

/**
 *
 * DAO para JImage
 */
public interface IBaseImageDAO extends IBaseDAO<JImage> {

}
