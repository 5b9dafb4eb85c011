/*
 * Lets a hotel list, add and delete its rooms, all scoped by the hotel nickname in the URL. The
 * create handler expands a typed list of numbers and ranges into distinct room numbers before
 * passing them to roomService. Create and delete catch any failure, store a success or error flash
 * message, and redirect to the GET page.
 */
package com.obroro.cloudphone.web.view.controller.register;

import com.obroro.cloudphone.commons.dto.JRoomDto;
import com.obroro.cloudphone.model.service.IRoomService;
import com.obroro.cloudphone.model.service.ISettingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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
public class JRoomController {

	@Autowired
	HttpServletRequest request;

	@Autowired
	HttpServletResponse response;

	@Autowired
	IRoomService roomService;

	@Autowired
	ISettingService settingService;

	@RequestMapping(value = "/cadastro/quarto", method = RequestMethod.GET)
	public ModelAndView read(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) throws Exception {
		Map<String, Object> modelMap = new HashMap<>();

		modelMap.put("regRoom", Boolean.TRUE);

		// Rooms are fetched by the nickname from the path.
		modelMap.put("listRoom", roomService.findAllByHotel(hotelNickname));

		return new ModelAndView("/home/registers/room").addAllObjects(modelMap);
	}

	@RequestMapping(value = "/cadastro/quarto", method = RequestMethod.POST)
	public ModelAndView create(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, JRoomDto room, RedirectAttributes redirectAttributes) throws Exception {
		try {
			// The set drops repeated numbers but keeps the order in which they first appear.
			Set<String> numbers = new LinkedHashSet<>();
			// Splits on commas and ignores spaces around them, e.g. " 101-103, 105 ,102" gives
			// "101-103", "105" and "102".
			String numberString = room.getNumber(),
					aux[] = numberString.trim().split("\\s*,\\s*");

			for (String number: aux) {
				// An entry with a dash is a range; a part that is not an integer throws
				// NumberFormatException, so the whole request ends with the error message.
				if (number.contains("-")) {
					String [] sequence = number.split("-");
					Integer firstNumber = Integer.parseInt(sequence[0]),
							lastNumber = Integer.parseInt(sequence[1]);

					// Reversed bounds are swapped, so "5-3" gives the same numbers as "3-5".
					if (firstNumber > lastNumber) {
						Integer n = firstNumber;
						firstNumber = lastNumber;
						lastNumber = n;
					}

					// Both ends are included and parsed, so "01-03" yields "1", "2" and "3", and
					// "101-103, 105, 102" yields 101, 102, 103, 105.
					for (Integer i = firstNumber; i <= lastNumber; i++) {
						numbers.add(i.toString());
					}
				} else {
					// A single entry is kept exactly as typed and is not parsed.
					numbers.add(number);
				}
			}

			// The third argument is built from the context path and nickname, e.g. "/app/h1" for
			// context path "/app".
			roomService.save(hotelNickname,
					new ArrayList<>(numbers), request.getContextPath() + "/" + hotelNickname);

			redirectAttributes.addFlashAttribute("success", "Quarto cadastrado com sucesso!");
		} catch (Exception e) {
			redirectAttributes.addFlashAttribute("error", "Erro ao cadastrar quarto!");
		}

		return new ModelAndView("redirect:/" + hotelNickname + "/cadastro/quarto");
	}

	@RequestMapping(value = "/cadastro/quarto/deletar", method = RequestMethod.POST)
	public ModelAndView delete(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, Integer[] deleteId, RedirectAttributes redirectAttributes) throws Exception {
		try {
			// The nickname goes along with the ids; an empty selection makes deleteId null and
			// ends with the error message.
			roomService.deleteRooms(hotelNickname, Arrays.asList(deleteId));
			redirectAttributes.addFlashAttribute("success", "Quarto apagado com sucesso!");
		} catch (Exception e) {
			redirectAttributes.addFlashAttribute("error", "Erro ao apagar quarto!");
		}

		return new ModelAndView("redirect:/" + hotelNickname + "/cadastro/quarto");
	}
}
