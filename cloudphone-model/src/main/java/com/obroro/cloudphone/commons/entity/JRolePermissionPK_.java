/*
 * Declares the static metamodel of the embedded key JRolePermissionPK, whose role and permission
 * attributes are plain Integer ids. Criteria queries reach them through the jRolePermissionPK
 * path.
 */
package com.obroro.cloudphone.commons.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JRolePermissionPK.class)
public class JRolePermissionPK_ {
    
    public static volatile SingularAttribute<JRolePermissionPK, Integer> role;
    public static volatile SingularAttribute<JRolePermissionPK, Integer> permission;
}
