/*
 * Static JPA metamodel for JRoleUser, listing the attributes Criteria queries can name, including
 * both association sides and the composite key.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JRoleUser.class)
public class JRoleUser_ {

	public static volatile SingularAttribute<JRoleUser, Date> createdAt;
	/**
	 * Typed by JRoleUserPK, whose Integer role and user parts are described in JRoleUserPK_, so
	 * key filters go through this path.
	 */
	public static volatile SingularAttribute<JRoleUser, JRoleUserPK> roleUserPK;
	public static volatile SingularAttribute<JRoleUser, JRole> jRole;
	public static volatile SingularAttribute<JRoleUser, JUser> user;
	public static volatile SingularAttribute<JRoleUser, Date> updatedAt;

}
