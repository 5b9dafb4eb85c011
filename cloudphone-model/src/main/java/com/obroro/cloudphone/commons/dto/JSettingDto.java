/*
 * Carries a setting's server, logging, authentication, guest-center and SIP values, along with its
 * images, hotel and phones, as mutable fields with getters and setters. The flag and gain fields
 * are primitives while their accessors use Boolean and Integer. Values are therefore boxed on read
 * and unboxed on write. getImage looks up the first image of a given type in the image list, which
 * must have been set first.
 */
package com.obroro.cloudphone.commons.dto;

import com.obroro.cloudphone.commons.entity.JHotel;
import com.obroro.cloudphone.commons.entity.JImage;
import com.obroro.cloudphone.commons.entity.JPhone;

import java.util.List;
import java.util.Optional;

public class JSettingDto {

    /**
     * Boxed Integer, so unlike the flag and gain fields it reads null until set.
     */
    private Integer id;
    private String serverUrl;
    private String logLevel;
    /**
     * Primitive int, so it reads 0 until set and cannot hold an absent value.
     */
    private int authType;
    /**
     * The four boolean flags default to false and are exposed as Boolean. Their setters unbox, so
     * passing null throws NullPointerException rather than clearing the flag.
     */
    private boolean internationalization;
    private boolean guestcenterIntegration;
    private String guestcenterHost;
    private boolean guestcenterSsl;
    private boolean sipIntegration;
    private String sipHost;
    private String sipUser;
    
    private String sipPassword;
    
    /**
     * The gains are primitive ints defaulting to 0. setTxgain and setRxgain take Integer and unbox
     * it, so a null argument throws NullPointerException.
     */
    private int txgain;
    
    private int rxgain;
    /**
     * Starts null; getImage depends on it having been set.
     */
    private List<JImage> imageList;
    private JHotel hotel;
    private List<JPhone> phoneList;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * Boxes the primitive flag, so this never returns null and gives false when unset.
     */
    public Boolean getInternationalization() {
        return internationalization;
    }

    /**
     * Unboxes the argument: setInternationalization(null) throws NullPointerException and leaves
     * the flag unchanged.
     */
    public void setInternationalization(Boolean internationalization) {
        this.internationalization = internationalization;
    }

    public Boolean getGuestcenterIntegration() {
        return guestcenterIntegration;
    }

    public void setGuestcenterIntegration(Boolean guestcenterIntegration) {
        this.guestcenterIntegration = guestcenterIntegration;
    }

    public String getGuestcenterHost() {
        return guestcenterHost;
    }

    public void setGuestcenterHost(String guestcenterHost) {
        this.guestcenterHost = guestcenterHost;
    }

    public Boolean getGuestcenterSsl() {
        return guestcenterSsl;
    }

    public void setGuestcenterSsl(Boolean guestcenterSsl) {
        this.guestcenterSsl = guestcenterSsl;
    }

    public Boolean getSipIntegration() {
        return sipIntegration;
    }

    public void setSipIntegration(Boolean sipIntegration) {
        this.sipIntegration = sipIntegration;
    }

    public String getSipHost() {
        return sipHost;
    }

    public void setSipHost(String sipHost) {
        this.sipHost = sipHost;
    }

    public String getSipUser() {
        return sipUser;
    }

    public void setSipUser(String sipUser) {
        this.sipUser = sipUser;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    /**
     * Boxes txgain, so the result is never null; it is 0 when unset.
     */
    public Integer getTxgain() {
        return txgain;
    }

    /**
     * Unboxing assignment: setTxgain(null) throws NullPointerException and leaves txgain
     * unchanged.
     */
    public void setTxgain(Integer txgain) {
        this.txgain = txgain;
    }

    public Integer getRxgain() {
        return rxgain;
    }

    public void setRxgain(Integer rxgain) {
        this.rxgain = rxgain;
    }

    public List<JImage> getImageList() {
        return imageList;
    }
    
    /**
     * Returns the first image in list order whose getType() equals type, or an empty Optional when
     * none match. With images of types 3, 1, 3 and type 3, the first element is returned. Throws
     * NullPointerException if imageList was never set.
     */
    public Optional<JImage> getImage(final int type) {
        return imageList.stream().filter((image) -> type == image.getType()).findFirst();
    }

    public void setImageList(List<JImage> imageList) {
        this.imageList = imageList;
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
