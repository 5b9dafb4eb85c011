/*
 * Holds one integer criteria key, value 1, for section queries.
 */
package com.obroro.cloudphonemodel.model.criteria;

public abstract class ASectionCriteria {
	
	public static final Integer ID_NE = 1;
}
