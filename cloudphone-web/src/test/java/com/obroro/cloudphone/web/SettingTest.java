/*
 * Checks that saving the bot settings stores every field and the phone list, and that rooms
 * registered before the save show the new phones to guests. phones reads the settings phones in id
 * order. A save with an empty server URL must be refused and must leave the earlier settings and
 * phones unchanged.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.cloudphone.commons.enums.EAuthType;

import java.util.List;

import org.junit.jupiter.api.Test;

class SettingTest extends ACloudPhoneTest {

    private List<String> phones(String hotel) {
        // Each phone is read as name:number, such as Recepção:9.
        return jdbc.queryForList("SELECT p.name || ':' || p.number FROM phone p JOIN setting s ON p.setting = s.id JOIN hotel h ON s.hotel = h.id"
                + " WHERE h.nickname = ? ORDER BY p.id", String.class, hotel);
    }

    @Test
    void staffSaveTheSettingsAndTheRoomsFollow() {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");
        staff.post("/" + hotel + "/cadastro/quarto", "number", "101");

        // phoneList[1] is posted empty and is not stored, so Bar, posted at index 2, comes back at
        // index 1 when the form is shown again.
        staff.post("/" + hotel + "/propriedades-bot/configuracoes", "serverUrl", "https://hotel.example", "logLevel", "DEBUG",
                "authType", String.valueOf(EAuthType.ROOM.getType()), "internationalization", "true", "guestcenterIntegration", "true",
                "guestcenterHost", "gc.example", "guestcenterSsl", "true", "sipIntegration", "true", "sipHost", "sip.example",
                "sipUser", "ramal", "sipPassword", "segredo", "txgain", "3", "rxgain", "4",
                "phoneList[0].name", "Recepção", "phoneList[0].number", "9", "phoneList[0].type", "ramal", "phoneList[0].color", "#00ff00",
                "phoneList[1].name", "", "phoneList[1].number", "",
                "phoneList[2].name", "Bar", "phoneList[2].number", "22");
        String page = staff.show("/" + hotel + "/propriedades-bot/configuracoes");
        assertTrue(page.contains("Configurações alteradas com sucesso!"));
        // concat_ws joins the columns with /, PostgreSQL renders true as t, and the ROOM auth type
        // is stored as 1.
        assertEquals("https://hotel.example/DEBUG/1/t/t/gc.example/t/t/sip.example/ramal/segredo/3/4",
                jdbc.queryForObject("SELECT concat_ws('/', server_url, log_level, auth_type, internationalization, guestcenter_integration,"
                        + " guestcenter_host, guestcenter_ssl, sip_integration, sip_host, sip_user, sip_password, txgain, rxgain)"
                        + " FROM setting s JOIN hotel h ON s.hotel = h.id WHERE h.nickname = ?", String.class, hotel));
        assertEquals(List.of("Recepção:9", "Bar:22"), phones(hotel));
        assertTrue(page.contains("value=\"https://hotel.example\""));
        assertTrue(page.contains("name=\"phoneList[1].name\" value=\"Bar\""));

        // Room 101 was registered before the save, yet its guest page shows the new phones, with
        // color #00ff00.
        Browser guest = guest(hotel, "number", "101", "name", "Ana", "phone", "1");
        String call = guest.show("/" + hotel + "/ligar/auth?v=" + guest.cookie("callAuth"));
        assertTrue(call.contains("href=\"tel:9\" style=\"color: #00ff00\">Recepção</a>"));
        assertTrue(call.contains(">Bar</a>"));
    }

    @Test
    void anEmptyServerUrlIsRefused() {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");
        saveSettings(staff, hotel, EAuthType.ROOM, "Recepção", "9");

        // Only a few fields are posted, and serverUrl is empty.
        staff.post("/" + hotel + "/propriedades-bot/configuracoes", "serverUrl", "", "logLevel", "INFO", "authType", "1", "txgain", "0",
                "rxgain", "0");
        assertTrue(staff.show("/" + hotel + "/propriedades-bot/configuracoes").contains("Erro ao alterar configurações!"));
        assertEquals("http://localhost", jdbc.queryForObject("SELECT server_url FROM setting s JOIN hotel h ON s.hotel = h.id"
                + " WHERE h.nickname = ?", String.class, hotel));
        assertEquals(List.of("Recepção:9"), phones(hotel));
    }
}
