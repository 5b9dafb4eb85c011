/*
 * Static JPA metamodel for JRoom, giving Criteria queries typed handles for its columns, its hotel
 * reference and its lists of authorizations, phones and images.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JRoom.class)
public class JRoom_ {

	public static volatile SingularAttribute<JRoom, Date> createdAt;
	public static volatile SingularAttribute<JRoom, String> number;
	public static volatile ListAttribute<JRoom, JAuthorization> jAuthorizationList;
	/**
	 * Singular association, so a Criteria path can compare it to a JHotel directly or join through
	 * it to filter by hotel.
	 */
	public static volatile SingularAttribute<JRoom, JHotel> hotel;
	public static volatile ListAttribute<JRoom, JPhone> phoneList;
	public static volatile SingularAttribute<JRoom, Integer> id;
	public static volatile SingularAttribute<JRoom, String> message;
	public static volatile ListAttribute<JRoom, JImage> imageList;
	public static volatile SingularAttribute<JRoom, Date> updatedAt;

}
