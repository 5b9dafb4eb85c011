/*
 * Runs the login flow. GET on the root and on /inicio both lead to the login view. POST /inicio
 * checks the credentials through the user service, puts the app version and the user in the
 * session, sets or clears a remember-me cookie, and then redirects to a first page chosen from the
 * user's section permissions. Logout undoes this by removing the session user, invalidating the
 * session and blanking the cookie. Login and logout share the "userLogged" session attribute and
 * the "loginStored" cookie.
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

/**
 * Main Controller of the system. <br>
 * Contains login / logout / server version
 */
@Controller
public class JBotController {

    /**
     * Change URL to start.
     *
     * @return redirection to real start
     */
    @RequestMapping(value = "/", method = RequestMethod.GET)
    public ModelAndView initialRedirect() {
	return new ModelAndView("redirect:/inicio");
    }

    /**
     * Goes to log in page
     *
     * @param session
     * @param response
     * @return log in to the site page
     * @throws Exception
     */
    @RequestMapping(value = "/inicio", method = RequestMethod.GET)
    public ModelAndView home(HttpSession session, HttpServletResponse response) throws Exception {
	return new ModelAndView("/home/login");
    }

    /**
     * Checks for login and password and redirects accordingly.
     *
     * @param login              login entered by user
     * @param password           password entered by user
     * @param session
     * @param remember           true for storing access as cookie
     * @param redirectAttributes
     * @param response
     * @return home page if user exists.<br>
     * login page if user doesn't exist
     * @throws Exception if the login check fails
     */
    @RequestMapping(value = "/inicio", method = RequestMethod.POST)
    public ModelAndView login(String login, String password, HttpSession session, boolean remember,
	    RedirectAttributes redirectAttributes, HttpServletResponse response) throws Exception {
	// A null result means the credentials did not match, and the null check below picks the
	// redirect from that.
	final JUser user = JServiceLocator.getInstance().getUserService().login(login, password);
	ModelAndView mv;
	if (user != null) {
	    // Version
	    final String versionWebApp = JConfig.getInstance().getProjectVersion();
	    session.setAttribute("versionWebApp", versionWebApp);
	    // Store login
	    if (remember) {
		// The cookie value is a JWT holding the login, a ";" and the encoded form of the user's
		// stored password. The lifetime of 60*60*24*30 is 2,592,000 seconds, which is 30 days.
		CookieUtils.saveCookie(response, "loginStored", JWTUtils.create(login + ";" + JUserService.PASSWORD_ENCODER.encode(user.getPassword())),
			60 * 60 * 24 * 30);
	    } else {
		// With the box unticked, the cookie is written again with no value and a zero age instead
		// of being left as it was.
		CookieUtils.saveCookie(response, "loginStored", null, 0);
	    }
	    session.setAttribute("userLogged", user);
	    mv = new ModelAndView("redirect:/" + firstPageAccordingToPermission(user));
	} else {
	    mv = new ModelAndView("redirect:/inicio");
	    // A flash attribute survives the redirect to GET /inicio, so the login view can show the
	    // error once.
	    redirectAttributes.addFlashAttribute("error", "Usuário ou senha não conferem!");
	}
	return mv;
    }

    /**
     * Kills cookies and sessions
     *
     * @param response
     * @param session
     * @return login page
     */
    @RequestMapping("/sair")
    public ModelAndView logout(HttpServletResponse response, HttpSession session) {
	session.setAttribute("userLogged", null);
	// The attribute must be cleared before this call, because setAttribute on an invalidated
	// session throws IllegalStateException.
	session.invalidate();
	CookieUtils.saveCookie(response, "loginStored", null, 0);

	return new ModelAndView("redirect:/inicio");
    }

    /**
     * Returns the first page according to the user's first permission; users
     * without permissions go to the profile page, or to the config page if they
     * are managers.
     *
     * @param user user to check permissions
     * @return url of first page according to first permission
     */
    public static String firstPageAccordingToPermission(JUser user) {
	String firstPage = "perfil";
	// The section stores its permissions as a JSON array of EPermission names, which Gson parses
	// here. A null string gives a null list, and the check below handles that.
	final List<EPermission> permissions = new Gson().fromJson(user.getSectionId().getPermissions(),
		new TypeToken<List<EPermission>>() {
	}.getType());
	if (permissions != null && !permissions.isEmpty()) {
	    // Only the first stored permission decides the page. For example, a list that starts with
	    // CONFIG sends the user to CONFIG's url.
	    firstPage = permissions.get(0).getUrl();
	} else if (user.getSectionId().getId().equals(JSection.MANAGER)) {
	    // This is reached only when there are no permissions. Managers go to the config page, and
	    // everyone else keeps "perfil".
	    firstPage = EPermission.CONFIG.getUrl();
	}
	return firstPage;
    }

}
