/*
 * Static JPA metamodel for JSetting, the settings entity tied one-to-one to a JHotel. Criteria
 * queries use these handles instead of string attribute names, and the provider assigns them when
 * the persistence unit starts.
 */
package com.obroro.cloudphone.commons.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(JSetting.class)
public class JSetting_ {

	public static volatile SingularAttribute<JSetting, String> sipHost;
	public static volatile SingularAttribute<JSetting, String> sipPassword;
	public static volatile SingularAttribute<JSetting, String> sipUser;
	/**
	 * Collection on the entity side is ordered by id ascending, cascades all operations and
	 * removes orphaned phones.
	 */
	public static volatile ListAttribute<JSetting, JPhone> phoneList;
	public static volatile SingularAttribute<JSetting, Date> createdAt;
	public static volatile SingularAttribute<JSetting, Boolean> internationalization;
	public static volatile SingularAttribute<JSetting, String> logLevel;
	public static volatile SingularAttribute<JSetting, String> guestcenterHost;
	public static volatile SingularAttribute<JSetting, Boolean> guestcenterSsl;
	/**
	 * rxgain and txgain are non-optional primitive ints in the entity, so they are never null in
	 * query results.
	 */
	public static volatile SingularAttribute<JSetting, Integer> rxgain;
	/**
	 * serverUrl, logLevel and authType get defaults in JSetting's pre-persist hook. A newly
	 * persisted row therefore holds those values rather than null, and an authType of zero is
	 * replaced.
	 */
	public static volatile SingularAttribute<JSetting, String> serverUrl;
	public static volatile SingularAttribute<JSetting, Boolean> sipIntegration;
	public static volatile SingularAttribute<JSetting, JHotel> hotel;
	public static volatile SingularAttribute<JSetting, Integer> id;
	public static volatile SingularAttribute<JSetting, Integer> authType;
	public static volatile SingularAttribute<JSetting, Boolean> guestcenterIntegration;
	public static volatile ListAttribute<JSetting, JImage> imageList;
	public static volatile SingularAttribute<JSetting, Integer> txgain;
	public static volatile SingularAttribute<JSetting, Date> updatedAt;

}
