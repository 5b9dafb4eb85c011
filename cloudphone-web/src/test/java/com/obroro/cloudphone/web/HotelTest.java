/*
 * Checks that staff of the operator hotel register and delete other hotels, and that staff of any
 * other hotel cannot. A newly registered hotel gets the admin password the operator chose, and its
 * pages, rooms and ratings work. Deleting it by id makes its login page answer 404 and leaves no
 * settings, roles, users or rooms with that id.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HotelTest extends ACloudPhoneTest {

    @Test
    void theOperatorRegistersAndRemovesHotels() {
        String hotel = unique("h");
        Browser operator = signIn("obroro", "admin", "master");
        operator.post("/obroro/cadastro/hotel", "name", "Hotel " + hotel, "nickname", hotel, "password", "s3nha");
        assertTrue(operator.show("/obroro/cadastro/hotel").contains(">" + hotel + "</a>"));

        // the admin of a new hotel has the password the operator gave, not one that every hotel shares
        assertEquals("/" + hotel + "/login", browser().post("/" + hotel + "/login", "login", "admin", "password", "master").location());
        // The admin signs in with the password given at registration, s3nha.
        Browser admin = signIn(hotel, "admin", "s3nha");
        assertEquals(200, admin.get("/" + hotel + "/cadastro/usuario").status());
        assertEquals(200, admin.get("/" + hotel + "/propriedades-bot/configuracoes").status());
        admin.post("/" + hotel + "/cadastro/quarto", "number", "1");
        rate(guest(hotel, "number", "1", "name", "Ana", "phone", "1"), hotel, "Bom");

        // The delete form takes the database id, so the test reads it by nickname.
        int id = jdbc.queryForObject("SELECT id FROM hotel WHERE nickname = ?", Integer.class, hotel);
        operator.post("/obroro/cadastro/hotel/deletar", "deleteId", String.valueOf(id));
        assertTrue(operator.show("/obroro/cadastro/hotel").contains("Hotel apagado com sucesso!"));
        assertEquals(404, browser().get("/" + hotel + "/login").status());
        // The four counts are summed, so 0 means that none of the four tables keeps a row for the
        // id.
        assertEquals(0, jdbc.queryForObject("SELECT (SELECT count(*) FROM setting WHERE hotel = ?) + (SELECT count(*) FROM role WHERE hotel = ?)"
                + " + (SELECT count(*) FROM _user WHERE hotel = ?) + (SELECT count(*) FROM room WHERE hotel = ?)", Integer.class, id, id, id, id));
    }

    @Test
    void onlyUsersOfTheOperatorReachHotels() {
        String hotel = newHotel();
        Browser admin = signIn(hotel, "admin", "master");
        String nickname = unique("h");

        // Even a signed-in hotel admin is sent to its own login page on both GET and POST of hotel
        // registration.
        assertEquals("/" + hotel + "/login", admin.get("/" + hotel + "/cadastro/hotel").location());
        assertEquals("/" + hotel + "/login", admin.post("/" + hotel + "/cadastro/hotel", "name", "X", "nickname", nickname).location());
        // The count confirms that the refused POST stored no hotel.
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM hotel WHERE nickname = ?", Integer.class, nickname));
    }
}
