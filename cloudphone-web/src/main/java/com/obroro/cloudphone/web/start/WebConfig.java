/*
 * Configures Spring MVC for the call pages. It resolves JSP views, serves static files and the
 * service worker, and runs the session interceptor on every path. At container startup it also
 * limits session tracking to cookies.
 */
package com.obroro.cloudphone.web.start;

import com.obroro.cloudphone.web.interceptor.JSessionInterceptor;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.SessionTrackingMode;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.web.WebApplicationInitializer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableWebMvc
public class WebConfig implements WebMvcConfigurer, WebApplicationInitializer {

    @Bean
    public JSessionInterceptor sessionInterceptor() {
        // A bean method, so the instance added in addInterceptors is the one the Spring container
        // manages, not a fresh copy.
        return new JSessionInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // after the request's open entity manager, which the interceptor's lazy lists need
        registry.addInterceptor(sessionInterceptor()).addPathPatterns("/**").order(Ordered.LOWEST_PRECEDENCE);
    }

    @Override
    public void configureViewResolvers(ViewResolverRegistry registry) {
        // Only the prefix is set, so the JSP default suffix stays; a view named "/home/call"
        // resolves to /WEB-INF/views//home/call.jsp.
        registry.jsp().prefix("/WEB-INF/views/");
    }

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        //SW JS
        registry.addResourceHandler("/sw.js")
                .addResourceLocations("/res/js/sw.js");

        //RES FOLDER
        registry.addResourceHandler("/res/**")
                .addResourceLocations("/res/");
    }

    @Override
    public void onStartup(ServletContext sc) throws ServletException {
        // With only COOKIE in the set, the container never rewrites URLs to carry the session id.
        Set<SessionTrackingMode> set = new HashSet<SessionTrackingMode>();
        set.add(SessionTrackingMode.COOKIE);
        sc.setSessionTrackingModes(set);
    }
    
    @Override
    public void addViewControllers(ViewControllerRegistry registry) {
        // Puts the view-controller handler mapping ahead of every other mapping.
        registry.setOrder(Integer.MIN_VALUE);
    }
    
}
