/*
 * Declares the static metamodel of JRating; the provider assigns each field an attribute handle at
 * startup. rating and experience are Integer attributes, and room and setting give typed paths to
 * the related JRoom and JSetting.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JRating.class)
public class JRating_ {
	public static volatile SingularAttribute<JRating, Date> createdAt;
	public static volatile SingularAttribute<JRating, String> name;
	public static volatile SingularAttribute<JRating, Integer> rating;
	public static volatile SingularAttribute<JRating, Integer> id;
	public static volatile SingularAttribute<JRating, Integer> experience;
	public static volatile SingularAttribute<JRating, String> message;
	public static volatile SingularAttribute<JRating, JRoom> room;
	public static volatile SingularAttribute<JRating, Date> updatedAt;
	public static volatile SingularAttribute<JRating, JSetting> setting;	
}
