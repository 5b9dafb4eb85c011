/*
 * Checks that the ratings report of a hotel lists only that hotel's ratings. One hotel is rated
 * through a room, the other under TOKEN auth with no room, and each report must hold its own
 * message and not the other's.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.cloudphone.commons.enums.EAuthType;

import org.junit.jupiter.api.Test;

class ReportTest extends ACloudPhoneTest {

    @Test
    void eachHotelReadsItsOwnRatings() {
        String first = newHotel();
        String second = newHotel();
        Browser firstStaff = signIn(first, "admin", "master");
        firstStaff.post("/" + first + "/cadastro/quarto", "number", "201");
        saveSettings(signIn(second, "admin", "master"), second, EAuthType.TOKEN);
        rate(guest(first, "number", "201", "name", "Ana", "phone", "1"), first, "Rating of " + first);
        rate(guest(second, "name", "Bia", "phone", "2"), second, "Rating of " + second);

        String report = firstStaff.show("/" + first + "/relatorio/avaliacoes");
        // The row shows room 201, rating 5, experience 4 and the message, each cell on its own
        // line.
        assertTrue(report.contains("<td>201</td>\n<td>5</td>\n<td>4</td>\n<td>Rating of " + first + "</td>"));
        assertFalse(report.contains("Rating of " + second));
        report = signIn(second, "admin", "master").show("/" + second + "/relatorio/avaliacoes");
        assertTrue(report.contains("Rating of " + second));
        assertFalse(report.contains("Rating of " + first));
    }
}
