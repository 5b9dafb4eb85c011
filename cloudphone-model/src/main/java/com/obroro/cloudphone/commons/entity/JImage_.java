/*
 * Declares the static metamodel of JImage, filled by the persistence provider and used to build
 * typed criteria paths. An image links to a user, a room and a setting, and its type is an Integer
 * attribute.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JImage.class)
public class JImage_ {
	
	public static volatile SingularAttribute<JImage, Date> createdAt;
	public static volatile SingularAttribute<JImage, String> src;
	public static volatile SingularAttribute<JImage, Integer> id;
	public static volatile SingularAttribute<JImage, Integer> type;
	public static volatile SingularAttribute<JImage, JUser> user;
	public static volatile SingularAttribute<JImage, JRoom> room;
	public static volatile SingularAttribute<JImage, Date> updatedAt;
	public static volatile SingularAttribute<JImage, JSetting> setting;
}
