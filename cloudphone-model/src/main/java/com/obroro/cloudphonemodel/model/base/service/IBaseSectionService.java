package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

/**
 * <b>Section Service</b>
 *
 * Interface transacionada para JSection
 */
public interface IBaseSectionService extends IBaseCRUDService<JSection> {

}
