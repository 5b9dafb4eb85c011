/*
 * Defines four Integer codes, 1 through 4, each identifying one image filter criterion; the codes
 * are distinct only within this class.
 */
package com.obroro.cloudphone.commons.criteria;

public abstract class AImageCriteria {

    public static final Integer SRC_EQ = 1;
    public static final Integer HOTEL_NICKNAME_EQ = 2;
    public static final Integer TYPE_EQ = 3;
    public static final Integer SETTING_EQ = 4;
}
