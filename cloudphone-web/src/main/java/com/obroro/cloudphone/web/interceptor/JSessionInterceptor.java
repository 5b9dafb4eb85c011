/*
 * Runs before every handler to load the hotel named by the first path segment and the signed-in
 * user into the session. It answers 404 for an unknown hotel and sends a visitor without a
 * granting role to that hotel's login page, while static resources skip all of this. The user
 * comes from the session, or else from the remember-me cookie that JMainController sets, and is
 * reloaded from the database on each request. Whether the handler runs is decided at the end by
 * whether a redirect or error was already sent.
 */
package com.obroro.cloudphone.web.interceptor;

import com.obroro.cloudphone.commons.entity.JRole;
import com.obroro.cloudphone.commons.entity.JUser;
import com.obroro.cloudphone.model.service.IRoleService;
import com.obroro.cloudphone.model.service.ISettingService;
import com.obroro.cloudphone.model.service.IUserService;
import com.obroro.cloudphone.model.service.impl.JUserServiceImpl;
import com.obroro.cloudphone.model.util.JConfig;
import com.obroro.cloudphone.model.util.JWTUtils;
import com.obroro.cloudphone.web.constants.IConstants;
import com.obroro.cloudphone.web.util.JCookieUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class JSessionInterceptor extends HandlerInterceptorAdapter {

	private final Logger LOGGER = LoggerFactory.getLogger(JSessionInterceptor.class);

	@Autowired
	ISettingService settingService;

	@Autowired
	IUserService userService;

	@Autowired
	IRoleService roleService;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

		// With context path "/cp", the URI "/cp/h1/cadastro/quarto" becomes "h1/cadastro/quarto".
		String targetURL = request.getRequestURI().replaceFirst(request.getContextPath() + "/", "");

		if (!isStaticResource(targetURL)) {

			request.getSession().setAttribute(IConstants.VERSION_APP, JConfig.getInstance().getProjectVersion());

			String[] targetURLAux = targetURL.split("/");

			// split drops trailing empty strings, so only a target made of slashes alone, such as
			// "/", gives no segment and an empty hotel nickname.
			String hotel = targetURLAux.length == 0 ? "" : targetURLAux[0];

			settingService.findByHotel(hotel).ifPresentOrElse(props -> {
				request.getSession().setAttribute(IConstants.SESSION_CURRENT_SETTING, props);

				if (targetURLAux.length == 0) {
					try {
						response.sendError(HttpStatus.NOT_FOUND.value());
					} catch (IOException ex) {
						LOGGER.error(ex.getLocalizedMessage(), ex);
					}
				} else {
					// A target naming the hotel alone, such as "h1", sets only the setting and
					// goes on to the handler.
					if (targetURLAux.length >= 2) {

						request.getSession().setAttribute(IConstants.SESSION_CURRENT_HOTEL, hotel);

						// Roles of the hotel in the loaded setting; a user's role counts only if
						// it is one of these.
						List<JRole> role = new ArrayList<JRole>(props.getHotel().getRoleList());

						getAuthenticatedUser(request, hotel).ifPresentOrElse(user -> {
							request.getSession().setAttribute(IConstants.SESSION_CURRENT_USER, user);

							// Drops the "h1/" prefix, giving e.g. "cadastro/quarto", which must be
							// contained in a permission name of one of the user's roles.
							String url = targetURL.replace(hotel + "/", "");

							switch (targetURLAux[1]) {
							// Entry, login, guest call, logout and error pages are open to anyone,
							// so they skip the role check.
							case "":
							case "login":
							case "ligar":
							case "sair":
							case "error":
								break;
							default:
								// one of the user's roles of the hotel must grant the page
								if (!user.isAdmin() && user.getRoleUserList().stream().noneMatch(roleUser ->
										role.stream().filter(r -> roleUser.getRole().equals(r))
												.anyMatch(result -> result.getRolePermissionList().stream()
														.anyMatch(rolePermission -> rolePermission.getPermission()
																.getName().contains(url))))) {
									try {
										response.sendRedirect(request.getContextPath() + "/"
												+ hotel + "/login");
									} catch (IOException ex) {
										LOGGER.error(ex.getLocalizedMessage(), ex);
									}
								}
								break;
							}
						}, () -> {
							// Clears any session user, including one of another hotel that
							// getAuthenticatedUser turned away.
							request.getSession().setAttribute(IConstants.SESSION_CURRENT_USER, null);
							if (targetURLAux.length >= 2) {
								switch (targetURLAux[1]) {
								case "":
								case "login":
								case "ligar":
								case "sair":
								case "error":
									break;
								default:
									try {
										response.sendRedirect(request.getContextPath() + "/" + hotel + "/login");
									} catch (IOException ex) {
										LOGGER.error(ex.getLocalizedMessage(), ex);
									}
									break;
								}
							}
						});
					}
				}
			}, () -> {
				try {
					response.sendError(HttpStatus.NOT_FOUND.value());
				} catch (IOException ex) {
					LOGGER.error(ex.getLocalizedMessage(), ex);
				}
			});
		}

		// a visitor sent to the login page or answered 404 goes no further
		return !response.isCommitted();
	}

	private boolean isStaticResource(String url) {
		// Besides "res/", "sw.js" and "error", a second segment of "image" counts, e.g.
		// "h1/image/a.png", so hotel images are served without session work.
		return url.startsWith("res/") || url.equals("sw.js") || url.equals("error")
				|| url.contains("/") && url.substring(url.indexOf("/")).startsWith("/image/");
	}

	private Optional<JUser> getAuthenticatedUser(HttpServletRequest request, String hotel) {

		JUser user = (JUser) request.getSession().getAttribute(IConstants.SESSION_CURRENT_USER);

		if (user == null) {
			Optional<Cookie> rememberMeCookie = JCookieUtils.getCookie(request, IConstants.SESSION_CURRENT_USER);

			if (rememberMeCookie.isPresent()) {
				try {
					// decode throws on a token that JWTUtils.create did not sign, and a token
					// without ";" fails at index 1; both fall to the catch and give no user.
					String token = JWTUtils.decode(rememberMeCookie.get().getValue());
					String[] tokenSplitted = token.split(";");
					String login = tokenSplitted[0];
					String password = tokenSplitted[1];
					// the token holds a hash of the stored password, never the password itself
					return userService.findByLogin(login, hotel)
							.filter(u -> u.getActive() && JUserServiceImpl.PASSWORD_ENCODER.matches(u.getPassword(), password));
				} catch (Exception ex) {
					LOGGER.error(ex.getLocalizedMessage(), ex);
					return Optional.empty();
				}
			} else {
				return Optional.empty();
			}

		} else if (user.getHotel().getNickname().equals(hotel)) {
			// A session user of this hotel is read again by login, so changes to its roles apply
			// on the next request.
			return userService.findByLogin(user.getLogin(), hotel);
		}

		return Optional.empty();

	}
}
