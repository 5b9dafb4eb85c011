/*
 * Maps each way a guest reaches the phones to the integer code stored for it, which getType reads
 * back.
 */
package com.obroro.cloudphone.commons.enums;

/**
 * How a guest reaches the phones: by the number of a room of the hotel, whose phones are shown, or
 * by the token alone, with the phones of the hotel's setting. 0 is no type (see JSetting).
 */
public enum EAuthType {

	ROOM(1),

	TOKEN(2);

	private final int type;

	EAuthType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
