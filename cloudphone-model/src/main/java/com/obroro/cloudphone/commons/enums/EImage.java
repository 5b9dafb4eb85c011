/*
 * Lists the image kinds with the integer code each is stored under and its owning table; valueOf
 * turns a code back into a constant.
 */
package com.obroro.cloudphone.commons.enums;

/**
 * Image types, each stored with the table whose row owns the picture; the table also names the
 * uploads folder.
 */
public enum EImage {

	/**
	 * Imagem da tela de login do hotel
	 */
	HOTEL_PIC_LOGIN(1, "setting"),

	/**
	 * Imagem do menu do hotel
	 */
	HOTEL_PIC_MENU(2, "setting"),

	/**
	 * QR code de um quarto
	 */
	QR_CODE_PIC(3, "room");

	private final int type;

	private final String table;

	EImage(int type, String table) {
		this.type = type;
		this.table = table;
	}

	public int getType() {
		return type;
	}

	public String getTable() {
		return table;
	}

	/**
	 * The image type of that code, or null when there is none.
	 */
	public static EImage valueOf(int type) {
		// Scans every constant, so valueOf(3) gives QR_CODE_PIC and an unused code such as 0 gives
		// null.
		for (EImage image : values()) {
			if (image.type == type) {
				return image;
			}
		}
		return null;
	}
}
