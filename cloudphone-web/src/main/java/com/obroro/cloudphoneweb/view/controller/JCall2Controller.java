/*
 * Lets a caller identify by name and phone and keeps that pair as a token in a 30-day currentUser
 * cookie. GET /chamar sends a returning caller to /chamar/auth with the stored token, or clears
 * the cookie and shows the entry form. POST builds the token. /chamar/auth renders the call page
 * only when the query token equals the cookie, and /chamar/trocar forces a reset through
 * clear=true.
 */
package com.obroro.cloudphoneweb.view.controller;

import com.obroro.cloudphonecommons.commons.entity.JRating;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.util.JWTUtils;
import com.obroro.cloudphoneweb.view.controller.util.CookieUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JCall2Controller {

	@RequestMapping(value = "/chamar", method = RequestMethod.GET)
	public ModelAndView call(HttpServletRequest request, HttpServletResponse response,
			boolean clear) throws Exception {
		String token = null;

		Optional<Cookie> cookie = CookieUtils.getCookie(request, "currentUser");
		if (cookie.isPresent()) {
			token = cookie.get().getValue();
		}

		ModelAndView mv;

		if (token == null || clear) {
			if (cookie.isPresent()) {
				CookieUtils.deleteCookie(response, cookie.get());
			}
			mv = new ModelAndView("/home/redirect-token");
		} else {
			mv = new ModelAndView("redirect:/chamar/auth?token=" + token);
		}

		return mv;
	}

	@RequestMapping(value = "/chamar", method = RequestMethod.POST)
	public ModelAndView redirect(HttpServletRequest request, HttpServletResponse response,
			String name, String phone, RedirectAttributes redirectAttributes) throws Exception {
		// name and phone are joined with ';', so a name "A;B" with phone "1" later splits into
		// three parts and phone is read as "B".
		String token = JWTUtils.create(name + ";" + phone);

		// 30 * 24 * 60 * 60 = 2,592,000 seconds.
		CookieUtils.saveCookie(response, "currentUser", token, 30 * 24 * 60 * 60 /* 30 dias */);

		return new ModelAndView("redirect:/chamar/auth?token=" + token);
	}

	@RequestMapping(value = "/chamar/auth", method = RequestMethod.GET)
	public ModelAndView token(HttpServletRequest request, HttpServletResponse response,
			String token, RedirectAttributes redirectAttributes) throws Exception {
		String aux = null;

		Optional<Cookie> roomCookie = CookieUtils.getCookie(request, "currentUser");
		if (roomCookie.isPresent()) {
			aux = roomCookie.get().getValue();
		}

		ModelAndView mv;

		// A missing token, or one that differs from the cookie, sends the caller back through
		// call, which redirects here again or shows the form.
		if (token == null || !token.equals(aux)) {
			mv = new ModelAndView("redirect:/chamar");
		} else {
			mv = new ModelAndView("/home/call2");

			// Tokens built by redirect always contain ';', so they split into at least two parts.
			// The -1 limit keeps trailing empty fields, so "Ana;" gives ["Ana", ""] where the
			// default limit would drop the empty phone.
			final String tokenSplitted[] = JWTUtils.decode(token).split(";", -1);

			String name = tokenSplitted[0];
			String phone = tokenSplitted[1];

			Map<String, Object> user = new HashMap<>();
			user.put("name", name);
			user.put("phone", phone);

			mv.addObject("user", user);
		}

		return mv;
	}

	@ResponseBody
	@RequestMapping(value = "/chamar/auth", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	public void rating(Integer rating, String n, String message) throws Exception {

		JRating r = new JRating();
		r.setRating(rating);
		r.setMessage(message);

		JServiceLocator.getInstance().getRatingService().create(r);
	}

	@RequestMapping(value = "/chamar/trocar", method = RequestMethod.GET)
	public ModelAndView change(HttpServletRequest request, HttpServletResponse response,
			RedirectAttributes redirectAttributes) throws Exception {
		return new ModelAndView("redirect:/chamar?clear=true");
	}
}
