/*
 * Keeps the application's service objects in a map keyed by the string constants below. Assembler
 * fills the map, since loadService is visible only inside this package. Callers read it either
 * through getService with a key or through typed getters that cast the stored object. Lookups made
 * before any service is loaded return null rather than failing.
 */
package com.obroro.cloudphonemodel.model;

import com.obroro.cloudphonemodel.model.guestcenter.JGuestCenterService;
import com.obroro.cloudphonemodel.model.service.JAuthorizationService;
import com.obroro.cloudphonemodel.model.service.JBackupService;
import com.obroro.cloudphonemodel.model.service.JImageService;
import com.obroro.cloudphonemodel.model.service.JPhoneService;
import com.obroro.cloudphonemodel.model.service.JPropertyService;
import com.obroro.cloudphonemodel.model.service.JRatingService;
import com.obroro.cloudphonemodel.model.service.JRoomService;
import com.obroro.cloudphonemodel.model.service.JSectionService;
import com.obroro.cloudphonemodel.model.service.JUserService;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>Localizador de Serviços</b>
 *
 * Localizador de serviços singleton, fornecendo acessos específicos e genéricos
 * dependendo do quão desacoplado é desejado.
 */
public class JServiceLocator {

    /*
     * As keys dos service
     */
    public final static String AUTHORIZATION_SERVICE = "authorization";
    /**
     * The keys must stay distinct, because a shared value would make one registration overwrite
     * another in the map.
     */
    public final static String BACKUP_SERVICE = "backup";
    public final static String GUEST_CENTER_SERVICE = "guestcenter";
    public final static String IMAGE_SERVICE = "image";
    public final static String PHONE_SERVICE = "phone";
    public final static String PROPERTY_SERVICE = "property";
    public final static String RATING_SERVICE = "rating";
    public final static String ROOM_SERVICE = "room";
    public final static String SECTION_SERVICE = "section";
    public final static String USER_SERVICE = "user";

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static JServiceLocator instance;
    /**
     * Filled only through loadService; the getters only read from it.
     */
    private final Map<String, Object> services;

    private JServiceLocator() {
        services = new HashMap<>();
    }

    /* package-level: os serviços são carregados pelo Assembler */
    void loadService(String key, Object service) {
        // A repeated key replaces the earlier service, and a null service is stored as-is, so
        // later lookups for that key return null.
        services.put(key, service);
    }

    /**
     * Synchronization lets only one thread see the null check and create the locator, so
     * concurrent first calls share a single instance.
     */
    public static synchronized JServiceLocator getInstance() {
        if (instance == null) {
            instance = new JServiceLocator();
        }
        return instance;
    }

    public Object getService(String key) {
        // Returns null for an unknown key or for a key not yet loaded by Assembler.
        return services.get(key);
    }

    public JAuthorizationService getAuthorizationService() {
        // Each typed getter passes a null through the cast unchanged, but throws
        // ClassCastException if an object of another type was stored under its key.
        return (JAuthorizationService) getService(AUTHORIZATION_SERVICE);
    }

    public JBackupService getBackupService() {
        return (JBackupService) getService(BACKUP_SERVICE);
    }

    public JGuestCenterService getGuestCenterService() {
        return (JGuestCenterService) getService(GUEST_CENTER_SERVICE);
    }

    public JImageService getImageService() {
        return (JImageService) getService(IMAGE_SERVICE);
    }

    public JPhoneService getPhoneService() {
        return (JPhoneService) getService(PHONE_SERVICE);
    }

    public JPropertyService getPropertyService() {
        return (JPropertyService) getService(PROPERTY_SERVICE);
    }

    public JRatingService getRatingService() {
        return (JRatingService) getService(RATING_SERVICE);
    }

    public JRoomService getRoomService() {
        return (JRoomService) getService(ROOM_SERVICE);
    }

    public JSectionService getSectionService() {
        return (JSectionService) getService(SECTION_SERVICE);
    }

    public JUserService getUserService() {
        return (JUserService) getService(USER_SERVICE);
    }
}
