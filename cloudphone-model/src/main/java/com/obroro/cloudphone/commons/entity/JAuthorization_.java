/*
 * Declares the JPA static metamodel of JAuthorization. The persistence provider fills these static
 * fields at startup, and criteria queries use them as typed attribute paths such as room or
 * clientList. Names and types must match the entity's mapped attributes; before startup the fields
 * are null.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JAuthorization.class)
public class JAuthorization_ {
	public static volatile SingularAttribute<JAuthorization, Date> createdAt;
	public static volatile SingularAttribute<JAuthorization, Date> expire;
	public static volatile SingularAttribute<JAuthorization, Integer> id;
	public static volatile ListAttribute<JAuthorization, JClient> clientList;
	public static volatile SingularAttribute<JAuthorization, JRoom> room;
	public static volatile SingularAttribute<JAuthorization, Date> updatedAt;
}
