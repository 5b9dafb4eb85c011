/*
 * Serves the login page at /inicio, signs users in and out, and picks the page a user lands on.
 * Sign-in stores the app version and the user in the session. With remember, it also stores a
 * "loginStored" token cookie that JSessionInterceptor accepts in place of a session; sign-out
 * clears both.
 */
package com.obroro.cloudphoneweb.view.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonecommons.commons.enums.EPermission;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.service.JUserService;
import com.obroro.cloudphonemodel.model.util.JConfig;
import com.obroro.cloudphonemodel.model.util.JWTUtils;
import com.obroro.cloudphoneweb.view.controller.util.CookieUtils;

import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JMainController {

	@RequestMapping(value = "/inicio", method = RequestMethod.GET)
	public ModelAndView home(HttpSession session, HttpServletResponse response) throws Exception {
		return new ModelAndView("/home/login");
	}

	@RequestMapping(value = "/inicio", method = RequestMethod.POST)
	public ModelAndView login(String login, String password, HttpSession session, boolean remember, RedirectAttributes redirectAttributes, HttpServletResponse response) throws Exception {
		JUser user = JServiceLocator.getInstance().getUserService().login(login, password);

		ModelAndView mv;

		if (user != null) {
			String versionWebApp = JConfig.getInstance().getProjectVersion();

			session.setAttribute("versionWebApp", versionWebApp);

			/* Set cookie */
			if (remember) {
				// 30 * 24 * 60 * 60 is 2,592,000 seconds; the token is the login, ";", and a fresh
				// encoding of the stored password.
				CookieUtils.saveCookie(response, "loginStored", JWTUtils.create(login + ";" + JUserService.PASSWORD_ENCODER.encode(user.getPassword())), 30 * 24 * 60 * 60 /* 30 dias */);
			} else {
				// Otherwise any earlier remember-me cookie is deleted with max age 0.
				CookieUtils.saveCookie(response, "loginStored", null, 0);
			}

			session.setAttribute("userLogged", user);

			mv = new ModelAndView("redirect:/" + firstPageAccordingToPermission(user));

		} else {
			mv = new ModelAndView("redirect:/inicio");
			redirectAttributes.addFlashAttribute("error", "Usuário ou senha não conferem!");
		}

		return mv;
	}

	@RequestMapping("/sair")
	public ModelAndView logout(HttpServletResponse response, HttpSession session) {
		session.setAttribute("userLogged", null);
		session.invalidate();
		// Deleting the cookie too keeps the interceptor from signing the user in again.
		CookieUtils.saveCookie(response, "loginStored", null, 0);

		return new ModelAndView("redirect:/inicio");
	}

	/*
	 * Auxiliar Functions
	 */
	public static String firstPageAccordingToPermission(JUser user) {
		String firstPage = "perfil";

		// The same JSON permission list the interceptor reads, holding permission ids as strings.
		final List<String> permissions = new Gson().fromJson(user.getSectionId().getPermissions(), new TypeToken<List<String>>() {
		}.getType());

		// The first listed permission wins over the manager rule, so a manager with permissions
		// lands on the first of them; ["3","1"] leads to the URL of EPermission 3. Only with no
		// permissions does a manager get CONFIG, and anyone else keeps "perfil".
		if (permissions != null && !permissions.isEmpty()) {
			firstPage = EPermission.getById(Integer.valueOf(permissions.get(0))).getUrl();
		} else if (user.getSectionId().getId().equals(JSection.MANAGER)) {
			firstPage = EPermission.CONFIG.getUrl();
		}

		return firstPage;
	}
}
