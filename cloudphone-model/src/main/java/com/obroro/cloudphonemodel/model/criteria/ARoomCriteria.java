/*
 * Room criteria keys; JRoomDAO.readByCriteria matches NUMBER_EQ against the room number.
 */
package com.obroro.cloudphonemodel.model.criteria;

public abstract class ARoomCriteria {
	
	// USED: JRoomDAO;
	public static final Integer NUMBER_EQ = 1;
}
