package com.obroro.cloudphonemodel.model.base.dao;

import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonemodel.model.base.IBaseDAO;

/**
 *
 * DAO para JSection
 */
public interface IBaseSectionDAO extends IBaseDAO<JSection> {

}
