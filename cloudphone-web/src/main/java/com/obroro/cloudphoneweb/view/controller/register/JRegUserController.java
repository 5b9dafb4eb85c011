/*
 * Handles user registration and the logged user's own profile. The register GET lists the
 * non-manager sections plus the active and inactive users other than the logged one. Its POST
 * handlers create, edit, deactivate and reactivate users, each redirecting back with a flash
 * message. Create, edit and profile edit follow one pattern: copy the submitted fields into a map,
 * pass it to the user service's validate, and persist only when the returned error map is empty,
 * encoding any new password with JUserService.PASSWORD_ENCODER first. Users are not removed here;
 * deactivation only clears the active flag.
 */
package com.obroro.cloudphoneweb.view.controller.register;

import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.criteria.ASectionCriteria;
import com.obroro.cloudphonemodel.model.criteria.AUserCriteria;
import com.obroro.cloudphonemodel.model.service.JUserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JRegUserController {
    
    @RequestMapping(value = "/cadastro/usuario", method = RequestMethod.GET)
    public ModelAndView read(HttpSession session) throws Exception {

        ModelAndView mv = new ModelAndView("/home/registers/users");

        mv.addObject("regUser", Boolean.TRUE);

        // The logged user comes from the "userLogged" session attribute and must be present, since
        // its id is excluded from both user lists.
        JUser currentUser = (JUser) session.getAttribute("userLogged");
        
        Map<Integer, Object> criteria = new HashMap<>();
        // Same filter as the section page: the manager section is not offered as a choice.
        criteria.put(ASectionCriteria.ID_NE, JSection.MANAGER);
        List<JSection> listJSections = JServiceLocator.getInstance().getSectionService().readByCriteria(criteria, 0, 0);
        mv.addObject("listJSections", listJSections);

        criteria = new HashMap<>();
        criteria.put(AUserCriteria.ACTIVE_EQ, Boolean.TRUE);
        // ACTIVE_EQ splits users into the active and inactive lists, and ID_NE leaves the logged
        // user out of both.
        criteria.put(AUserCriteria.ID_NE, currentUser.getId());
        List<JUser> listJUsers = JServiceLocator.getInstance().getUserService().readByCriteria(criteria, 0, 0);
        mv.addObject("listJUsers", listJUsers);

        criteria = new HashMap<>();
        criteria.put(AUserCriteria.ACTIVE_EQ, Boolean.FALSE);
        criteria.put(AUserCriteria.ID_NE, currentUser.getId());
        List<JUser> listInactiveUsers = JServiceLocator.getInstance().getUserService().readByCriteria(criteria, 0, 0);
        mv.addObject("listInactiveUsers", listInactiveUsers);

        return mv;
    }
    
    @RequestMapping(value = "/cadastro/usuario", method = RequestMethod.POST)
    public ModelAndView create(JUser user, String confirmPassword, String src, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        
        ModelAndView mv;
        try {
            //Controller create - persist object
            Map<String, Object> form = new HashMap<>();
            // validate receives the typed password and its confirmation, before the password is
            // encoded below.
            form.put("id", user.getId());
            form.put("name", user.getName());
            form.put("login", user.getLogin());
            form.put("password", user.getPassword());
            form.put("confirmPassword", confirmPassword);
            // getSectionId() must be bound from the form; a null section throws here and ends in
            // the generic error flash.
            form.put("section", user.getSectionId().getId());

            Map<String, String> errors = JServiceLocator.getInstance().getUserService().validate(form);
            if (errors.isEmpty()) {
                user.setActive(true);
                // New users start active, and only the encoded password is stored.
                user.setPassword(JUserService.PASSWORD_ENCODER.encode(user.getPassword()));
                // The user is created before the image lookup so the image can be pointed at it;
                // src carries the id of the chosen image.
                JServiceLocator.getInstance().getUserService().create(user);
                
                // a user made without a photo has no image to link
                JImage image = JServiceLocator.getInstance().getImageService().readById(src);
                if (image != null) {
                    image.setUserId(user);

                    JServiceLocator.getInstance().getImageService().update(image);
                }

                mv = new ModelAndView("redirect:/cadastro/usuario");
                redirectAttributes.addFlashAttribute("success", "Usuário cadastrado com sucesso!");
            } else {
                mv = new ModelAndView("redirect:/cadastro/usuario");
                // On validation errors the whole field-to-message map is flashed under "error",
                // while other failures flash a plain string, so the view gets either type under
                // that key.
                redirectAttributes.addFlashAttribute("error", errors);
            }
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/cadastro/usuario");
            redirectAttributes.addFlashAttribute("error", "Erro ao cadastrar usuário!");
        }

        return mv;
    }
    
    @RequestMapping(value = "/cadastro/usuario/editar", method = RequestMethod.POST)
    public ModelAndView edit(JUser user, String confirmPassword, String filename, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        try {
            //Controller update - update object
            Map<String, Object> form = new HashMap<>();
            form.put("id", user.getId());
            form.put("name", user.getName());
            form.put("login", user.getLogin());
            // When no password is bound, the password and its confirmation are left out of
            // validation, and the stored hash is kept below.
            if (user.getPassword() != null) {
                form.put("password", user.getPassword());
                form.put("confirmPassword", confirmPassword);
            }
            form.put("section", user.getSectionId().getId());

            Map<String, String> errors = JServiceLocator.getInstance().getUserService().validate(form);
            if (errors.isEmpty()) {
                // The stored user is loaded, and only name, login, section and an optional new
                // password are copied onto it, so the active flag and other stored fields are
                // kept.
                JUser u = JServiceLocator.getInstance().getUserService().readById(user.getId());
                u.setName(user.getName());
                if (user.getPassword() != null) {
                    u.setPassword(JUserService.PASSWORD_ENCODER.encode(user.getPassword()));
                }
                u.setLogin(user.getLogin());
                u.setSectionId(user.getSectionId());
                JServiceLocator.getInstance().getUserService().update(u);

                mv = new ModelAndView("redirect:/cadastro/usuario");
                redirectAttributes.addFlashAttribute("success", "Usuário editado com sucesso!");
            } else {
                mv = new ModelAndView("redirect:/cadastro/usuario");
                redirectAttributes.addFlashAttribute("error", errors);
            }
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/cadastro/usuario");
            redirectAttributes.addFlashAttribute("error", "Erro ao editar usuário!");
        }

        return mv;
    }

    @RequestMapping(value = "/cadastro/usuario/desativar", method = RequestMethod.POST)
    public ModelAndView delete(Integer deleteId, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        /*usuário a ser desativado*/
        JUser user = JServiceLocator.getInstance().getUserService().readById(deleteId);

        try {
            /* Controller Delete - update active */
            user.setActive(false);
            JServiceLocator.getInstance().getUserService().update(user);

            mv = new ModelAndView("redirect:/cadastro/usuario");
            redirectAttributes.addFlashAttribute("success", "Usuário desativado com sucesso!");
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/cadastro/usuario");
            redirectAttributes.addFlashAttribute("error", "Erro ao desativar usuário!");
        }
        return mv;
    }
    
    @RequestMapping(value = "/cadastro/usuario/reativar", method = RequestMethod.POST)
    public ModelAndView reactive(Integer reactiveId, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        /*usuário a ser reativado*/
        JUser user = JServiceLocator.getInstance().getUserService().readById(reactiveId);

        try {
            /* Controller Reactive - update active */
            user.setActive(true);
            JServiceLocator.getInstance().getUserService().update(user);

            mv = new ModelAndView("redirect:/cadastro/usuario");
            redirectAttributes.addFlashAttribute("success", "Usuário reativado com sucesso!");
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/cadastro/usuario");
            redirectAttributes.addFlashAttribute("error", "Erro ao reativar usuário!");
        }
        return mv;
    }

    @RequestMapping(value = "/perfil", method = RequestMethod.GET)
    public ModelAndView profile(HttpSession session) throws Exception {

        ModelAndView mv = new ModelAndView("/home/registers/profile");
        
        JUser userForLog = (JUser) session.getAttribute("userLogged");
        
        // The profile is reloaded by the session user's id, so the page shows the stored values
        // rather than the session copy.
        JUser user = JServiceLocator.getInstance().getUserService().readById(userForLog.getId());
        
        mv.addObject("user", user);

        return mv;
    }
    
    @RequestMapping(value = "/perfil", method = RequestMethod.POST)
    public ModelAndView profileEdit(JUser user, String confirmPassword, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        JUser userForLog = (JUser) session.getAttribute("userLogged");
        try {
            //Controller update - update object
            Map<String, Object> form = new HashMap<>();
            // The id comes from the session, never from the form, so this handler only edits the
            // logged user's own record; login and section are not sent to validate and are not
            // changed.
            form.put("id", userForLog.getId());
            form.put("name", user.getName());
            if (user.getPassword() != null) {
                form.put("password", user.getPassword());
                form.put("confirmPassword", confirmPassword);
            }

            Map<String, String> errors = JServiceLocator.getInstance().getUserService().validate(form);
            if (errors.isEmpty()) {
                // Only the name and, when given, a newly encoded password change on the stored
                // user.
                JUser u = JServiceLocator.getInstance().getUserService().readById(userForLog.getId());
                u.setName(user.getName());
                if (user.getPassword() != null) {
                    u.setPassword(JUserService.PASSWORD_ENCODER.encode(user.getPassword()));
                }
                
                JServiceLocator.getInstance().getUserService().update(u);

                mv = new ModelAndView("redirect:/perfil");
                redirectAttributes.addFlashAttribute("success", "Perfil editado com sucesso!");
            } else {
                mv = new ModelAndView("redirect:/perfil");
                redirectAttributes.addFlashAttribute("error", errors);
            }
        } catch (Exception e) {
            mv = new ModelAndView("redirect:/perfil");
            redirectAttributes.addFlashAttribute("error", "Erro ao editar perfil!");
        }

        return mv;
    }
}
