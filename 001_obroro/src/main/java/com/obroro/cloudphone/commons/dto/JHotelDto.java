package com.obroro.cloudphone.commons.dto;

/**
 * Hotel form fields.
 */
public class JHotelDto {

    private String name;
    private String nickname;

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
}
