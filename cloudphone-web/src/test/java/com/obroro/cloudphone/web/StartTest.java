/*
 * Checks that the application comes up with the hotel "obroro" seeded. The hotel root redirects to
 * its login page, an unknown hotel path answers 404, and the seeded admin can sign in. It also
 * checks that running schema.sql and data.sql again on the live database leaves row counts and
 * stored passwords unchanged.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

class StartTest extends ACloudPhoneTest {

    @Autowired
    private DataSource dataSource;

    @Test
    void startsOnPostgresqlWithTheOperatorHotel() {
        Browser browser = browser();

        assertEquals("/obroro/login", browser.get("/obroro/").location());
        assertTrue(browser.show("/obroro/login").contains("<h1>Obroro</h1>"));
        // A path segment that names no hotel must give 404, not a login page.
        assertEquals(404, browser.get("/nohotel/login").status());
        signIn("obroro", "admin", "master");
    }

    @Test
    void aSecondStartChangesNothing() {
        // Folds seven table counts and the largest password into one slash-joined string, so a
        // single equality catches any duplicated row or any rewritten password.
        String count = "SELECT (SELECT count(*) FROM hotel) || '/' || (SELECT count(*) FROM setting) || '/' || (SELECT count(*) FROM role)"
                + " || '/' || (SELECT count(*) FROM _user) || '/' || (SELECT count(*) FROM role_user) || '/' || (SELECT count(*) FROM permission)"
                + " || '/' || (SELECT count(*) FROM role_permission) || '/' || (SELECT max(password) FROM _user)";
        String before = jdbc.queryForObject(count, String.class);

        // Reruns both scripts on the same DataSource the application uses; a script that inserted
        // again or reset a password would change the string.
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql"), new ClassPathResource("data.sql")).execute(dataSource);

        assertEquals(before, jdbc.queryForObject(count, String.class));
    }
}
