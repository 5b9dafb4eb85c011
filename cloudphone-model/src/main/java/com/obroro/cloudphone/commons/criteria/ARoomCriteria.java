/*
 * Defines room filter criterion codes; here HOTEL_NICKNAME_EQ is 1, so a code has meaning only
 * within its own class.
 */
package com.obroro.cloudphone.commons.criteria;

public abstract class ARoomCriteria {

    public static final Integer HOTEL_NICKNAME_EQ = 1;
    public static final Integer NUMBER_EQ = 2;
}
