/*
 * Holds a user form's name, login and password as plain mutable fields with no validation; any
 * field left unset reads back as null.
 */
package com.obroro.cloudphone.commons.dto;

/**
 * User form fields; the password comes in plain text, as typed.
 */
public class JUserDto {

    private String name;
    private String login;
    /**
     * Kept exactly as given; nothing in this class hashes or clears it.
     */
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
