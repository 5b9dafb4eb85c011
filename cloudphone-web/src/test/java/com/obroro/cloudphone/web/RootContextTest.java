/*
 * Runs the application with an empty context path, so pages and pictures answer at /<hotel>/...
 * with no /cloudphone prefix. The test makes a picture by copying a file into the uploads folder
 * and inserting its image row directly, fetches it, then removes both the row and the file.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obroro.cloudphone.model.util.JConfig;
import com.obroro.cloudphone.web.start.SpringBootWebApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;

/**
 * The program deployed at the root context, where no context path comes before the hotel.
 */
@SpringBootTest(classes = SpringBootWebApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT, properties = {
        "spring.datasource.url=jdbc:postgresql://localhost:5432/cloudphone_test", "server.servlet.context-path="})
class RootContextTest extends ACloudPhoneTest {

    @Test
    void pagesAndPicturesAreFoundAtTheRootContext() throws IOException {
        // The login page answers with no context prefix in front of the hotel.
        assertEquals(200, browser().get("/obroro/login").status());

        // a picture of obroro of a type that no page shows
        String src = "setting/" + unique("p") + ".png";
        // A unique file name keeps repeated runs from clashing over the same file.
        Path file = Files.copy(Paths.get("src/main/webapp/res/img/no-hotel-logo.png"), Paths.get(JConfig.getInstance().getUploadPath() + src));
        // The row is tied to the operator hotel's setting and stores the src with the hotel path
        // in front, like rows the program saves.
        jdbc.update("INSERT INTO image (created_at, src, type, setting) SELECT now(), ?, 9, s.id FROM setting s"
                + " JOIN hotel h ON s.hotel = h.id WHERE h.nickname = 'obroro'", "/obroro/image/" + src);
        assertEquals(200, browser().get("/obroro/image/" + src).status());

        // The row and the file are removed by hand because the test made them outside the program.
        jdbc.update("DELETE FROM image WHERE src = ?", "/obroro/image/" + src);
        Files.delete(file);
    }
}
