/*
 * Drives user management through the web layer. An admin creates a user with the Recepção role and
 * then edits it, a user edits their own profile, and submissions without a role or for an unknown
 * login are rejected. Each outcome is checked three ways: by the message on the page read after
 * the post, by counting rows with SQL, and by whether a fresh sign-in lands on
 * /obroro/cadastro/quarto.
 */
package com.obroro.cloudphone.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UserTest extends ACloudPhoneTest {

    private String recepcao() {
        // Form parameters are strings, so the role id is converted before posting.
        return String.valueOf(roleId("obroro", "Recepção"));
    }

    private String create(Browser admin, String login) {
        admin.post("/obroro/cadastro/usuario", "name", "Nome " + login, "login", login, "password", "123", "roles", recepcao());
        // Returns the page read after the post, which is where the save message is checked.
        return admin.show("/obroro/cadastro/usuario");
    }

    private boolean signsIn(String login, String password) {
        // Uses a new browser each time so an existing session cannot affect the result; only a
        // redirect to the room register page counts as success.
        return "/obroro/cadastro/quarto".equals(browser().post("/obroro/login", "login", login, "password", password).location());
    }

    @Test
    void staffCreateAUserWhoSignsIn() {
        String login = unique("u");
        String page = create(signIn("obroro", "admin", "master"), login);

        assertTrue(page.contains("Usuário salvo com sucesso!"));
        assertTrue(page.contains("<b>" + login + "</b>"));
        assertEquals(200, signIn("obroro", login, "123").get("/obroro/cadastro/quarto").status());
    }

    @Test
    void staffEditAUser() {
        Browser admin = signIn("obroro", "admin", "master");
        String login = unique("u");
        create(admin, login);

        admin.post("/obroro/cadastro/usuario/editar", "login", login, "name", "Novo nome", "password", "456", "roles", recepcao());
        String page = admin.show("/obroro/cadastro/usuario");
        assertTrue(page.contains("Usuário salvo com sucesso!"));
        assertTrue(page.contains("value=\"Novo nome\""));
        assertTrue(signsIn(login, "456"));
        // The old password must stop working once the edit sets a new one.
        assertTrue(!signsIn(login, "123"));
        // Re-saving the same role must leave exactly one role_user row, not a second link.
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM role_user ru JOIN _user u ON ru._user = u.id WHERE u.login = ?",
                Integer.class, login));

        // An empty password on edit keeps the stored one, so 456 still signs in.
        admin.post("/obroro/cadastro/usuario/editar", "login", login, "name", "Novo nome", "password", "", "roles", recepcao());
        assertTrue(signsIn(login, "456"));
    }

    @Test
    void aUserEditsTheProfile() {
        String login = unique("u");
        create(signIn("obroro", "admin", "master"), login);
        Browser user = signIn("obroro", login, "123");
        assertTrue(user.show("/obroro/perfil").contains("Login: " + login));

        // The profile form takes the new password twice, and a successful save redirects back to
        // /obroro/perfil.
        assertEquals("/obroro/perfil", user.post("/obroro/perfil", "name", "Outro nome", "password", "789", "confirmPassword", "789").location());
        String page = user.show("/obroro/perfil");
        assertTrue(page.contains("Perfil salvo com sucesso!"));
        assertTrue(page.contains("value=\"Outro nome\""));
        assertTrue(signsIn(login, "789"));

        // An empty password with no confirmation leaves the password as 789.
        user.post("/obroro/perfil", "name", "Outro nome", "password", "");
        assertTrue(signsIn(login, "789"));
    }

    @Test
    void aUserNeedsARoleAndAnEditAKnownLogin() {
        Browser admin = signIn("obroro", "admin", "master");
        String login = unique("u");
        // No roles parameter is sent, so the save must fail and insert no row.
        admin.post("/obroro/cadastro/usuario", "name", "Sem função", "login", login, "password", "123");
        assertTrue(admin.show("/obroro/cadastro/usuario").contains("Erro ao salvar usuário!"));
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM _user WHERE login = ?", Integer.class, login));

        // Editing a login that does not exist must fail and must not create that user.
        admin.post("/obroro/cadastro/usuario/editar", "login", login, "name", "X", "password", "1", "roles", recepcao());
        assertTrue(admin.show("/obroro/cadastro/usuario").contains("Erro ao salvar usuário!"));
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM _user WHERE login = ?", Integer.class, login));
    }
}
