/*
 * Reads and saves the bot settings for the hotel named in the URL, and can restart the server
 * process. The update handler first cleans the posted phone list. It then rewrites the phones of
 * every room in the hotel and the phone list held by the hotel's setting, each from fresh copies
 * of the cleaned entries, and copies the scalar fields onto the stored setting before saving it.
 * Every outcome is reported as a flash message followed by a redirect to the settings page.
 */
package com.obroro.cloudphone.web.view.controller.settings;

import com.obroro.cloudphone.commons.dto.JSettingDto;
import com.obroro.cloudphone.commons.entity.JPhone;
import com.obroro.cloudphone.model.service.IPhoneService;
import com.obroro.cloudphone.model.service.IRoomService;
import com.obroro.cloudphone.model.service.ISettingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping(value = "/{hotelNickname}")
public class JSettingController {

    @Autowired
    ISettingService settingService;

    @Autowired
    IRoomService roomService;

    @Autowired
    IPhoneService phoneService;

    @RequestMapping(value = "/propriedades-bot/configuracoes", method = RequestMethod.GET)
    public ModelAndView read(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) {
        Map<String, Object> modelMap = new HashMap<>();
        modelMap.put("appPropertiesActive", Boolean.TRUE);
        return new ModelAndView("/home/bot_properties/bot_settings").addAllObjects(modelMap);
    }

    @RequestMapping(value = "/propriedades-bot/configuracoes", method = RequestMethod.POST)
    public ModelAndView update(@PathVariable(value = "hotelNickname", required = true) String hotelNickname,
        JSettingDto newProperties, RedirectAttributes redirectAttributes) throws IOException, Exception {
        try {
            // A form with no phone rows binds a null list; the else branch swaps in an empty list
            // so that the setting step below clears its phones instead of failing.
            if (newProperties.getPhoneList() != null) {
                for (Iterator<JPhone> phoneIterator = newProperties.getPhoneList().iterator(); phoneIterator.hasNext();) {
                    JPhone it = phoneIterator.next();
                    // An entry survives only if both its name and its number are non-null and
                    // non-empty; removing through the iterator avoids a
                    // ConcurrentModificationException while looping.
                    if (!(it.getName() != null && it.getNumber() != null && !it.getName().isEmpty() && !it.getNumber().isEmpty())) {
                        phoneIterator.remove();
                    }
                }

                // Each room's phones are deleted and then recreated, so every room ends with the
                // same list; with 3 rooms and 2 valid entries, 6 phones are saved.
                this.roomService.findAllByHotel(hotelNickname)
                    .forEach(room
                        -> {
                        this.phoneService.deleteAllByRoomId(hotelNickname, room.getId());
                        newProperties.getPhoneList().stream()
                            .map((phone) -> {
                                // A new JPhone is built for each room and entry, so no saved row
                                // shares an object with another room or with the setting's list.
                                final JPhone p = new JPhone();
                                p.setName(phone.getName());
                                p.setNumber(phone.getNumber());
                                p.setType(phone.getType());
                                p.setColor(phone.getColor());
                                return p;
                            })
                            .map((p) -> {
                                p.setRoom(room);
                                return p;
                            })
                            .forEachOrdered((p) -> {
                                this.phoneService.save(p);
                            });
                    });
            } else {
                newProperties.setPhoneList(new ArrayList<>());
            }

            // Room phones are already rewritten by this point, so a missing setting or a failing
            // save leaves them changed while the error flash is shown.
            this.settingService.findByHotel(hotelNickname)
                .ifPresentOrElse(s -> {
                    s.setUpdatedAt(new Date());
                    s.setServerUrl(newProperties.getServerUrl());
                    s.setLogLevel(newProperties.getLogLevel());
                    s.setAuthType(newProperties.getAuthType());
                    s.setInternationalization(newProperties.getInternationalization());
                    s.setGuestcenterIntegration(newProperties.getGuestcenterIntegration());
                    s.setGuestcenterHost(newProperties.getGuestcenterHost());
                    s.setGuestcenterSsl(newProperties.getGuestcenterSsl());
                    s.setSipIntegration(newProperties.getSipIntegration());
                    s.setSipHost(newProperties.getSipHost());
                    s.setSipUser(newProperties.getSipUser());
                    s.setSipPassword(newProperties.getSipPassword());
                    s.setTxgain(newProperties.getTxgain());
                    s.setRxgain(newProperties.getRxgain());
                    // The setting's list is cleared and refilled with new copies that point back
                    // to s, so the saved setting holds exactly the cleaned posted entries.
                    s.getPhoneList().clear();

                    newProperties.getPhoneList().stream()
                        .map((phone) -> {
                            final JPhone p = new JPhone();
                            p.setName(phone.getName());
                            p.setNumber(phone.getNumber());
                            p.setType(phone.getType());
                            p.setColor(phone.getColor());
                            return p;
                        })
                        .map((p) -> {
                            p.setSetting(s);
                            return p;
                        })
                        .forEachOrdered((p) -> {
                            s.getPhoneList().add(p);
                        });
                    this.settingService.save(s);
                    redirectAttributes.addFlashAttribute("success", "Configurações alteradas com sucesso!");
                }, () -> redirectAttributes.addFlashAttribute("error", "Erro ao alterar configurações!"));
        } catch (Exception e) {
            // Any failure, from either the room step or the setting step, becomes the same error
            // flash, and the redirect still happens.
            redirectAttributes.addFlashAttribute("error", "Erro ao alterar configurações!");
        }
        return new ModelAndView("redirect:/" + hotelNickname + "/propriedades-bot/configuracoes");
    }

    @RequestMapping(value = "/propriedades-bot/configuracoes/reiniciar-servidor", method = RequestMethod.POST)
    public ModelAndView rebootServer(@PathVariable(value = "hotelNickname", required = true) String hotelNickname,
        RedirectAttributes redirectAttributes) throws IOException {
        try {
            // exec returns as soon as the process starts and does not wait for it, so no success
            // message is set and a failed restart goes unreported.
            Runtime.getRuntime().exec("sudo service cloudphone restart");
        } catch (IOException ex) {
            // Only a failure to start the command reaches this branch.
            redirectAttributes.addFlashAttribute("error", "Erro ao reiniciar servidor!");
        }
        return new ModelAndView("redirect:/" + hotelNickname + "/propriedades-bot/configuracoes");
    }
}
