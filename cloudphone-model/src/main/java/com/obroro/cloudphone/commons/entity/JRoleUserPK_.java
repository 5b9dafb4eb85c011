/*
 * Static JPA metamodel for JRoleUserPK. The persistence provider fills both Integer key attributes
 * at startup, for use in type-safe Criteria queries.
 */
package com.obroro.cloudphone.commons.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JRoleUserPK.class)
public class JRoleUserPK_ {

	public static volatile SingularAttribute<JRoleUserPK, Integer> role;
	public static volatile SingularAttribute<JRoleUserPK, Integer> user;
	
}
