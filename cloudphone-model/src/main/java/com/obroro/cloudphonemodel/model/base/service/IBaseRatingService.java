package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JRating;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

/**
 *
 * Interface transacionada para JRating
 */
public interface IBaseRatingService extends IBaseCRUDService<JRating> {

}
