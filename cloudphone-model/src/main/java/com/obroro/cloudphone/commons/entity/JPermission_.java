/*
 * Declares the static metamodel of JPermission; the provider sets its fields when the persistence
 * unit starts. rolePermissionList gives a typed path to the JRolePermission join entities that
 * link a permission to roles.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JPermission.class)
public class JPermission_ {
	
	public static volatile ListAttribute<JPermission, JRolePermission> rolePermissionList;
	public static volatile SingularAttribute<JPermission, Date> createdAt;
	public static volatile SingularAttribute<JPermission, String> name;
	public static volatile SingularAttribute<JPermission, String> description;
	public static volatile SingularAttribute<JPermission, Integer> id;
	public static volatile SingularAttribute<JPermission, Date> updatedAt;	
}
