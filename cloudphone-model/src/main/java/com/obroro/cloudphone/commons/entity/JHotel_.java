/*
 * Declares the static metamodel of JHotel, populated by the persistence provider at startup. It
 * gives criteria queries typed paths to a hotel's users, roles and rooms as list attributes, and
 * to its single setting. The fields stay null until the persistence unit is initialized.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JHotel.class)
public class JHotel_ {
	public static volatile SingularAttribute<JHotel, Date> createdAt;
	public static volatile ListAttribute<JHotel, JUser> userList;
	public static volatile SingularAttribute<JHotel, String> name;
	public static volatile SingularAttribute<JHotel, String> nickname;
	public static volatile SingularAttribute<JHotel, Integer> id;
	public static volatile ListAttribute<JHotel, JRole> roleList;
	public static volatile ListAttribute<JHotel, JRoom> roomList;
	public static volatile SingularAttribute<JHotel, Date> updatedAt;
	public static volatile SingularAttribute<JHotel, JSetting> setting;	
}
