/*
 * Adds to the generic property CRUD contract removal by name, a save operation, and reading all
 * properties into a single JProperties object.
 */
package com.obroro.cloudphonemodel.model.base.service;

import com.obroro.cloudphonecommons.commons.entity.JProperties;
import com.obroro.cloudphonecommons.commons.entity.JProperty;
import com.obroro.cloudphonemodel.model.base.IBaseCRUDService;

/**
 *
 * Interface transacionada para JProperty
 */
public interface IBasePropertyService extends IBaseCRUDService<JProperty> {

    public void destroyByName(String name) throws Exception;

    /**
     * The only method here that declares no checked exception.
     */
    public JProperties readAllProperties();

    public void save(JProperty property) throws Exception;
}
