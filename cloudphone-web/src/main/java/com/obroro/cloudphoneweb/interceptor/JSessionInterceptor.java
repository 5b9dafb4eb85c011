/*
 * Guards every non-static request of the single-hotel web app. It copies a subset of the stored
 * properties into the session as "appProperties", then finds the user from the session or the
 * "loginStored" cookie. A user of the MANAGER section passes everywhere. Others pass when the JSON
 * permission list of their section holds the id of the page's EPermission, or when the page is
 * open, and otherwise get 401. Visitors without a user reach only the open pages and are
 * redirected to /inicio elsewhere.
 */
package com.obroro.cloudphoneweb.interceptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obroro.cloudphonecommons.commons.entity.JProperties;
import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonecommons.commons.enums.EPermission;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.service.JUserService;
import com.obroro.cloudphonemodel.model.util.JWTUtils;
import com.obroro.cloudphoneweb.view.controller.util.CookieUtils;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class JSessionInterceptor extends HandlerInterceptorAdapter {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		final String targetURL = request.getRequestURI().replaceFirst(request.getContextPath() + "/", "");
		if (isStaticResource(targetURL)) {
			return true;
		}

		final String targetURLAux[] = targetURL.split("/");

		// Properties are read in full on every request, and only the copy from getAuthorizedProps
		// goes into the session.
		final JProperties props = JServiceLocator.getInstance().getPropertyService().readAllProperties();
		JProperties minimalProps = getAuthorizedProps(props);
		request.getSession().setAttribute("appProperties", minimalProps);

		JUser user = getAuthenticatedUser(request);
		if (user != null) {

			if (verifyConfig(props) && user.getSectionId().getId().equals(JSection.MANAGER)) {
				request.getSession().setAttribute("configError", true);
			} else {
				request.getSession().removeAttribute("configError");
			}

			request.getSession().setAttribute("userLogged", user);

			if (user.getSectionId().getId().equals(JSection.MANAGER)) {
				return true;
			}

			// Permissions are stored as a JSON array of id strings, e.g. ["1","3"]; a null JSON
			// gives null, which the check below allows for.
			final List<String> permissions = new Gson().fromJson(user.getSectionId().getPermissions(),
					new TypeToken<List<String>>() {
					}.getType());

			request.getSession().setAttribute("userPermission", permissions);

			EPermission p = EPermission.getByUrl(targetURL);
			// For example, a page whose EPermission has id 3 passes when the list holds "3"; a
			// page with no EPermission goes on to the open-page list.
			if (permissions != null && p != null && permissions.contains(p.getId().toString())) {
				return true;
			}

			if (targetURLAux.length == 0) {
				return true;
			} else if (targetURLAux.length > 0) {
				// Here the first segment names the page, since these paths carry no hotel.
				switch (targetURLAux[0]) {
				// Not blocked
				case "":
				case "inicio":
				case "perfil":
				case "chamar":
				case "ligar":
				case "sair":
				case "error":
					return true;
				default:
					response.sendError(HttpStatus.UNAUTHORIZED.value());
					break;
				}
			}
		} else {
			if (targetURLAux.length == 0) {
				return true;
			} else if (targetURLAux.length > 0) {
				switch (targetURLAux[0]) {
				// Not logged
				case "":
				case "inicio":
				case "chamar":
				case "ligar":
				case "sair":
				case "error":
					return true;
				default:
					response.sendRedirect(request.getContextPath() + "/inicio");
					break;
				}
			}
		}

		// Reached only after sendError or sendRedirect, so the handler is skipped.
		return false;
	}

	public static JUser getAuthenticatedUser(HttpServletRequest request) {
		JUser user = null;
		user = (JUser) request.getSession().getAttribute("userLogged");

		if (user == null) {
			Optional<Cookie> rememberMeCookie = CookieUtils.getCookie(request, "loginStored");
			if (rememberMeCookie.isPresent()) {
				try {
					// Any failure here, from a bad signature to a token without ";", leaves no
					// user.
					final String token = JWTUtils.decode(rememberMeCookie.get().getValue());
					final String[] tokenSplitted = token.split(";");
					final String login = tokenSplitted[0];
					final String password = tokenSplitted[1];

					// the token holds a hash of the stored password, never the password itself
					user = JServiceLocator.getInstance().getUserService().readByLogin(login);
					// The stored password is passed as the raw text and the cookie's part as the
					// encoding, the same pair the controller encoded.
					if (user != null && !JUserService.PASSWORD_ENCODER.matches(user.getPassword(), password)) {
						user = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					user = null;
				}
			}
		} else {
			// The session user is read again by login on each request, so section changes apply at
			// once.
			user = JServiceLocator.getInstance().getUserService().readByLogin(user.getLogin());
		}

		return user;
	}

	private boolean isStaticResource(String url) {
		return url.startsWith("res/");
	}

	private boolean verifyConfig(JProperties props) {
		return false;
	}

	private JProperties getAuthorizedProps(JProperties props) {
		JProperties minimalProps = new JProperties();
		minimalProps.setHotelName(props.getHotelName());

		minimalProps.setInternationalization(props.getInternationalization());

		minimalProps.setGuestCenterHost(props.getGuestCenterHost());
		minimalProps.setGuestCenterConnectionSecure(props.getGuestCenterConnectionSecure());

		minimalProps.setSipHost(props.getSipHost());
		minimalProps.setSipUser(props.getSipUser());
		minimalProps.setSipPassword(props.getSipPassword());

		minimalProps.setTxGain(props.getTxGain());
		minimalProps.setRxGain(props.getRxGain());
		
		minimalProps.setPhones(props.getPhones());

		return minimalProps;
	}

}
