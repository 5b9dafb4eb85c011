/*
 * Handles the hotel registration screen under a hotel's URL: listing other hotels, creating a
 * hotel together with its first admin account, and deleting hotels. Each handler reads the current
 * user from the HTTP session, reloads it through userService, and proceeds only if that user's own
 * hotel has one fixed nickname. Anyone else, or a user id that no longer resolves, is redirected
 * to the login page of the hotel named in the path. Create and delete always redirect back to the
 * GET page and report the outcome through flash attributes.
 */
package com.obroro.cloudphone.web.view.controller.register;

import com.obroro.cloudphone.commons.criteria.AHotelCriteria;
import com.obroro.cloudphone.commons.dto.JHotelDto;
import com.obroro.cloudphone.commons.entity.JHotel;
import com.obroro.cloudphone.commons.entity.JRole;
import com.obroro.cloudphone.commons.entity.JRoleUser;
import com.obroro.cloudphone.commons.entity.JSetting;
import com.obroro.cloudphone.commons.entity.JUser;
import com.obroro.cloudphone.model.service.IHotelService;
import com.obroro.cloudphone.model.service.ISettingService;
import com.obroro.cloudphone.model.service.IUserService;
import com.obroro.cloudphone.model.service.impl.JUserServiceImpl;
import com.obroro.cloudphone.web.constants.IConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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
@RequestMapping("/{hotelNickname}")
public class JHotelController {

	/**
	 * Spring injects a proxy here that resolves to the request of the current thread, so one
	 * controller instance can serve concurrent requests.
	 */
	@Autowired
	HttpServletRequest request;

	@Autowired
	HttpServletResponse response;

	@Autowired
	IHotelService hotelService;

	@Autowired
	ISettingService settingService;

	@Autowired
	IUserService userService;

	@RequestMapping(value = "/cadastro/hotel", method = RequestMethod.GET)
	public ModelAndView read(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) throws Exception {

		ModelAndView mv = new ModelAndView();
		// Expects a logged-in user stored in the session. Only its id is used; the fresh copy from
		// userService decides access, so the check sees stored data rather than the session
		// snapshot.
		JUser user = (JUser) request.getSession().getAttribute(IConstants.SESSION_CURRENT_USER);

		userService.findById(user.getId()).ifPresentOrElse(u -> {
			// Only users of the hotel with this fixed nickname may manage hotels.
			if (u.getHotel().getNickname().equals("obroro")) {
				Map<String, Object> modelMap = new HashMap<>();

				modelMap.put("regHotel", Boolean.TRUE);

				Map<Integer, Object> criteria = new HashMap<>();
				// Excludes the hotel named in the path from the list, e.g. a request to
				// /h1/cadastro/hotel lists every hotel except h1.
				criteria.put(AHotelCriteria.NICKNAME_NE, hotelNickname);

				modelMap.put("listHotel", hotelService.findAllByCriteria(criteria));

				mv.setViewName("/home/registers/hotel");
				mv.addAllObjects(modelMap);
			} else {
				mv.setViewName("redirect:/" + hotelNickname + "/login");
			}
		}, () -> {
			// An id with no stored user ends at the same login redirect as a user who lacks
			// permission.
			mv.setViewName("redirect:/" + hotelNickname + "/login");
		});

		return mv;
	}

	@RequestMapping(value = "/cadastro/hotel", method = RequestMethod.POST)
	public ModelAndView create(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, JHotelDto hotel, RedirectAttributes redirectAttributes) throws Exception {
		ModelAndView mv = new ModelAndView();
		JUser user = (JUser) request.getSession().getAttribute(IConstants.SESSION_CURRENT_USER);

		userService.findById(user.getId()).ifPresentOrElse(u -> {
			if (u.getHotel().getNickname().equals("obroro")) {
				try {
					JHotel h = new JHotel();
					h.setName(hotel.getName());
					h.setNickname(hotel.getNickname());

					// The lists start empty because the role and admin user are added to them
					// below.
					h.setRoleList(new ArrayList<>());
					h.setUserList(new ArrayList<>());

					JRole role = new JRole();
					role.setName("Admin");
					// The role points back to its hotel and is also added to the hotel's list, so
					// the relation is set from both ends.
					role.setHotel(h);
					h.getRoleList().add(role);

					JUser usr = new JUser();
					usr.setName("admin");
					// Every new hotel gets a user with login "admin", whose password is the one
					// typed into the form, stored only in encoded form.
					usr.setLogin("admin");
					usr.setPassword(JUserServiceImpl.PASSWORD_ENCODER.encode(hotel.getPassword()));
					usr.setActive(true);
					usr.setHotel(h);

					usr.setRoleUserList(new ArrayList<>());

					JRoleUser roleUser = new JRoleUser();
					roleUser.setRole(role);
					roleUser.setUser(usr);
					usr.getRoleUserList().add(roleUser);

					h.getUserList().add(usr);

					// Every hotel is created with a settings record linked back to it.
					JSetting setting = new JSetting();
					setting.setHotel(h);

					h.setSetting(setting);

					// Only the hotel is passed to the service; the role, user, role link and
					// settings reach it through the hotel's fields.
					hotelService.save(h);
					redirectAttributes.addFlashAttribute("success", "Hotel cadastrado com sucesso!");
				} catch (Exception e) {
					redirectAttributes.addFlashAttribute("error", "Erro ao cadastrar hotel!");
				}

				// Redirecting after the POST lets the flash message appear on the listing page.
				mv.setViewName("redirect:/" + hotelNickname + "/cadastro/hotel");
			} else {
				mv.setViewName("redirect:/" + hotelNickname + "/login");
			}
		}, () -> {
			mv.setViewName("redirect:/" + hotelNickname + "/login");
		});

		return mv;
	}

	@RequestMapping(value = "/cadastro/hotel/deletar", method = RequestMethod.POST)
	public ModelAndView delete(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, Integer[] deleteId, RedirectAttributes redirectAttributes) throws Exception {
		ModelAndView mv = new ModelAndView();
		JUser user = (JUser) request.getSession().getAttribute(IConstants.SESSION_CURRENT_USER);

		userService.findById(user.getId()).ifPresentOrElse(u -> {
			if (u.getHotel().getNickname().equals("obroro")) {
				try {
					// If no checkbox was sent, deleteId is null and Arrays.asList throws; the
					// catch turns that into the error message.
					hotelService.deleteHotels(Arrays.asList(deleteId));
					redirectAttributes.addFlashAttribute("success", "Hotel apagado com sucesso!");
				} catch (Exception e) {
					redirectAttributes.addFlashAttribute("error", "Erro ao apagar hotel!");
				}

				mv.setViewName("redirect:/" + hotelNickname + "/cadastro/hotel");
			} else {
				mv.setViewName("redirect:/" + hotelNickname + "/login");
			}
		}, () -> {
			mv.setViewName("redirect:/" + hotelNickname + "/login");
		});

		return mv;
	}
}
