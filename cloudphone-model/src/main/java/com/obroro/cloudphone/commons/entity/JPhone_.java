/*
 * Declares the static metamodel of JPhone for typed criteria queries, filled at persistence-unit
 * startup. Unlike in JImage_, the phone's type attribute is a String, so criteria comparing it
 * need String values.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JPhone.class)
public class JPhone_ {
	public static volatile SingularAttribute<JPhone, Date> createdAt;
	public static volatile SingularAttribute<JPhone, String> number;
	public static volatile SingularAttribute<JPhone, String> color;
	public static volatile SingularAttribute<JPhone, String> name;
	public static volatile SingularAttribute<JPhone, Integer> id;
	public static volatile SingularAttribute<JPhone, String> type;
	public static volatile SingularAttribute<JPhone, JRoom> room;
	public static volatile SingularAttribute<JPhone, Date> updatedAt;
	public static volatile SingularAttribute<JPhone, JSetting> setting;
}
