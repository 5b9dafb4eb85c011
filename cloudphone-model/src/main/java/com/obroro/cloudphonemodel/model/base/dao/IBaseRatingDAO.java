package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JRating;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

/**
 *
 * DAO para JRating
 */
public interface IBaseRatingDAO extends IBaseDAO<JRating> {

}
