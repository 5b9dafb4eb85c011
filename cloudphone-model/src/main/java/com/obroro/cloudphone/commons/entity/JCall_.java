/*
 * Declares the JPA static metamodel of JCall, filled by the persistence provider when the
 * persistence unit starts and read by criteria queries as typed paths. duration is typed as Date
 * here. Each field's name and type must match the entity attribute it describes.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JCall.class)
public class JCall_ {
	public static volatile SingularAttribute<JCall, Date> duration;
	public static volatile SingularAttribute<JCall, Date> createdAt;
	public static volatile SingularAttribute<JCall, Integer> rating;
	public static volatile SingularAttribute<JCall, JClient> client;
	public static volatile SingularAttribute<JCall, String> numberFrom;
	public static volatile SingularAttribute<JCall, Integer> id;
	public static volatile SingularAttribute<JCall, String> numberTo;
	public static volatile SingularAttribute<JCall, String> message;
	public static volatile SingularAttribute<JCall, Date> updatedAt;
}
