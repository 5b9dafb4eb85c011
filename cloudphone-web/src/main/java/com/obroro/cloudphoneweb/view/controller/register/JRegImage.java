/*
 * Serves the photo registration page: the GET handler marks the page as the photo register for the
 * view and builds one JImage per EDefaultImage constant, copying its id, src and type.
 */
package com.obroro.cloudphoneweb.view.controller.register;

import com.obroro.cloudphonecommons.commons.entity.JImage;
import com.obroro.cloudphonecommons.commons.enums.EDefaultImage;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class JRegImage {

    @RequestMapping(value = "/cadastro/foto", method = RequestMethod.GET)
    public ModelAndView read() throws Exception {

        ModelAndView mv = new ModelAndView("/home/registers/photos");

        mv.addObject("regImage", Boolean.TRUE);
        
        List<JImage> listDefaultPhoto = new ArrayList<>();
        JImage photo;
        
        // values() returns the constants in declaration order, so the list of default photos keeps
        // that order; an empty enum would give the view an empty list.
        EDefaultImage[] defaultPhoto = EDefaultImage.values();
        
        for(EDefaultImage aux : defaultPhoto){
            photo = new JImage();
            photo.setDefaultImageId(aux.getId());
            photo.setSrc(aux.getSrc());
            photo.setType(aux.getType());
            
            listDefaultPhoto.add(photo);
        }
        
        mv.addObject("listDefaultPhoto", listDefaultPhoto);

        return mv;
    }
}
