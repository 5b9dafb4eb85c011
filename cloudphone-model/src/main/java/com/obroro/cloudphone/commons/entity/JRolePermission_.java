/*
 * Declares the static metamodel of JRolePermission. jRolePermissionPK and jRole keep the entity's
 * field names, so criteria paths use jRole rather than role. The provider fills the fields at
 * startup.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JRolePermission.class)
public class JRolePermission_ {
    
    public static volatile SingularAttribute<JRolePermission, JRolePermissionPK> jRolePermissionPK;
    public static volatile SingularAttribute<JRolePermission, Date> createdAt;
    public static volatile SingularAttribute<JRolePermission, JPermission> permission;
    public static volatile SingularAttribute<JRolePermission, JRole> jRole;
    public static volatile SingularAttribute<JRolePermission, Date> updatedAt;
}
