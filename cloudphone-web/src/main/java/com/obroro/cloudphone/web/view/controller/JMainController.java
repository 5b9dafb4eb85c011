/*
 * Handles the per-hotel login page, sign-in and sign-out under /{hotelNickname}. Sign-in checks
 * the credentials with the user service and stores the user in the session. When asked, it also
 * stores a remember-me cookie that JSessionInterceptor reads back; sign-out clears both session
 * and cookie.
 */
package com.obroro.cloudphone.web.view.controller;

import com.obroro.cloudphone.commons.dto.JUserDto;
import com.obroro.cloudphone.model.service.IUserService;
import com.obroro.cloudphone.model.service.impl.JUserServiceImpl;
import com.obroro.cloudphone.model.util.JWTUtils;
import com.obroro.cloudphone.web.constants.IConstants;
import com.obroro.cloudphone.web.util.JCookieUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping(value = "/{hotelNickname}")
public class JMainController {

	@Autowired
	HttpServletRequest request;

	@Autowired
	HttpServletResponse response;

	@Autowired
	IUserService userService;

	@RequestMapping(value = "/", method = RequestMethod.GET)
	public ModelAndView home(@PathVariable(value = "hotelNickname", required = true) String hotelNickname)
			throws Exception {
		return new ModelAndView("redirect:/" + hotelNickname + "/login");
	}

	@RequestMapping(value = "/login", method = RequestMethod.GET)
	public ModelAndView login(@PathVariable(value = "hotelNickname", required = true) String hotelNickname)
			throws Exception {
		// JSessionInterceptor has already put a user from a remember-me cookie into the session,
		// so such a visitor skips the form too.
		if (request.getSession().getAttribute(IConstants.SESSION_CURRENT_USER) != null) {
			return new ModelAndView("redirect:/" + hotelNickname + "/cadastro/quarto");
		}
		return new ModelAndView("/home/login");
	}

	@RequestMapping(value = "/login", method = RequestMethod.POST)
	public ModelAndView login(@PathVariable(value = "hotelNickname", required = true) String hotelNickname,
			RedirectAttributes redirectAttributes, JUserDto user, boolean remember) throws Exception {

		ModelAndView mv = new ModelAndView();

		userService.login(user.getLogin(), user.getPassword(), hotelNickname).ifPresentOrElse(u -> {
			if (remember) {
				// The token is "login;" followed by a fresh encoding of the stored password, and
				// 30 * 86400 seconds keeps the cookie 30 days.
				JCookieUtils.saveCookie(response, IConstants.SESSION_CURRENT_USER,
						JWTUtils.create(user.getLogin() + ";" + JUserServiceImpl.PASSWORD_ENCODER.encode(u.getPassword())), 30 * 86400);
			} else {
				// Without remember, an earlier remember-me cookie is removed by a max age of 0.
				JCookieUtils.saveCookie(response, IConstants.SESSION_CURRENT_USER, null, 0);
			}
			request.getSession().setAttribute(IConstants.SESSION_CURRENT_USER, u);
			mv.setViewName("redirect:/" + hotelNickname + "/cadastro/quarto");
		}, () -> {
			mv.setViewName("redirect:/" + hotelNickname + "/login");
			// A flash attribute survives the redirect for one request, so the login page can show
			// the message.
			redirectAttributes.addFlashAttribute("error", "Usuário ou senha não conferem!");
		});

		return mv;
	}

	@RequestMapping("/sair")
	public ModelAndView logout(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) {
		request.getSession().setAttribute(IConstants.SESSION_CURRENT_USER, null);
		request.getSession().invalidate();
		// The cookie must go too, or the interceptor would sign the user in again from it on the
		// next request.
		JCookieUtils.saveCookie(response, IConstants.SESSION_CURRENT_USER, null, 0);
		return new ModelAndView("redirect:/" + hotelNickname + "/login");
	}
}
