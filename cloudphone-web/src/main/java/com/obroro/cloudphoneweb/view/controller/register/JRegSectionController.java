/*
 * Handles the section register page. The GET handler lists every section except the manager
 * section and sorts the permissions the logged user may grant into four groups for the view. The
 * POST handlers create, edit or delete a section and redirect back to that GET with a flash
 * message. A section's permissions are stored as a JSON array of permission ids, written from the
 * selected checkbox values and read back when grouping.
 */
package com.obroro.cloudphoneweb.view.controller.register;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obroro.cloudphonecommons.commons.entity.JSection;
import com.obroro.cloudphonecommons.commons.entity.JUser;
import com.obroro.cloudphonecommons.commons.enums.EPermission;
import com.obroro.cloudphonemodel.model.JServiceLocator;
import com.obroro.cloudphonemodel.model.criteria.ASectionCriteria;
import com.obroro.cloudphonemodel.model.service.JSectionService;

import java.util.ArrayList;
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
public class JRegSectionController {
    
    @RequestMapping(value = "/cadastro/setor", method = RequestMethod.GET)
    public ModelAndView read(HttpSession session) throws Exception {

        ModelAndView mv = new ModelAndView("/home/registers/section");
        
        mv.addObject("regSection", Boolean.TRUE);
        
        // The logged user is read from the "userLogged" session attribute; the loop below needs it
        // to be present.
        JUser user = (JUser) session.getAttribute("userLogged");
        
        Map<Integer, Object> criteria = new HashMap<>();
        // ID_NE with JSection.MANAGER keeps the manager section out of the listed sections.
        criteria.put(ASectionCriteria.ID_NE, JSection.MANAGER);
        List<JSection> listSection = JServiceLocator.getInstance().getSectionService().readByCriteria(criteria, 0, 0);
        mv.addObject("listSection", listSection);

        EPermission[] permissions = EPermission.values();
        List<EPermission> registerPermissionsList = new ArrayList<>();
        List<EPermission> propertiePermissionsList = new ArrayList<>();
        List<EPermission> reportPermissionsList = new ArrayList<>();
        List<EPermission> othersPermissionsList = new ArrayList<>();
        for (EPermission permission : permissions) {
            // A user in the manager section gets every permission; any other user gets only those
            // their own section already holds, so the page offers no permission beyond the
            // editor's own.
            if (user.getSectionId().getId().equals(JSection.MANAGER)) {
                // Groups 1, 2 and 3 fill the register, properties and report lists; any other
                // group value lands in the others list.
                switch (permission.getGroup()) {
                    case 1:
                        registerPermissionsList.add(permission);
                        break;
                    case 2:
                        propertiePermissionsList.add(permission);
                        break;
                    case 3:
                        reportPermissionsList.add(permission);
                        break;
                    default:
                        othersPermissionsList.add(permission);
                        break;
                }
            } else {
                Gson gson = new Gson();
                // The stored JSON is written from an int array, for example [1,3], and Gson reads
                // those numbers as the strings "1" and "3". That is why the check below compares
                // against permission.getId().toString(). A null permissions value parses to null,
                // and the section then contributes nothing.
                List<String> permissions1 = gson.fromJson(user.getSectionId().getPermissions(), new TypeToken<List<String>>() {
                }.getType());
                if(permissions1 != null && permissions1.contains(permission.getId().toString())){
                    switch (permission.getGroup()) {
                        case 1:
                            registerPermissionsList.add(permission);
                            break;
                        case 2:
                            propertiePermissionsList.add(permission);
                            break;
                        case 3:
                            reportPermissionsList.add(permission);
                            break;
                        default:
                            othersPermissionsList.add(permission);
                            break;
                    }
                }
            }
        }
        mv.addObject("registerPermissionsList", registerPermissionsList);
        mv.addObject("propertiePermissionsList", propertiePermissionsList);
        mv.addObject("reportPermissionsList", reportPermissionsList);
        mv.addObject("othersPermissionsList", othersPermissionsList);

        return mv;
    }
    
    
    @RequestMapping(value = "/cadastro/setor", method = RequestMethod.POST)
    public ModelAndView create(JSection section, int[] permissionSelected, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        try {
            //Controller create - persist object
            if (permissionSelected != null) {
                // With selections 2 and 5 the stored value is "[2,5]"; without any selection
                // setPermissions is not called here.
                section.setPermissions(new Gson().toJson(permissionSelected));
            }

            JServiceLocator.getInstance().getSectionService().create(section);

            redirectAttributes.addFlashAttribute("success", "Setor cadastrado com sucesso!");

            mv = new ModelAndView("redirect:/cadastro/setor");
        } catch (Exception e) {
            redirectAttributes.addFlashAttribute("error", "Erro ao cadastrar setor!");
            mv = new ModelAndView("redirect:/cadastro/setor");
        }

        return mv;
    }
    
    @RequestMapping(value = "/cadastro/setor/editar", method = RequestMethod.POST)
    public ModelAndView updatePermissions(JSection section, int[] permissionSelected, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;        
        JUser userForLog = (JUser) session.getAttribute("userLogged");
        try {
            //Controller update - update object
            JSectionService service = JServiceLocator.getInstance().getSectionService();
            // The stored section is loaded, and only its name and permissions are copied from the
            // form, so its other stored fields keep their values.
            JSection s = service.readById(section.getId());
            s.setName(section.getName());
            if (permissionSelected != null) {
                s.setPermissions(new Gson().toJson(permissionSelected));
            } else {
                // Unchecking every box sends no permissionSelected, which clears the section's
                // permissions.
                s.setPermissions(null);
            }

            service.update(s);
            
            // The logged user is reloaded and put back in the session, so a change to the editor's
            // own section shows up in the permission lists without logging in again.
            userForLog = JServiceLocator.getInstance().getUserService().readById(userForLog.getId());
            session.setAttribute("userLogged", userForLog);

            redirectAttributes.addFlashAttribute("success", "Setor cadastrado com sucesso!");

            mv = new ModelAndView("redirect:/cadastro/setor");
        } catch (Exception e) {
            redirectAttributes.addFlashAttribute("error", "Erro ao editar setor!");
            mv = new ModelAndView("redirect:/cadastro/setor");
        }

        return mv;
    }
    
    @RequestMapping(value = "/cadastro/setor/deletar", method = RequestMethod.POST)
    public ModelAndView delete(Integer deleteId, HttpSession session, RedirectAttributes redirectAttributes) throws Exception {
        ModelAndView mv;
        try {
            //Controller delete - remove object
            JServiceLocator.getInstance().getSectionService().delete(deleteId);

            redirectAttributes.addFlashAttribute("success", "Setor apagado com sucesso!");

            mv = new ModelAndView("redirect:/cadastro/setor");
        } catch (Exception e) {
            redirectAttributes.addFlashAttribute("error", "Erro ao apagar setor!");
            mv = new ModelAndView("redirect:/cadastro/setor");
        }

        return mv;
    }
}
