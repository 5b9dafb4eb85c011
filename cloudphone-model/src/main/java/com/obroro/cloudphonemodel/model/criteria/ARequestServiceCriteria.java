/*
 * Holds one integer criteria key, value 1, for request service queries.
 */
package com.obroro.cloudphonemodel.model.criteria;

public abstract class ARequestServiceCriteria {
	
	public static final Integer ID_IN = 1;
}
