/*
 * Static JPA metamodel for JRole. The persistence provider assigns these fields when the
 * persistence unit starts, so they are still null if read before then.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JRole.class)
public class JRole_ {

	/**
	 * ListAttribute marks a collection-valued member, which Criteria queries reach through joins.
	 * rolePermissionList and roleUserList both link a role to its rows in other entities.
	 */
	public static volatile ListAttribute<JRole, JRolePermission> rolePermissionList;

	public static volatile SingularAttribute<JRole, Date> createdAt;
	public static volatile SingularAttribute<JRole, String> name;
	public static volatile SingularAttribute<JRole, JHotel> hotel;
	public static volatile ListAttribute<JRole, JRoleUser> roleUserList;
	public static volatile SingularAttribute<JRole, Integer> id;
	public static volatile SingularAttribute<JRole, Date> updatedAt;

}
