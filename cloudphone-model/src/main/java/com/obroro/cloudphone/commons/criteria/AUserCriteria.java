/*
 * Defines user filter criterion codes 1 to 3, with HOTEL_ID_EQ and HOTEL_NICKNAME_EQ as separate
 * codes.
 */
package com.obroro.cloudphone.commons.criteria;

public abstract class AUserCriteria {

    public static final Integer LOGIN_EQ = 1;
    public static final Integer HOTEL_ID_EQ = 2;
    public static final Integer HOTEL_NICKNAME_EQ = 3;
}
