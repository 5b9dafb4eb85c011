/*
 * Drives the guest side of a hotel through HTTP requests: the form at /ligar, the page reached
 * through the callAuth cookie token, the rating, and the way back to an empty form. Every test
 * builds its hotel first with the hotel helper. With the ROOM auth type the guest gives a room
 * number and sees that room's phones. With TOKEN no number field appears and a rating carries no
 * room.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.cloudphone.commons.enums.EAuthType;

import org.junit.jupiter.api.Test;

class GuestTest extends ACloudPhoneTest {

    /**
     * A new hotel of that auth type, whose settings hold the phone Recepção (9) and which has the
     * room 101.
     */
    private String hotel(EAuthType authType) {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");
        saveSettings(staff, hotel, authType, "Recepção", "9");
        staff.post("/" + hotel + "/cadastro/quarto", "number", "101");
        return hotel;
    }

    @Test
    void guestReachesThePhonesOfTheRoom() {
        String hotel = hotel(EAuthType.ROOM);
        Browser guest = browser();
        assertTrue(guest.show("/" + hotel + "/ligar").contains("name=\"number\""));

        Page sent = guest.post("/" + hotel + "/ligar", "number", "101", "name", "Ana", "phone", "5551");
        // Posting the form redirects to the auth page with the same token the cookie holds, and
        // while that cookie is set, a later GET of the form redirects there too.
        String call = "/" + hotel + "/ligar/auth?v=" + guest.cookie("callAuth");
        assertEquals(call, sent.location());
        assertEquals(call, guest.get("/" + hotel + "/ligar").location());
        String page = guest.show(call);
        assertTrue(page.contains("Olá, Ana (5551), quarto 101."));
        // The link dials 9, the number saved with Recepção in the hotel helper.
        assertTrue(page.contains("href=\"tel:9\" style=\"color: #ff0000\">Recepção</a>"));

        assertTrue(guest.show("/" + hotel + "/ligar/faq").contains("Dúvidas frequentes"));
        // /ligar/trocar redirects to the form with clear=true, and that request both shows the
        // empty form and drops the callAuth cookie.
        assertEquals("/" + hotel + "/ligar?clear=true", guest.get("/" + hotel + "/ligar/trocar").location());
        assertTrue(guest.show("/" + hotel + "/ligar?clear=true").contains("name=\"number\""));
        assertNull(guest.cookie("callAuth"));
    }

    @Test
    void guestRatesTheService() {
        String hotel = hotel(EAuthType.ROOM);
        String message = unique("Muito bom ");
        Page rated = rate(guest(hotel, "number", "101", "name", "Ana", "phone", "5551"), hotel, message);

        // A rating answers 200 with an empty body, and the query finds its row joined to room 101
        // with rating 5 and experience 4.
        assertEquals(200, rated.status());
        assertEquals("", rated.body());
        assertEquals("101", jdbc.queryForObject("SELECT r.number FROM rating g JOIN room r ON g.room = r.id WHERE g.message = ?"
                + " AND g.rating = 5 AND g.experience = 4", String.class, message));
    }

    @Test
    void anUnknownRoomSendsTheGuestBack() {
        String hotel = hotel(EAuthType.ROOM);
        // Room 999 was never registered, yet the form still sets a callAuth cookie for it.
        Browser guest = guest(hotel, "number", "999", "name", "Ana", "phone", "5551");

        // The auth page rejects that cookie's room and sends the guest to the cleared form, which
        // then shows the room error.
        assertEquals("/" + hotel + "/ligar?clear=true", guest.get("/" + hotel + "/ligar/auth?v=" + guest.cookie("callAuth")).location());
        assertTrue(guest.show("/" + hotel + "/ligar?clear=true").contains("Quarto não encontrado!"));
    }

    @Test
    void withTheTokenTheSettingsPhonesShowAndARatingHasNoRoom() {
        String hotel = hotel(EAuthType.TOKEN);
        Browser guest = browser();
        // With TOKEN the form asks for no room number, so only name and phone are posted.
        assertFalse(guest.show("/" + hotel + "/ligar").contains("name=\"number\""));
        guest.post("/" + hotel + "/ligar", "name", "Bia", "phone", "5552");

        assertTrue(guest.show("/" + hotel + "/ligar/auth?v=" + guest.cookie("callAuth")).contains(">Recepção</a>"));
        String message = unique("sem quarto ");
        assertEquals(200, rate(guest, hotel, message).status());
        // queryForObject answers null because the rating row was stored with no room.
        assertNull(jdbc.queryForObject("SELECT room FROM rating WHERE message = ?", Integer.class, message));
    }

    @Test
    void aTokenThatIsNotTheCookieLeadsBackToTheForm() {
        String hotel = hotel(EAuthType.ROOM);
        Browser guest = guest(hotel, "number", "101", "name", "Ana", "phone", "5551");
        Browser other = guest(hotel, "number", "101", "name", "Caio", "phone", "5553");

        // A token that differs from the browser's own cookie, or that comes with no cookie at all,
        // redirects to the plain form without clear=true.
        assertEquals("/" + hotel + "/ligar", guest.get("/" + hotel + "/ligar/auth?v=" + other.cookie("callAuth")).location());
        assertEquals("/" + hotel + "/ligar", browser().get("/" + hotel + "/ligar/auth?v=" + other.cookie("callAuth")).location());
    }
}
