/*
 * Shows the rating report for the hotel named in the URL by putting every rating that
 * IRatingService finds for that nickname into the model, together with the repRating flag, for the
 * rating report view. It has no state beyond the injected service.
 */
package com.obroro.cloudphone.web.view.controller.report;

import com.obroro.cloudphone.model.service.IRatingService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/{hotelNickname}")
public class JRatingController {

    private final Logger LOGGER = LoggerFactory.getLogger(JRatingController.class);

    @Autowired
    IRatingService ratingService;

    @RequestMapping(value = "/relatorio/avaliacoes", method = RequestMethod.GET)
    public ModelAndView read(@PathVariable(value = "hotelNickname", required = true) String hotelNickname) {
        Map<String, Object> modelMap = new HashMap<>();
        modelMap.put("repRating", Boolean.TRUE);
        // The lookup runs on each request with no paging.
        modelMap.put("ratingList", this.ratingService.findAllByHotel(hotelNickname));
        return new ModelAndView("/home/report/rating").addAllObjects(modelMap);
    }
}
