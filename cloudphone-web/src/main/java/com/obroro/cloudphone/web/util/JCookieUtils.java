/*
 * Reads, writes and deletes cookies, all with path "/", so that each delete matches the cookie
 * saveCookie wrote.
 */
package com.obroro.cloudphone.web.util;

import java.util.Arrays;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookies of the whole site (path "/"); a max age of 0 deletes one.
 */
public class JCookieUtils {

	public static Optional<Cookie> getCookie(HttpServletRequest request, String name) {
		// getCookies gives null rather than an empty array when the request has no cookie.
		if (request.getCookies() == null) {
			return Optional.empty();
		}
		// With several cookies of that name, the first one sent wins.
		return Arrays.stream(request.getCookies()).filter(c -> c.getName().equals(name)).findFirst();
	}

	public static void saveCookie(HttpServletResponse response, String name, String value, int maxAge) {
		Cookie cookie = new Cookie(name, value);
		cookie.setPath("/");
		cookie.setMaxAge(maxAge);
		response.addCookie(cookie);
	}

	public static void deleteCookie(HttpServletResponse response, Cookie cookie) {
		// Only the name is reused; saveCookie sets path "/" again, so the deletion matches the
		// stored cookie.
		saveCookie(response, cookie.getName(), null, 0);
	}
}
