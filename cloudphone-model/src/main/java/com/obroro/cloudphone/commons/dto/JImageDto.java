/*
 * Holds an image form's src and type as plain mutable fields; type is a primitive int, so a form
 * that never sets it leaves 0 rather than null.
 */
package com.obroro.cloudphone.commons.dto;

/**
 * Image form fields: the src that /upload answered, relative to the uploads folder, and the
 * EImage type.
 */
public class JImageDto {

    private String src;
    private int type;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
