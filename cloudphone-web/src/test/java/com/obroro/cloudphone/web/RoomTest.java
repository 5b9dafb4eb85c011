/*
 * Covers room registration. One posted number field may name several rooms, and each new room gets
 * a QR code image row, its file on disk and a copy of every settings phone. Deleting rooms removes
 * those rows, files and phones. qrCodes and file read the database and the disk directly, so the
 * tests can check what the pages do not show. The tests also cover duplicate numbers, bad ranges
 * and deletes from another hotel.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.cloudphone.commons.enums.EAuthType;
import com.obroro.cloudphone.model.util.JConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

class RoomTest extends ACloudPhoneTest {

    private List<String> qrCodes(String hotel) {
        // The query orders by room number, so the first entry belongs to the lowest room, 101 in
        // the first test.
        return jdbc.queryForList("SELECT i.src FROM image i JOIN room r ON i.room = r.id JOIN hotel h ON r.hotel = h.id"
                + " WHERE h.nickname = ? ORDER BY r.number", String.class, hotel);
    }

    private Path file(String src) {
        // The stored src is a URL path of the form /<hotel>/image/<rest>. Everything up to and
        // including /image/ is cut off, and the rest is appended to the upload path.
        return Paths.get(JConfig.getInstance().getUploadPath() + src.substring(src.indexOf("/image/") + "/image/".length()));
    }

    @Test
    void staffRegisterRoomsWithQrCodesAndPhones() {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");
        saveSettings(staff, hotel, EAuthType.ROOM, "Recepção", "9", "Bar", "22");

        // Commas separate entries and a dash gives a range, so 101,103-102 yields 101, 102 and
        // 103: a range written high to low still gives both ends.
        staff.post("/" + hotel + "/cadastro/quarto", "number", "101,103-102");
        String page = staff.show("/" + hotel + "/cadastro/quarto");
        assertTrue(page.contains("Quarto cadastrado com sucesso!"));
        assertTrue(page.contains("<td>101</td>") && page.contains("<td>102</td>") && page.contains("<td>103</td>"));
        assertTrue(page.contains(">http://localhost/cloudphone/" + hotel + "/ligar<"));
        List<String> qrCodes = qrCodes(hotel);
        assertEquals(3, qrCodes.size());
        Page qrCode = browser().get(qrCodes.get(0));
        assertEquals(200, qrCode.status());
        assertEquals("image/png", qrCode.header("Content-Type"));
        assertTrue(Files.exists(file(qrCodes.get(0))));
        // Room 102 holds its own phone rows, one for each settings phone, sorted here by name.
        assertEquals(List.of("Bar", "Recepção"), jdbc.queryForList("SELECT p.name FROM phone p JOIN room r ON p.room = r.id"
                + " JOIN hotel h ON r.hotel = h.id WHERE h.nickname = ? AND r.number = '102' ORDER BY p.name", String.class, hotel));

        List<Integer> ids = jdbc.queryForList("SELECT r.id FROM room r JOIN hotel h ON r.hotel = h.id WHERE h.nickname = ?",
                Integer.class, hotel);
        // deleteId is repeated, so one post deletes all three rooms.
        staff.post("/" + hotel + "/cadastro/quarto/deletar", "deleteId", ids.get(0).toString(), "deleteId", ids.get(1).toString(),
                "deleteId", ids.get(2).toString());
        page = staff.show("/" + hotel + "/cadastro/quarto");
        assertTrue(page.contains("Quarto apagado com sucesso!"));
        assertFalse(page.contains("<td>101</td>"));
        assertEquals(List.of(), qrCodes(hotel));
        // qrCodes still holds the list read before the delete, so its first src names the file
        // that must now be gone.
        assertFalse(Files.exists(file(qrCodes.get(0))));
        // The ids are bound as one array to ANY, so a single count covers all three rooms.
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM phone WHERE room = ANY (?)", Integer.class,
                (Object) ids.toArray(new Integer[0])));
    }

    @Test
    void aNumberThatExistsIsSkippedAndARangeMustBeOfNumbers() {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");
        staff.post("/" + hotel + "/cadastro/quarto", "number", "101");
        // 101 already exists and is skipped while 102 is added, so two rooms give two QR codes.
        staff.post("/" + hotel + "/cadastro/quarto", "number", "101,102");
        assertEquals(2, qrCodes(hotel).size());

        // a-b is not a range of numbers, so the error shows and no room is added.
        staff.post("/" + hotel + "/cadastro/quarto", "number", "a-b");
        assertTrue(staff.show("/" + hotel + "/cadastro/quarto").contains("Erro ao cadastrar quarto!"));
        assertEquals(2, qrCodes(hotel).size());
    }

    @Test
    void staffOfAnotherHotelDeleteNoRoom() {
        String hotel = newHotel();
        signIn(hotel, "admin", "master").post("/" + hotel + "/cadastro/quarto", "number", "101");
        int id = jdbc.queryForObject("SELECT r.id FROM room r JOIN hotel h ON r.hotel = h.id WHERE h.nickname = ?", Integer.class, hotel);

        String other = newHotel();
        signIn(other, "admin", "master").post("/" + other + "/cadastro/quarto/deletar", "deleteId", String.valueOf(id));
        // The other hotel's delete of a real room id leaves the room and its QR code in place.
        assertEquals(1, qrCodes(hotel).size());
    }
}
