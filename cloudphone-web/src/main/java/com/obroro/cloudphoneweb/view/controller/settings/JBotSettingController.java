/*
 * Reads and saves the bot's general settings and restarts the server service. The POST handler
 * cleans the submitted phone list and rebuilds every room's phones from it. It then copies the
 * stored backup settings over the submitted ones, saves the result and redirects to the GET page
 * with a success or error flash message.
 */
package com.obroro.cloudphoneweb.view.controller.settings;

import com.obroro.cloudphonecommons.commons.entity.JConfigPhone;
import com.obroro.cloudphonecommons.commons.entity.JPhone;
import com.obroro.cloudphonecommons.commons.entity.JProperties;
import com.obroro.cloudphonecommons.commons.entity.JRoom;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.util.JSettingsUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JBotSettingController {

    @RequestMapping(value = "/propriedades-bot/configuracoes", method = RequestMethod.GET)
    public ModelAndView read() {
        ModelAndView mv = new ModelAndView("/home/bot_properties/bot_settings");
        mv.addObject("appPropertiesActive", Boolean.TRUE);
        JProperties props = JServiceLocator.getInstance().getPropertyService().readAllProperties();
        mv.addObject("appProperties", props);
        return mv;
    }

    /**
     * Any exception in the steps below is caught and reported through the "error" flash message
     * instead of propagating.
     */
    @RequestMapping(value = "/propriedades-bot/configuracoes", method = RequestMethod.POST)
    public ModelAndView update(JProperties newProperties, final RedirectAttributes redirectAttributes, HttpSession session) throws IOException, Exception {
        ModelAndView mv;
        try {
            if (newProperties.getPhones() != null) {
                // Entries with a null or empty name or number are dropped through the iterator,
                // since removing from a list during a for-each raises
                // ConcurrentModificationException.
                Iterator<JConfigPhone> phoneIterator = newProperties.getPhones().iterator();
                while (phoneIterator.hasNext()) {
                    JConfigPhone it = phoneIterator.next();
                    if (it.getName() == null || it.getNumber() == null
                            || it.getName().isEmpty() || it.getNumber().isEmpty()) {
                        phoneIterator.remove();
                    }
                }

                // Every room's phones are destroyed and recreated from the same cleaned list, so
                // each room ends with an identical set. For example, 3 rooms and 2 valid entries
                // create 6 phones. When the submitted list is null this whole block is skipped and
                // existing phones stay.
                List<JRoom> roomList = JServiceLocator.getInstance().getRoomService().findAll();
                for (JRoom room : roomList) {
                    JServiceLocator.getInstance().getPhoneService().destroyByRoomId(room.getId());
                    for (JConfigPhone p : newProperties.getPhones()) {
                        JPhone phone = new JPhone();
                        phone.setName(p.getName());
                        phone.setNumber(p.getNumber());
                        phone.setType(p.getType());
                        phone.setColor(p.getColor());
                        phone.setRoomId(room);
                        JServiceLocator.getInstance().getPhoneService().create(phone);
                    }
                }
            }

            JProperties oldappProperties = JServiceLocator.getInstance().getPropertyService().readAllProperties();
            // The backup settings are taken from the stored properties, overwriting whatever the
            // form sent, so this page cannot change them.
            fillBackupConfig(newProperties, oldappProperties);

            JSettingsUtils.saveBotSettings(newProperties);
            mv = new ModelAndView("redirect:/propriedades-bot/configuracoes");
            redirectAttributes.addFlashAttribute("success", "Configurações alteradas com sucesso!");
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/propriedades-bot/configuracoes");
            redirectAttributes.addFlashAttribute("error", "Erro ao alterar configurações!");
        }
        return mv;
    }

    @RequestMapping(value = "/propriedades-bot/configuracoes/reiniciar-servidor", method = RequestMethod.POST)
    public ModelAndView rebootServer(final RedirectAttributes redirectAttributes) throws IOException {
        ModelAndView mv = new ModelAndView("redirect:/propriedades-bot/configuracoes");
        try {
            // exec starts the command and returns without waiting for it. Only a failure to launch
            // it produces the error message; a successful launch redirects with no message.
            Runtime.getRuntime().exec("sudo service cloudphone restart");
        } catch (IOException ex) {
            mv = new ModelAndView("redirect:/propriedades-bot/configuracoes");
            redirectAttributes.addFlashAttribute("error", "Erro ao reiniciar servidor!");
        }
        return mv;
    }

    /**
     * Copies the seven backup fields (flag, type, host, port, user, password, path) from the
     * stored properties onto the submitted object in place.
     */
    private void fillBackupConfig(JProperties newProperties, JProperties oldappProperties) {
        newProperties.setRemoteBackup(oldappProperties.getRemoteBackup());
        newProperties.setBackupType(oldappProperties.getBackupType());
        newProperties.setBackupServerHost(oldappProperties.getBackupServerHost());
        newProperties.setBackupServerPort(oldappProperties.getBackupServerPort());
        newProperties.setBackupServerUser(oldappProperties.getBackupServerUser());
        newProperties.setBackupServerPassword(oldappProperties.getBackupServerPassword());
        newProperties.setBackupServerPath(oldappProperties.getBackupServerPath());
    }
}
