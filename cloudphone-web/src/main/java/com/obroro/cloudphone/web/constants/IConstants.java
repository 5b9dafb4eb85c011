/*
 * Names for session attributes, the web app version key and the cookie that holds the caller's
 * call token.
 */
package com.obroro.cloudphone.web.constants;

public interface IConstants {
	String SESSION_CURRENT_USER = "currentUser";
	String SESSION_CURRENT_SETTING = "currentSetting";
	String SESSION_CURRENT_HOTEL = "currentHotel";
	String SESSION_CALL_AUTH = "callAuth";
	String VERSION_APP = "versionWebApp";
}
