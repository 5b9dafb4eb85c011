/*
 * Serves the ratings report page on GET. It builds the "/home/report/rating" view, sets the
 * "repRating" flag, and passes the whole list the rating service's findAll returns as
 * "listRating".
 */
package com.obroro.cloudphoneweb.view.controller.report;

import com.obroro.cloudphonecommons.commons.entity.JRating;
import com.obroro.cloudphonemodel.model.JServiceLocator;

import java.util.List;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class JRepRatingController {

    @RequestMapping(value = "/relatorio/avaliacoes", method = RequestMethod.GET)
    public ModelAndView read() throws Exception {
        ModelAndView mv = new ModelAndView("/home/report/rating");
        mv.addObject("repRating", Boolean.TRUE);
        List<JRating> ratingList = JServiceLocator.getInstance().getRatingService().findAll();
        mv.addObject("listRating", ratingList);
        return mv;
    }
}
