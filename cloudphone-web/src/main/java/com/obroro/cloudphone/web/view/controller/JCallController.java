/*
 * Handles a guest's call flow for the hotel named in the path. The shared state between requests
 * is the SESSION_CALL_AUTH cookie. POST /ligar packs name, phone and number into a token, stores
 * it in that cookie and redirects to /ligar/auth. That page shows the call view only when its v
 * parameter equals the cookie. GET /ligar skips straight to /ligar/auth when the cookie exists,
 * unless clear is set. The failure paths and /ligar/trocar redirect back with clear=true, which
 * deletes the cookie so the guest can enter new details.
 */
package com.obroro.cloudphone.web.view.controller;

import com.obroro.cloudphone.commons.entity.JRating;
import com.obroro.cloudphone.commons.enums.EAuthType;
import com.obroro.cloudphone.model.service.IRatingService;
import com.obroro.cloudphone.model.service.IRoomService;
import com.obroro.cloudphone.model.service.ISettingService;
import com.obroro.cloudphone.model.util.JWTUtils;
import com.obroro.cloudphone.web.constants.IConstants;
import com.obroro.cloudphone.web.util.JCookieUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping(value = "/{hotelNickname}")
public class JCallController {

	private final Logger LOGGER = LoggerFactory.getLogger(JCallController.class);

	@Autowired
	HttpServletRequest request;

	@Autowired
	HttpServletResponse response;

	@Autowired
	IRoomService roomService;

	@Autowired
	ISettingService settingService;

	@Autowired
	IRatingService ratingService;

	@RequestMapping(value = "/ligar", method = RequestMethod.GET)
	public ModelAndView call(
	        @PathVariable(value = "hotelNickname", required = true) String hotelNickname,
			RedirectAttributes redirectAttributes, boolean clear) {
		try {

			ModelAndView mv = new ModelAndView();

			// If the hotel has no setting, only the error flash attribute is added and the view
			// name stays unset.
			settingService.findByHotel(hotelNickname).ifPresentOrElse(setting -> {
				String auth = null;
				Optional<Cookie> cookie = JCookieUtils.getCookie(request, IConstants.SESSION_CALL_AUTH);
				if (cookie.isPresent()) {
					auth = cookie.get().getValue();
				}
				// clear=true forces the cookie to be dropped even when a token is stored.
				if (auth != null && !clear) {
					mv.setViewName("redirect:/" + hotelNickname + "/ligar/auth?v=" + auth);
				} else {
					if (cookie.isPresent()) {
						JCookieUtils.deleteCookie(response, cookie.get());
					}
					mv.setViewName("/home/redirect");
				}
			}, () -> redirectAttributes.addFlashAttribute("error", "Configuração do hotel não encontrada"));
			return mv;
		} catch (Exception ex) {
			LOGGER.error(ex.getLocalizedMessage(), ex);
			throw ex;
		}
	}

	@RequestMapping(value = "/ligar", method = RequestMethod.POST)
	public ModelAndView redirect(
	        @PathVariable(value = "hotelNickname", required = true) String hotelNickname, String number,
			String name, String phone) {

		// Fields are joined with ';', and a null field becomes the text "null"; for example, name
		// "Ana", phone "" and number "12" give "Ana;;12".
		String token = JWTUtils.create(name + ";" + phone + ";" + number);

		// 30 * 86400 = 2,592,000, the number of seconds in 30 days.
		JCookieUtils.saveCookie(response, IConstants.SESSION_CALL_AUTH, token, 30 * 86400);

		return new ModelAndView("redirect:/" + hotelNickname + "/ligar/auth?v=" + token);
	}

	@RequestMapping(value = "/ligar/auth", method = RequestMethod.GET)
	public ModelAndView room(
	        @PathVariable(value = "hotelNickname", required = true) String hotelNickname,
			RedirectAttributes redirectAttributes, String v) {
		ModelAndView mv = new ModelAndView();

		String aux = null;

		Optional<Cookie> roomCookie = JCookieUtils.getCookie(request, IConstants.SESSION_CALL_AUTH);

		if (roomCookie.isPresent()) {
			aux = roomCookie.get().getValue();
		}

		// A missing v, or one that differs from the cookie, such as one from another browser,
		// sends the guest back to /ligar to start again.
		if (v != null && v.equals(aux)) {

			settingService.findByHotel(hotelNickname).ifPresentOrElse(setting -> {

				mv.setViewName("/home/call");

				// The limit -1 keeps trailing empty fields, so "Ana;12;" still splits into three
				// parts and index 2 exists.
				String[] tokenSplitted = JWTUtils.decode(v).split(";", -1);
				String name = tokenSplitted[0];
				String phone = tokenSplitted[1];
				String number = tokenSplitted[2];
				Map<String, Object> auth = new HashMap<String, Object>();
				auth.put("name", name);
				auth.put("phone", phone);
				auth.put("number", number);

				// With ROOM the number must match an existing room, whose phones are then listed.
				// With TOKEN the hotel-wide phones are shown. For any other type the call view is
				// rendered without auth or phones.
				if (setting.getAuthType() == EAuthType.ROOM.getType()) {
					roomService.findByNumber(number, hotelNickname).ifPresentOrElse(room -> {
						mv.setViewName("/home/call");
						mv.addObject("auth", auth);
						mv.addObject("phones", room.getPhoneList());
					}, () -> {
						// clear=true is needed here: without it, /ligar would find the same cookie
						// and redirect back to this page in a loop.
						mv.setViewName("redirect:/" + hotelNickname + "/ligar?clear=true");
						redirectAttributes.addFlashAttribute("error", "Quarto não encontrado!");
					});
				} else if (setting.getAuthType() == EAuthType.TOKEN.getType()) {
					mv.addObject("auth", auth);
					mv.addObject("phones", setting.getPhoneList());
				}

			}, () -> {
				mv.setViewName("redirect:/" + hotelNickname + "/ligar?clear=true");
				redirectAttributes.addFlashAttribute("error", "Configuração do hotel não encontrada");
			});

		} else {
			mv.setViewName("redirect:/" + hotelNickname + "/ligar");
		}

		return mv;
	}

	@ResponseBody
	@RequestMapping(value = "/ligar/auth", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	public void rating(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, int rating,
			int experience, String v, String message) {

		settingService.findByHotel(hotelNickname).ifPresent(setting -> {

			JRating r = new JRating();
			r.setRating(rating);
			r.setMessage(message);
			r.setSetting(setting);
			r.setExperience(experience);

			// The room number is read from the token's third field, in the same order redirect
			// builds it.
			String[] tokenSplitted = JWTUtils.decode(v).split(";", -1);
			String number = tokenSplitted[2];

			// The literal "null" appears when the number was null at token creation; in that case
			// the rating is stored with no room.
			if (!number.equals("null")) {

				roomService.findByNumber(number, hotelNickname).ifPresent(room -> {
					r.setRoom(room);
				});
			}

			// The rating is saved even when no room matches the number.
			ratingService.save(r);

		});

	}

	@RequestMapping(value = "/ligar/trocar", method = RequestMethod.GET)
	public ModelAndView change(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) {
		// Sends the guest to /ligar with clear=true, which deletes the stored token so new details
		// can be entered.
		return new ModelAndView("redirect:/" + hotelNickname + "/ligar?clear=true");
	}

	@RequestMapping(value = "/ligar/faq", method = RequestMethod.GET)
	public ModelAndView faq() {
		return new ModelAndView("/home/faq");
	}
}
