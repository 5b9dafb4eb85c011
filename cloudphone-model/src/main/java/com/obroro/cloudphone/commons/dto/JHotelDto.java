/*
 * Carries the name, nickname and admin password of a hotel form as plain mutable fields with no
 * checks; each getter returns what the last setter stored, or null until it is set.
 */
package com.obroro.cloudphone.commons.dto;

/**
 * Hotel form fields; the password is that of the hotel's admin user.
 */
public class JHotelDto {

    private String name;
    private String nickname;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
