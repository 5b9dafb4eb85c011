/*
 * Holds the Integer code 1, NICKNAME_NE, identifying one hotel filter criterion.
 */
package com.obroro.cloudphone.commons.criteria;

public abstract class AHotelCriteria {

    public static final Integer NICKNAME_NE = 1;
}
