/*
 * Room version of the same flow: the caller enters a room number, which is kept unchanged in a
 * 24-hour currentRoom cookie. GET /ligar redirects to /ligar/quarto with the stored number, or
 * clears the cookie and shows the form. /ligar/quarto renders the call page only when the query
 * number matches the cookie and a room with that number exists, and ratings posted there are
 * attached to the room found by number.
 */
package com.obroro.cloudphoneweb.view.controller;

import com.obroro.cloudphonecommons.commons.entity.JRating;
import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.criteria.ARoomCriteria;
import com.obroro.cloudphoneweb.view.controller.util.CookieUtils;

import java.util.HashMap;
import java.util.List;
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
public class JCallController {

	@RequestMapping(value = "/ligar", method = RequestMethod.GET)
	public ModelAndView call(HttpServletRequest request, HttpServletResponse response,
			boolean clear) throws Exception {
		String number = null;
		
		Optional<Cookie> roomCookie = CookieUtils.getCookie(request, "currentRoom");
		if(roomCookie.isPresent()) {
			number = roomCookie.get().getValue();
		}
		
		ModelAndView mv;
		
		// A missing cookie and clear=true both end at the form, and the cookie is deleted so the
		// next visit starts fresh.
		if(number == null || clear) {
			if(roomCookie.isPresent()) {
				CookieUtils.deleteCookie(response, roomCookie.get());
			}
			mv = new ModelAndView("/home/redirect");
		} else {
			mv = new ModelAndView("redirect:/ligar/quarto?n=" + number);
		}
		
		return mv;
	}
	
	@RequestMapping(value = "/ligar", method = RequestMethod.POST)
	public ModelAndView redirect(HttpServletRequest request, HttpServletResponse response, String number,
			RedirectAttributes redirectAttributes) throws Exception {
		
		// The number is stored unchecked, and room decides later whether it exists; 24 * 60 * 60 =
		// 86,400 seconds.
		CookieUtils.saveCookie(response, "currentRoom", number, 24 * 60 * 60 /* 24h */);
		
		return new ModelAndView("redirect:/ligar/quarto?n=" + number);
	}

	@RequestMapping(value = "/ligar/quarto", method = RequestMethod.GET)
	public ModelAndView room(HttpServletRequest request, HttpServletResponse response, String n,
			RedirectAttributes redirectAttributes) throws Exception {
		String aux = null;

		Optional<Cookie> roomCookie = CookieUtils.getCookie(request, "currentRoom");
		if (roomCookie.isPresent()) {
			aux = roomCookie.get().getValue();
		}

		ModelAndView mv;

		// Because of this comparison, a hand-typed /ligar/quarto?n=... without the matching cookie
		// falls back to /ligar.
		if (n == null || !n.equals(aux)) {
			mv = new ModelAndView("redirect:/ligar");
		} else {

			Map<Integer, Object> criteria = new HashMap<>();
			// Criteria are keyed by ARoomCriteria constants; only the number-equality filter is
			// set.
			criteria.put(ARoomCriteria.NUMBER_EQ, n);
			List<JRoom> roomList = JServiceLocator.getInstance().getRoomService()
					.readByCriteria(criteria, 0, 0);

			if (!roomList.isEmpty()) {
				mv = new ModelAndView("/home/call");

				// If several rooms share the number, the first one returned is used.
				JRoom r = roomList.get(0);
				mv.addObject("room", r);

			} else {
				// An unknown number redirects with clear=true, so call deletes the stale cookie,
				// and the flash error survives that single redirect for the form to show.
				mv = new ModelAndView("redirect:/ligar?clear=true");
				redirectAttributes.addFlashAttribute("error", "Quarto não encontrado!");
			}
		}
		return mv;
	}

	@ResponseBody
	@RequestMapping(value = "/ligar/quarto", method = RequestMethod.POST, produces = MediaType.APPLICATION_JSON_VALUE)
	public void rating(Integer rating, String n, String message) throws Exception {
		Map<Integer, Object> criteria = new HashMap<>();
		criteria.put(ARoomCriteria.NUMBER_EQ, n);
		List<JRoom> roomList = JServiceLocator.getInstance().getRoomService().readByCriteria(criteria, 0, 0);

		if (!roomList.isEmpty()) {
			JRoom room = roomList.get(0);

			JRating r = new JRating();
			r.setRating(rating);
			r.setMessage(message);
			r.setRoomId(room);

			JServiceLocator.getInstance().getRatingService().create(r);
		}
	}

	@RequestMapping(value = "/ligar/trocar", method = RequestMethod.GET)
	public ModelAndView change(HttpServletRequest request, HttpServletResponse response, RedirectAttributes redirectAttributes) throws Exception {
		return new ModelAndView("redirect:/ligar?clear=true");
	}
}
