/*
 * Base for end-to-end tests that start the whole app on a random port and drive it over real HTTP.
 * Each Browser owns its own cookie store, so separate Browsers act as separate sessions. Redirects
 * are never followed automatically, so tests can check each Location. The helpers build on one
 * another: signIn logs a Browser in, newHotel uses it to create a hotel, saveSettings and guest
 * post the hotel's forms, and rate reuses the guest's "callAuth" cookie.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obroro.cloudphone.commons.enums.EAuthType;
import com.obroro.cloudphone.web.start.SpringBootWebApplication;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The program as it runs: started on the test database of PostgreSQL, used over HTTP by browsers
 * that keep their cookies and show each redirect.
 */
@SpringBootTest(classes = SpringBootWebApplication.class, webEnvironment = WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:postgresql://localhost:5432/cloudphone_test")
public abstract class ACloudPhoneTest {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    @LocalServerPort
    private int port;

    @Value("${server.servlet.context-path}")
    private String contextPath;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * A name not used before, also across runs on the same database, e.g. "h1a2b3c-4".
     */
    protected static String unique(String prefix) {
        // The time in base 36 separates runs, and the counter separates names made within one
        // millisecond of one run.
        return prefix + Long.toString(System.currentTimeMillis(), 36) + "-" + COUNTER.incrementAndGet();
    }

    protected Browser browser() {
        return new Browser();
    }

    protected Browser signIn(String hotel, String login, String password) {
        Browser browser = new Browser();
        // A good login answers with a redirect to the hotel's room page, so wrong credentials fail
        // the test here.
        assertEquals("/" + hotel + "/cadastro/quarto",
                browser.post("/" + hotel + "/login", "login", login, "password", password).location());
        return browser;
    }

    /**
     * A hotel made by the operator, as its screen makes one: its admin / master signs in there.
     */
    protected String newHotel() {
        String nickname = unique("h");
        signIn("obroro", "admin", "master").post("/obroro/cadastro/hotel", "name", "Hotel " + nickname, "nickname", nickname,
                "password", "master");
        return nickname;
    }

    /**
     * Saves the hotel's settings from its page, with that auth type and these phones (name, number
     * pairs), each in red.
     */
    protected Page saveSettings(Browser staff, String hotel, EAuthType authType, String... phones) {
        List<String> form = new ArrayList<>(List.of("serverUrl", "http://localhost", "logLevel", "INFO", "authType",
                String.valueOf(authType.getType()), "txgain", "0", "rxgain", "0"));
        // phones come as name, number pairs indexed by i / 2: ("Bar", "12", "Pool", "14") gives
        // phoneList[0] Bar 12 and phoneList[1] Pool 14.
        for (int i = 0; i < phones.length; i += 2) {
            form.addAll(List.of("phoneList[" + i / 2 + "].name", phones[i], "phoneList[" + i / 2 + "].number", phones[i + 1],
                    "phoneList[" + i / 2 + "].color", "#ff0000"));
        }
        return staff.post("/" + hotel + "/propriedades-bot/configuracoes", form.toArray(new String[0]));
    }

    /**
     * A guest who sent the form of the hotel's call page (number, name, phone...).
     */
    protected Browser guest(String hotel, String... form) {
        Browser guest = new Browser();
        guest.post("/" + hotel + "/ligar", form);
        return guest;
    }

    protected Page rate(Browser guest, String hotel, String message) {
        // The guest must already hold a callAuth cookie, since a null value makes
        // URLEncoder.encode throw.
        return guest.post("/" + hotel + "/ligar/auth", "rating", "5", "experience", "4", "message", message, "v", guest.cookie("callAuth"));
    }

    protected int roleId(String hotel, String role) {
        // queryForObject throws when the hotel has no role of that name.
        return jdbc.queryForObject("SELECT r.id FROM role r JOIN hotel h ON r.hotel = h.id WHERE h.nickname = ? AND r.name = ?",
                Integer.class, hotel, role);
    }

    public class Browser {

        private final CookieManager cookies = new CookieManager();

        /**
         * HttpClient follows no redirects unless told to, which lets location() see each one.
         */
        private final HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();

        /**
         * Path and query after the context path, e.g. "/obroro/login".
         */
        public Page get(String path) {
            return send(HttpRequest.newBuilder(uri(path)).GET());
        }

        public Page post(String path, String... namesAndValues) {
            List<String> form = new ArrayList<>();
            // Values come in name, value pairs; each is form-encoded and joined with "&", so "a
            // b", "1" gives "a+b=1".
            for (int i = 0; i < namesAndValues.length; i += 2) {
                form.add(URLEncoder.encode(namesAndValues[i], StandardCharsets.UTF_8) + "="
                        + URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
            }
            return send(HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(String.join("&", form))));
        }

        /**
         * The page the browser shows in the end, after the redirects.
         */
        public String show(String path) {
            Page page = get(path);
            // Follows each redirect by hand with the same cookies, then requires the last page to
            // be a 200.
            while (page.location() != null) {
                page = get(page.location());
            }
            assertEquals(200, page.status());
            return page.body();
        }

        public Page send(HttpRequest.Builder request) {
            try {
                return new Page(client.send(request.build(), HttpResponse.BodyHandlers.ofString()));
            } catch (IOException | InterruptedException ex) {
                // Wraps the checked errors so tests need no throws clause.
                throw new IllegalStateException(ex);
            }
        }

        public URI uri(String path) {
            // path must start with "/", since it is appended directly after the context path.
            return URI.create("http://localhost:" + port + contextPath + path);
        }

        public String cookie(String name) {
            return cookies.getCookieStore().getCookies().stream().filter(c -> c.getName().equals(name))
                    .map(HttpCookie::getValue).findFirst().orElse(null);
        }
    }

    public static class Page {

        private final HttpResponse<String> response;

        Page(HttpResponse<String> response) {
            this.response = response;
        }

        public int status() {
            return response.statusCode();
        }

        public String body() {
            return response.body();
        }

        public String header(String name) {
            return response.headers().firstValue(name).orElse(null);
        }

        /**
         * Where a redirect leads, after the context path; null when it is no redirect.
         */
        public String location() {
            return response.headers().firstValue("Location").map(l -> l.substring(l.indexOf("/cloudphone") + "/cloudphone".length()))
                    .orElse(null);
        }
    }
}
