/*
 * Signs staff in and out through the login form, and checks which pages the request guard lets
 * each user reach. The remember-me cookie holds a token that signs a new browser in on its own,
 * and it is cleared by a plain sign-in or by signing out. Access follows hotel and role. An
 * unknown hotel answers 404, and anonymous or unpermitted requests go to the hotel's login page
 * without taking effect. A user with several roles reaches a page if any one of them grants it.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obroro.cloudphone.model.util.JWTUtils;

import java.net.http.HttpRequest;

import org.junit.jupiter.api.Test;

class SignInTest extends ACloudPhoneTest {

    /**
     * The message the login page shows after a failed sign-in.
     */
    private static final String FAILED = "Usuário ou senha não conferem!";

    /**
     * A user of the role Recepção of obroro, which opens the rooms, not the users.
     */
    private String receptionist() {
        // unique makes the login new on each run. The user gets the password 123 and only the
        // Recepção role of that hotel.
        String login = unique("r");
        signIn("obroro", "admin", "master").post("/obroro/cadastro/usuario", "name", "Recepcionista", "login", login,
                "password", "123", "roles", String.valueOf(roleId("obroro", "Recepção")));
        return login;
    }

    @Test
    void staffSignInAndOut() {
        Browser browser = browser();
        // A wrong password redirects back to the login page, which then shows FAILED.
        assertEquals("/obroro/login", browser.post("/obroro/login", "login", "admin", "password", "wrong").location());
        assertTrue(browser.show("/obroro/login").contains(FAILED));

        assertEquals("/obroro/cadastro/quarto", browser.post("/obroro/login", "login", "admin", "password", "master").location());
        assertTrue(browser.show("/obroro/cadastro/quarto").contains("<h1>Quartos</h1>"));
        // A signed-in user who opens the login page is sent on to the rooms page.
        assertEquals("/obroro/cadastro/quarto", browser.get("/obroro/login").location());

        // /sair signs out and redirects to login, and the rooms page then sends the browser to
        // login as well.
        assertEquals("/obroro/login", browser.get("/obroro/sair").location());
        assertEquals("/obroro/login", browser.get("/obroro/cadastro/quarto").location());
    }

    @Test
    void rememberMeSignsInANewSession() {
        Browser browser = browser();
        browser.post("/obroro/login", "login", "admin", "password", "master", "remember", "true");
        String token = browser.cookie("currentUser");
        assertNotNull(token);
        // the cookie can be read by whoever holds it, so it must not carry the password
        assertFalse(JWTUtils.decode(token).contains("master"));
        Browser next = browser();
        // The new browser sends only the cookie header, with no session of its own, and still gets
        // the rooms page.
        assertEquals(200, next.send(HttpRequest.newBuilder(next.uri("/obroro/cadastro/quarto")).header("Cookie", "currentUser=" + token))
                .status());

        // Signing in again without remember drops the cookie, and signing out after a remembered
        // sign-in drops it too.
        browser.post("/obroro/login", "login", "admin", "password", "master");
        assertNull(browser.cookie("currentUser"));
        browser.post("/obroro/login", "login", "admin", "password", "master", "remember", "true");
        browser.get("/obroro/sair");
        assertNull(browser.cookie("currentUser"));
    }

    @Test
    void signInFailsForAnInactiveUserOrOneOfAnotherHotel() {
        String login = receptionist();
        // The user is switched off in the database, so the right password no longer signs in.
        jdbc.update("UPDATE _user SET active = false WHERE login = ?", login);
        assertEquals("/obroro/login", browser().post("/obroro/login", "login", login, "password", "123").location());

        String hotel = newHotel();
        // An unknown login fails even with the admin password, and a login that the new hotel does
        // not have fails on its login page.
        assertEquals("/obroro/login", browser().post("/obroro/login", "login", "nobody", "password", "master").location());
        assertEquals("/" + hotel + "/login", browser().post("/" + hotel + "/login", "login", "maria", "password", "123").location());
    }

    @Test
    void interceptorGuardsEachHotel() {
        // A hotel nickname that does not exist answers 404 instead of a login redirect.
        assertEquals(404, browser().get("/nohotel/cadastro/quarto").status());
        assertEquals("/obroro/login", browser().get("/obroro/cadastro/quarto").location());
        // The guest form and static resources need no sign-in.
        assertEquals(200, browser().get("/obroro/ligar").status());
        assertEquals(200, browser().get("/res/img/no-hotel-logo.png").status());

        // an anonymous post is sent to the login page and goes no further
        String number = String.valueOf(System.currentTimeMillis());
        assertEquals("/obroro/login", browser().post("/obroro/cadastro/quarto", "number", number).location());
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM room WHERE number = ?", Integer.class, number));

        Browser admin = signIn("obroro", "admin", "master");
        assertEquals(200, admin.get("/obroro/cadastro/usuario").status());
        assertEquals(200, admin.get("/obroro/relatorio/avaliacoes").status());

        String login = receptionist();
        Browser receptionist = signIn("obroro", login, "123");
        // The receptionist's role reaches rooms, reports and the guest help page, but not users.
        assertEquals(200, receptionist.get("/obroro/cadastro/quarto").status());
        assertEquals(200, receptionist.get("/obroro/relatorio/avaliacoes").status());
        assertEquals(200, receptionist.get("/obroro/ligar/faq").status());
        assertEquals("/obroro/login", receptionist.get("/obroro/cadastro/usuario").location());
        String intruder = unique("x");
        // A post to the users page is refused the same way, and the count shows that no user was
        // created.
        assertEquals("/obroro/login", receptionist.post("/obroro/cadastro/usuario", "name", "X", "login", intruder,
                "password", "1", "roles", String.valueOf(roleId("obroro", "Recepção"))).location());
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM _user WHERE login = ?", Integer.class, intruder));
    }

    @Test
    void oneRoleThatGrantsThePageIsEnough() {
        String hotel = newHotel();
        // Two roles are created for the new hotel, and only Recepção gets the cadastro/quarto
        // permission, so Bar grants no page.
        jdbc.update("INSERT INTO role (created_at, name, hotel) SELECT now(), r.name, h.id FROM hotel h,"
                + " (VALUES ('Recepção'), ('Bar')) AS r (name) WHERE h.nickname = ?", hotel);
        jdbc.update("INSERT INTO role_permission (role, permission, created_at) SELECT ?, id, now() FROM permission"
                + " WHERE name = 'cadastro/quarto'", roleId(hotel, "Recepção"));
        // The user gets both roles, with Bar first.
        signIn(hotel, "admin", "master").post("/" + hotel + "/cadastro/usuario", "name", "Ana", "login", "ana", "password", "1",
                "roles", String.valueOf(roleId(hotel, "Bar")), "roles", String.valueOf(roleId(hotel, "Recepção")));

        Browser ana = signIn(hotel, "ana", "1");
        // Rooms open because one of the two roles grants them. Users redirect to login because
        // neither role grants that page.
        assertEquals(200, ana.get("/" + hotel + "/cadastro/quarto").status());
        assertEquals("/" + hotel + "/login", ana.get("/" + hotel + "/cadastro/usuario").location());
    }
}
