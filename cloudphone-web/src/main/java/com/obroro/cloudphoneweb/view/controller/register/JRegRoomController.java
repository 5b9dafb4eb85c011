/*
 * Handles the room register page: the GET handler lists every room, and the POST handlers create
 * or delete rooms and then redirect back to that GET with a success or error text as a flash
 * attribute. Creating accepts one room number or a list of them. For each new room it stores the
 * server host plus "/ligar" as the room's message and rebuilds the room's phones from the phones
 * in the stored properties. Services are reached through JServiceLocator on every call.
 */
package com.obroro.cloudphoneweb.view.controller.register;

import com.obroro.cloudphonecommons.commons.entity.JConfigPhone;
import com.obroro.cloudphonecommons.commons.entity.JPhone;
import com.obroro.cloudphonecommons.commons.entity.JProperties;
import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonemodel.model.JServiceLocator;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JRegRoomController {
    
    @RequestMapping(value = "/cadastro/quarto", method = RequestMethod.GET)
    public ModelAndView read() throws Exception {
        ModelAndView mv = new ModelAndView("/home/registers/room");

        mv.addObject("regRoom", Boolean.TRUE);

        List<JRoom> roomList = JServiceLocator.getInstance().getRoomService().findAll();
        mv.addObject("listRoom", roomList);

        return mv;
    }

    @RequestMapping(value = "/cadastro/quarto", method = RequestMethod.POST)
    public ModelAndView create(JRoom room, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        try {
            //Controller create - persist object
            JProperties props = JServiceLocator.getInstance().getPropertyService().readAllProperties();
            // All whitespace is removed first, so " 101, 103 - 105 " becomes "101,103-105" and the
            // comma and dash checks below see the compact form.
            room.setNumber(room.getNumber().replaceAll("\\s", ""));
            // A number with neither a comma nor a dash is a single room, saved from the bound
            // object itself; anything else goes to the list branch.
            if (!room.getNumber().contains(",") && !room.getNumber().contains("-")) {
                String url = props.getServerHost() + "/ligar";
                room.setMessage(url);
                JServiceLocator.getInstance().getRoomService().create(room);
                if (props.getPhones() != null) {
                    // Phones under the room id are cleared through destroyByRoomId before one
                    // JPhone per configured phone is created; the id is read after create has run.
                    JServiceLocator.getInstance().getPhoneService().destroyByRoomId(room.getId());
                    for (JConfigPhone phone : props.getPhones()) {
                        JPhone p = new JPhone();
                        p.setName(phone.getName());
                        p.setNumber(phone.getNumber());
                        p.setType(phone.getType());
                        p.setColor(phone.getColor());
                        p.setRoomId(room);
                        JServiceLocator.getInstance().getPhoneService().create(p);
                    }
                }
            } else {
                // Expand comma-separated numbers and "a-b" ranges into individual room numbers
                Set<String> numbers = new LinkedHashSet<>();
                // Example: "101,103-105" splits into "101" and "103-105"; the range adds 103, 104
                // and 105, giving the ordered set 101, 103, 104, 105, and a number given twice is
                // kept once.
                String[] aux = room.getNumber().split(",");
                for (String number : aux) {
                    if (number.contains("-")) {
                        String[] sequence = number.split("-");
                        // Range ends are parsed as integers, so leading zeros are not kept
                        // ("01-03" gives 1, 2, 3). A non-numeric end throws before any room is
                        // created and ends in the outer error flash.
                        Integer firstNumber = Integer.parseInt(sequence[0]);
                        Integer lastNumber = Integer.parseInt(sequence[1]);
                        // Ends given backwards are swapped, so "105-103" yields the same three
                        // rooms as "103-105".
                        if (firstNumber > lastNumber) {
                            Integer n = firstNumber;
                            firstNumber = lastNumber;
                            lastNumber = n;
                        }
                        for (Integer i = firstNumber; i <= lastNumber; i++) {
                            numbers.add(i.toString());
                        }
                    } else {
                        numbers.add(number);
                    }
                }
                boolean failed = false;
                // Each room is created in its own try, so one failing number does not stop the
                // rest; rooms already created stay created even when the request ends in the error
                // flash.
                for (String number : numbers) {
                    try {
                        JRoom r = new JRoom();
                        r.setNumber(number);
                        String url = props.getServerHost() + "/ligar";
                        r.setMessage(url);
                        JServiceLocator.getInstance().getRoomService().create(r);
                        if (props.getPhones() != null) {
                            JServiceLocator.getInstance().getPhoneService().destroyByRoomId(r.getId());
                            for (JConfigPhone phone : props.getPhones()) {
                                JPhone p = new JPhone();
                                p.setName(phone.getName());
                                p.setNumber(phone.getNumber());
                                p.setType(phone.getType());
                                p.setColor(phone.getColor());
                                p.setRoomId(r);
                                JServiceLocator.getInstance().getPhoneService().create(p);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }
                // the rooms that failed are told as an error, not as a success
                if (failed) {
                    throw new Exception("Erro ao cadastrar quarto");
                }
            }
            // Flash attributes survive the redirect, so the GET page shows this text once.
            mv = new ModelAndView("redirect:/cadastro/quarto");
            redirectAttributes.addFlashAttribute("success", "Quarto cadastrado com sucesso!");
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/cadastro/quarto");
            redirectAttributes.addFlashAttribute("error", "Erro ao cadastrar quarto!");
        }

        return mv;
    }

    @RequestMapping(value = "/cadastro/quarto/deletar", method = RequestMethod.POST)
    public ModelAndView delete(Integer[] deleteId, HttpSession session, HttpServletRequest requestUrl, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        try {
            //Controller delete - remove object
            for (Integer id : deleteId){
                // Ids are deleted one at a time in the order sent. If one fails, those before it
                // stay deleted and the rest are not tried. A missing deleteId array also fails
                // here and ends in the error flash.
                JServiceLocator.getInstance().getRoomService().delete(id);
            }

            mv = new ModelAndView("redirect:/cadastro/quarto");
            redirectAttributes.addFlashAttribute("success", "Quarto apagado com sucesso!");
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/cadastro/quarto");
            redirectAttributes.addFlashAttribute("error", "Erro ao apagar quarto!");
        }

        return mv;
    }
}
