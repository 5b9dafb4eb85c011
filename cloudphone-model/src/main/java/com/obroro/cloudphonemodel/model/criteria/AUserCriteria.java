/*
 * Integer keys for user criteria maps, with distinct values 1 through 4.
 */
package com.obroro.cloudphonemodel.model.criteria;

public abstract class AUserCriteria {
	
	public static final Integer LOGIN_EQ = 1;
	public static final Integer PASSWORD_EQ = 2;
	
	public static final Integer ACTIVE_EQ = 3;
	public static final Integer ID_NE = 4;
}
