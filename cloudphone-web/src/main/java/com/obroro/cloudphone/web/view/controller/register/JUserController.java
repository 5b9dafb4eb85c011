/*
 * Serves the per-hotel user register and the logged-in user's own profile, with every route nested
 * under the hotel nickname in the URL. The GET handler lists the hotel's users, split into active
 * and inactive and leaving out the user stored in the session under SESSION_CURRENT_USER. The POST
 * handlers build or update a JUser, encode any new password with the static encoder on
 * JUserServiceImpl, and save through IUserService. They report the outcome as a flash message and
 * redirect back to a GET page, so a browser refresh never resubmits the form.
 */
package com.obroro.cloudphone.web.view.controller.register;

import com.obroro.cloudphone.commons.dto.JUserDto;
import com.obroro.cloudphone.commons.entity.JRole;
import com.obroro.cloudphone.commons.entity.JRoleUser;
import com.obroro.cloudphone.commons.entity.JRoleUserPK;
import com.obroro.cloudphone.commons.entity.JUser;
import com.obroro.cloudphone.model.service.IRoleService;
import com.obroro.cloudphone.model.service.IUserService;
import com.obroro.cloudphone.model.service.impl.JUserServiceImpl;
import com.obroro.cloudphone.web.constants.IConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping(value = "/{hotelNickname}")
public class JUserController {

    private final Logger LOGGER = LoggerFactory.getLogger(JUserController.class);

    /**
     * Spring injects a proxy that resolves to the current thread's request, so this singleton
     * controller reads the session of whichever caller is being served.
     */
    @Autowired
    HttpServletRequest request;

    @Autowired
    HttpServletResponse response;

    @Autowired
    IRoleService roleService;

    @Autowired
    IUserService userService;

    @RequestMapping(value = "/cadastro/usuario", method = RequestMethod.GET)
    public ModelAndView read(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) {
        try {
            final List<JUser> userList = new ArrayList<>();
            final List<JUser> inactiveUserList = new ArrayList<>();
            // The session user is dropped from both lists by equals, so the page never lists the
            // person viewing it.
            final JUser user = (JUser) request.getSession().getAttribute(IConstants.SESSION_CURRENT_USER);

            this.userService.findAllByHotel(hotelNickname)
                .forEach(u -> {
                    if (!u.equals(user)) {
                        if (u.getActive()) {
                            userList.add(u);
                        } else {
                            inactiveUserList.add(u);
                        }
                    }
                });

            Map<String, Object> modelMap = new HashMap<>();
            modelMap.put("regUser", Boolean.TRUE);
            // Roles are scoped by the same URL nickname as the users, so the form only offers this
            // hotel's roles.
            modelMap.put("roleList", this.roleService.findAllByHotel(hotelNickname));
            modelMap.put("userList", userList);
            modelMap.put("inactiveUserList", inactiveUserList);
            return new ModelAndView("/home/registers/user").addAllObjects(modelMap);
        } catch (Exception ex) {
            LOGGER.error(ex.getLocalizedMessage(), ex);
            // The try body throws no checked exception, so Java's precise rethrow lets this pass
            // through without a throws clause, and the error still reaches Spring's own handling
            // after being logged.
            throw ex;
        }
    }

    @RequestMapping(value = "/cadastro/usuario", method = RequestMethod.POST)
    public ModelAndView create(@PathVariable(value = "hotelNickname", required = true) String hotelNickname,
        JUserDto user, Integer[] roles, String src, RedirectAttributes redirectAttributes) {
        try {
            try {
                final JUser u = new JUser();
                u.setName(user.getName());
                u.setLogin(user.getLogin());
                u.setActive(Boolean.TRUE);
                // Only the encoded form is stored, using the same encoder that edit and
                // profileEdit use, so all three paths produce comparable hashes.
                u.setPassword(JUserServiceImpl.PASSWORD_ENCODER.encode(user.getPassword()));
                // The hotel comes from the creating user's session, not from the nickname in the
                // URL.
                u.setHotel(((JUser) request.getSession().getAttribute(IConstants.SESSION_CURRENT_USER)).getHotel());
                // A fresh empty list is needed because the loop below adds to it and the save
                // carries the role links together with the user.
                u.setRoleUserList(new ArrayList<>());

                for (Integer role : roles) {
                    // the new user has no id yet: the key is made from both when it is saved
                    final JRoleUser roleUser = new JRoleUser();
                    // Only the role id is set, and no role row is loaded here.
                    roleUser.setRole(new JRole(role));
                    roleUser.setUser(u);
                    u.getRoleUserList().add(roleUser);
                }
                this.userService.save(u);
                // A flash attribute survives exactly one redirect, so the message shows once on
                // the listing page.
                redirectAttributes.addFlashAttribute("success", "Usuário salvo com sucesso!");
            } catch (Exception ex) {
                LOGGER.error(ex.getLocalizedMessage(), ex);
                redirectAttributes.addFlashAttribute("error", "Erro ao salvar usuário!");
            }
        } catch (Exception ex) {
            LOGGER.error(ex.getLocalizedMessage(), ex);
            redirectAttributes.addFlashAttribute("error", "Erro ao salvar usuário!");
        }
        // Always redirects to the GET listing, whether the save succeeded or failed.
        return new ModelAndView("redirect:/" + hotelNickname + "/cadastro/usuario");
    }

    @RequestMapping(value = "/cadastro/usuario/editar", method = RequestMethod.POST)
    public ModelAndView edit(@PathVariable(value = "hotelNickname", required = true) String hotelNickname,
        JUserDto user, Integer[] roles, String src, RedirectAttributes redirectAttributes) {
        try {
            // The login in the form is the lookup key within the hotel, so setLogin below writes
            // back the same value that was matched; an unknown login only sets the error flash.
            this.userService.findByLogin(user.getLogin(), hotelNickname)
                .ifPresentOrElse(u -> {
                    try {
                        u.setUpdatedAt(new Date());
                        u.setName(user.getName());
                        u.setLogin(user.getLogin());
                        // A null or empty password keeps the stored hash, so the form can be sent
                        // without retyping it.
                        if (user.getPassword() != null && !user.getPassword().isEmpty()) {
                            u.setPassword(JUserServiceImpl.PASSWORD_ENCODER.encode(user.getPassword()));
                        }
                        // The role set is replaced, not merged: a role left unticked is removed.
                        // For example, posting roles 1 and 3 to a user holding 1 and 2 leaves
                        // roles 1 and 3.
                        u.getRoleUserList().clear();
                        for (Integer role : roles) {
                            // with its creation date: a role kept is merged onto the row already there
                            u.getRoleUserList().add(new JRoleUser(new JRoleUserPK(role.intValue(), u.getId().intValue()), new Date()));
                        }
                        this.userService.save(u);
                        redirectAttributes.addFlashAttribute("success", "Usuário salvo com sucesso!");
                    } catch (Exception ex) {
                        LOGGER.error(ex.getLocalizedMessage(), ex);
                        redirectAttributes.addFlashAttribute("error", "Erro ao salvar usuário!");
                    }
                }, () -> redirectAttributes.addFlashAttribute("error", "Erro ao salvar usuário!"));
        } catch (Exception ex) {
            LOGGER.error(ex.getLocalizedMessage(), ex);
            redirectAttributes.addFlashAttribute("error", "Erro ao salvar usuário!");
        }
        return new ModelAndView("redirect:/" + hotelNickname + "/cadastro/usuario");
    }

    @RequestMapping(value = "/perfil", method = RequestMethod.GET)
    public ModelAndView profile() {
        return new ModelAndView("/home/registers/profile");
    }

    @RequestMapping(value = "/perfil", method = RequestMethod.POST)
    public ModelAndView profileEdit(@PathVariable(value = "hotelNickname", required = true) String hotelNickname, JUser user,
        String confirmPassword, HttpSession session, RedirectAttributes redirectAttributes) {
        try {
            final JUser currentUser = (JUser) session.getAttribute(IConstants.SESSION_CURRENT_USER);
            // With no user in the session, currentUser is null, and the exception lands in the
            // catch below as an error flash.
            this.userService.findByLogin(currentUser.getLogin(), hotelNickname)
                .ifPresentOrElse(u -> {
                    u.setUpdatedAt(new Date());
                    u.setName(user.getName());
                    if (user.getPassword() != null && !user.getPassword().isEmpty()) {
                        u.setPassword(JUserServiceImpl.PASSWORD_ENCODER.encode(user.getPassword()));
                    }
                    // There is no inner try here, so a failing save reaches the outer catch and
                    // also ends as the error flash.
                    this.userService.save(u);
                    redirectAttributes.addFlashAttribute("success", "Perfil salvo com sucesso!");
                }, () -> redirectAttributes.addFlashAttribute("error", "Erro ao salvar perfil!"));
        } catch (Exception ex) {
            LOGGER.error(ex.getLocalizedMessage(), ex);
            redirectAttributes.addFlashAttribute("error", "Erro ao salvar perfil!");
        }
        return new ModelAndView("redirect:/" + hotelNickname + "/perfil");
    }
}
