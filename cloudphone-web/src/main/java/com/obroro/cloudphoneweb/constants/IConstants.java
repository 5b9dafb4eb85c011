/*
 * Shared names for session attributes and cookies, plus integer codes for group permissions.
 */
package com.obroro.cloudphoneweb.constants;

public interface IConstants {

	/*
	 * Session
	 */
	public static final String SESSION_USER_LOGGED = "userLogged";
	public static final String SESSION_USER_PERMISSION = "userPermission";
	public static final String SESSION_USER_LOGGED_COOKIE = "loginStored";
	public static final String SESSION_SETTINGS = "appProperties";
	
	/**
	 * The controllers here pass the literals "currentRoom" and "currentUser" directly, so renaming
	 * these constants alone does not change the cookies they read.
	 */
	public static final String COOKIE_ROOM = "currentRoom";
	public static final String COOKIE_USER = "currentUser";
	
	public static final int GROUP_REGISTER_PERMISSION = 1;
	public static final int GROUP_PROPERTIES_PERMISSION = 2;
	public static final int GROUP_REPORT_PERMISSION = 3;
}
