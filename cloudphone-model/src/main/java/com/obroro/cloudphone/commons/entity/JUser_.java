/*
 * Static JPA metamodel for JUser, exposing its login fields, active flag, hotel link and role and
 * image lists to type-safe Criteria queries.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JUser.class)
public class JUser_ {

	public static volatile SingularAttribute<JUser, Date> createdAt;
	public static volatile SingularAttribute<JUser, String> password;
	public static volatile SingularAttribute<JUser, String> name;
	public static volatile SingularAttribute<JUser, Boolean> active;
	public static volatile SingularAttribute<JUser, JHotel> hotel;
	/**
	 * Roles are reached only through JRoleUser. To filter users by role, join this list and then
	 * the jRole attribute declared in JRoleUser_.
	 */
	public static volatile ListAttribute<JUser, JRoleUser> roleUserList;
	public static volatile SingularAttribute<JUser, Integer> id;
	public static volatile SingularAttribute<JUser, String> login;
	public static volatile ListAttribute<JUser, JImage> imageList;
	public static volatile SingularAttribute<JUser, Date> updatedAt;

}
