/*
 * Carries a room's id, number and message, plus its related images, authorizations, hotel and
 * phones, as mutable fields with getters and setters. The setters store the given references
 * directly rather than copies. getImage adds a lookup that scans the image list for the first
 * image of a given type. Every list starts null until its setter is called.
 */
package com.obroro.cloudphone.commons.dto;

import com.obroro.cloudphone.commons.entity.JAuthorization;
import com.obroro.cloudphone.commons.entity.JHotel;
import com.obroro.cloudphone.commons.entity.JImage;
import com.obroro.cloudphone.commons.entity.JPhone;

import java.util.List;
import java.util.Optional;

public class JRoomDto {

    private Integer id;
    private String number;
    private String message;
    private List<JImage> imageList;
    /**
     * Named jAuthorizationList but exposed through getAuthorizationList and setAuthorizationList,
     * so JavaBeans property mapping sees it as authorizationList.
     */
    private List<JAuthorization> jAuthorizationList;
    private JHotel hotel;
    private List<JPhone> phoneList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<JImage> getImageList() {
        return imageList;
    }

    /**
     * Scans imageList in list order and returns the first image whose getType() equals type, or an
     * empty Optional when none match. For example, with images of types 1, 2, 2 and type 2, it
     * returns the second image. Calling it before setImageList, or after setImageList(null),
     * throws NullPointerException.
     */
    public Optional<JImage> getImage(final int type) {
        return imageList.stream().filter((image) -> type == image.getType()).findFirst();
    }

    public void setImageList(List<JImage> jImageList) {
        this.imageList = jImageList;
    }

    public List<JAuthorization> getAuthorizationList() {
        return jAuthorizationList;
    }

    public void setAuthorizationList(List<JAuthorization> jAuthorizationList) {
        this.jAuthorizationList = jAuthorizationList;
    }

    public JHotel getHotel() {
        return hotel;
    }

    public void setHotel(JHotel hotel) {
        this.hotel = hotel;
    }

    public List<JPhone> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<JPhone> phoneList) {
        this.phoneList = phoneList;
    }
}
