/*
 * Exercises the pictures of a hotel. A PNG is posted to /upload as multipart, and the src it
 * answers is then kept through the image registration page, which makes it the login picture shown
 * on that page and on the login page. The file is served under /<hotel>/image/. The tests also
 * check that a new picture removes the file before it, that an unknown type or a non-image content
 * type gets no src, and that one hotel cannot delete another hotel's picture.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.cloudphone.commons.enums.EImage;
import com.obroro.cloudphone.model.util.JConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ImageTest extends ACloudPhoneTest {

    /**
     * The image shown where no picture is saved; the registration page holds it twice when the
     * hotel has no login picture.
     */
    private static final String PLACEHOLDER = "/cloudphone/res/img/no-hotel-logo.png";

    /**
     * Posts a PNG as the page does, declared of that content type; answers the JSON of /upload.
     */
    private String upload(Browser staff, String hotel, int type, String contentType) {
        try {
            byte[] png = Files.readAllBytes(Paths.get("src/main/webapp/res/img/no-hotel-logo.png"));
            // The multipart body is built by hand with boundary b: a type field, then a blob part
            // whose Content-Type header is the one passed in, then the PNG bytes and the closing
            // boundary. The declared type does not come from the file, so a test can send PNG
            // bytes as image/html.
            String head = "--b\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + type
                    + "\r\n--b\r\nContent-Disposition: form-data; name=\"blob\"; filename=\"blob\"\r\nContent-Type: " + contentType + "\r\n\r\n";
            return staff.send(HttpRequest.newBuilder(staff.uri("/" + hotel + "/upload")).header("Content-Type", "multipart/form-data; boundary=b")
                    .POST(HttpRequest.BodyPublishers.concat(HttpRequest.BodyPublishers.ofString(head), HttpRequest.BodyPublishers.ofByteArray(png),
                            HttpRequest.BodyPublishers.ofString("\r\n--b--\r\n", StandardCharsets.UTF_8)))).body();
        } catch (IOException ex) {
            // The IOException is rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Uploads a login picture and keeps it; answers its src relative to the uploads folder.
     */
    private String saveLoginPicture(Browser staff, String hotel) {
        // The whole answer must match: setting/, digits, a dash, hex digits and dashes, then .png.
        // Group 1 is that src, relative to the uploads folder.
        Matcher src = Pattern.compile("\\{\"src\":\"(setting/\\d+-[0-9a-f-]+\\.png)\"}").matcher(upload(staff, hotel, EImage.HOTEL_PIC_LOGIN.getType(), "image/png"));
        assertTrue(src.matches());
        // Upload alone only answers a src. Posting that src with its type here saves it as the
        // hotel's login picture.
        staff.post("/" + hotel + "/cadastro/imagem", "src", src.group(1), "type", String.valueOf(EImage.HOTEL_PIC_LOGIN.getType()));
        return src.group(1);
    }

    private Path file(String src) {
        // The src is appended to the upload path by plain concatenation, with nothing inserted
        // between them.
        return Paths.get(JConfig.getInstance().getUploadPath() + src);
    }

    @Test
    void staffSetTheLoginPictureWhichIsServed() {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");
        // split with limit -1 keeps trailing empty parts, so the part count minus one gives the
        // number of occurrences: two placeholders give three parts, and 3 - 1 = 2.
        assertEquals(2, staff.show("/" + hotel + "/cadastro/imagem").split(PLACEHOLDER, -1).length - 1);

        String src = saveLoginPicture(staff, hotel);
        String page = staff.show("/" + hotel + "/cadastro/imagem");
        assertTrue(page.contains("Imagem salva com sucesso!"));
        // The page links the picture through the /cloudphone context path, the hotel and the src.
        assertTrue(page.contains("<img src=\"/cloudphone/" + hotel + "/image/" + src + "\""));
        assertTrue(browser().show("/" + hotel + "/login").contains("<img src=\"/cloudphone/" + hotel + "/image/" + src + "\""));
        Page image = browser().get("/" + hotel + "/image/" + src);
        assertEquals(200, image.status());
        assertEquals("image/png", image.header("Content-Type"));

        // The hidden deleteId field of the delete form carries the image id, and the first match
        // is taken.
        Matcher id = Pattern.compile("name=\"deleteId\" value=\"(\\d+)\"").matcher(page);
        assertTrue(id.find());
        staff.post("/" + hotel + "/cadastro/imagem/deletar", "deleteId", id.group(1));
        page = staff.show("/" + hotel + "/cadastro/imagem");
        assertTrue(page.contains("Imagem apagada com sucesso!"));
        assertEquals(2, page.split(PLACEHOLDER, -1).length - 1);
        // Deleting removes the file as well as the row, so the same URL then answers 404.
        assertFalse(Files.exists(file(src)));
        assertEquals(404, browser().get("/" + hotel + "/image/" + src).status());
    }

    @Test
    void aNewPictureReplacesTheOneBefore() {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");
        String first = saveLoginPicture(staff, hotel);
        String second = saveLoginPicture(staff, hotel);

        // Saving a second login picture deletes the first file from disk and drops it from the
        // page.
        assertFalse(Files.exists(file(first)));
        assertTrue(Files.exists(file(second)));
        String page = staff.show("/" + hotel + "/cadastro/imagem");
        assertTrue(page.contains(second));
        assertFalse(page.contains(first));
    }

    @Test
    void anUnknownTypeOrAPageGetsNoSrcAndAnUnknownImageIsNotFound() {
        String hotel = newHotel();
        Browser staff = signIn(hotel, "admin", "master");

        // Type 9 answers an empty JSON object, and a PNG declared as image/html gets an answer
        // with no src.
        assertEquals("{}", upload(staff, hotel, 9, "image/png"));
        assertFalse(upload(staff, hotel, EImage.HOTEL_PIC_LOGIN.getType(), "image/html").contains("\"src\""));
        assertEquals(404, browser().get("/" + hotel + "/image/setting/none.png").status());
    }

    @Test
    void staffOfAnotherHotelDeleteNoPicture() {
        String hotel = newHotel();
        String src = saveLoginPicture(signIn(hotel, "admin", "master"), hotel);
        // The image row stores the src with the hotel path in front, as /<hotel>/image/<src>.
        int id = jdbc.queryForObject("SELECT id FROM image WHERE src = ?", Integer.class, "/" + hotel + "/image/" + src);

        String other = newHotel();
        // The other hotel's admin posts a real image id, yet the file stays on disk and its URL
        // still answers 200.
        signIn(other, "admin", "master").post("/" + other + "/cadastro/imagem/deletar", "deleteId", String.valueOf(id));
        assertTrue(Files.exists(file(src)));
        assertEquals(200, browser().get("/" + hotel + "/image/" + src).status());
    }
}
