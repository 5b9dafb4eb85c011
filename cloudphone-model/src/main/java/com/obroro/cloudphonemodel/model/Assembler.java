/*
 * Brings the database schema up to date, then builds one object for each service and registers it
 * in JServiceLocator under that service's key. The persistence-backed services all share the
 * single EntityManagerFactory fetched after migration. The backup and guest-center services are
 * built without a factory. configure must run before anything asks the locator for a service,
 * because until then every lookup returns null.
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
import com.obroro.cloudphonemodel.model.util.EntityManagerProvider;
import com.obroro.cloudphonemodel.model.util.FlywayUtil;

import javax.persistence.EntityManagerFactory;

/**
 * Singleton que atualiza o banco e cria os Services, registrando-os no
 * {@link JServiceLocator}.
 */
public class Assembler {

    /**
     * Stays null until the first getInstance call creates the shared Assembler.
     */
    private static Assembler instance = null;

    private Assembler() {
    }

    public static Assembler getInstance() {
        // The first call creates the instance; every later call returns that same object.
        return instance == null ? (instance = new Assembler()) : instance;
    }

    public void configure() {
        // Migrations run before the factory is fetched and before any service is registered, so
        // each service starts against the updated schema.
        FlywayUtil.update();
        EntityManagerFactory emf = EntityManagerProvider.getInstance().getFactory();

        // The locator stores services in a HashMap, so calling configure a second time re-runs
        // migrations and replaces each registered service with a new instance under the same key.
        JServiceLocator.getInstance().loadService(JServiceLocator.AUTHORIZATION_SERVICE, new JAuthorizationService(emf));
        JServiceLocator.getInstance().loadService(JServiceLocator.BACKUP_SERVICE, new JBackupService());
        JServiceLocator.getInstance().loadService(JServiceLocator.GUEST_CENTER_SERVICE, new JGuestCenterService());
        JServiceLocator.getInstance().loadService(JServiceLocator.IMAGE_SERVICE, new JImageService(emf));
        JServiceLocator.getInstance().loadService(JServiceLocator.PHONE_SERVICE, new JPhoneService(emf));
        JServiceLocator.getInstance().loadService(JServiceLocator.PROPERTY_SERVICE, new JPropertyService(emf));
        JServiceLocator.getInstance().loadService(JServiceLocator.RATING_SERVICE, new JRatingService(emf));
        JServiceLocator.getInstance().loadService(JServiceLocator.ROOM_SERVICE, new JRoomService(emf));
        JServiceLocator.getInstance().loadService(JServiceLocator.SECTION_SERVICE, new JSectionService(emf));
        JServiceLocator.getInstance().loadService(JServiceLocator.USER_SERVICE, new JUserService(emf));
    }

}
