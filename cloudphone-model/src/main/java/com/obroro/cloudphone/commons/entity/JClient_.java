/*
 * Declares the static metamodel of JClient for typed criteria queries; the provider assigns each
 * volatile field at startup. auth and callList give typed paths from a client to its
 * JAuthorization and to its list of JCall entities.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JClient.class)
public class JClient_ {
	public static volatile SingularAttribute<JClient, Date> createdAt;
	public static volatile SingularAttribute<JClient, String> phone;
	public static volatile SingularAttribute<JClient, JAuthorization> auth;
	public static volatile SingularAttribute<JClient, String> name;
	public static volatile SingularAttribute<JClient, Integer> id;
	public static volatile ListAttribute<JClient, JCall> callList;
	public static volatile SingularAttribute<JClient, Date> updatedAt;
}
