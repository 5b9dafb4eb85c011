/*
 * Defines role filter criterion codes 1 and 2; HOTEL_NICKNAME_EQ is 2 here but has other values in
 * sibling classes.
 */
package com.obroro.cloudphone.commons.criteria;

public abstract class ARoleCriteria {

    public static final Integer NAME_NE = 1;
    public static final Integer HOTEL_NICKNAME_EQ = 2;
}
