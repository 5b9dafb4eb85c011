package com.obroro.cloudphone.commons.entity;

import com.obroro.cloudphone.commons.enums.EAuthType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Settings row for one hotel. The required one-to-one join on column hotel means a setting cannot
 * be saved without its JHotel. Images and phones cascade with every operation on the setting.
 */
@Entity
@Table(name = "setting")
@XmlRootElement
@NamedQueries({
    // The JPQL names fields, not columns, so renaming a field means editing the matching query
    // string here.
    @NamedQuery(name = "JSetting.findAll", query = "SELECT j FROM JSetting j"),
    @NamedQuery(name = "JSetting.findById", query = "SELECT j FROM JSetting j WHERE j.id = :id"),
    @NamedQuery(name = "JSetting.findByCreatedAt", query = "SELECT j FROM JSetting j WHERE j.createdAt = :createdAt"),
    @NamedQuery(name = "JSetting.findByUpdatedAt", query = "SELECT j FROM JSetting j WHERE j.updatedAt = :updatedAt"),
    @NamedQuery(name = "JSetting.findByLogLevel", query = "SELECT j FROM JSetting j WHERE j.logLevel = :logLevel"),
    @NamedQuery(name = "JSetting.findByAuthType", query = "SELECT j FROM JSetting j WHERE j.authType = :authType"),
    @NamedQuery(name = "JSetting.findByInternationalization", query = "SELECT j FROM JSetting j WHERE j.internationalization = :internationalization"),
    @NamedQuery(name = "JSetting.findByGuestcenterIntegration", query = "SELECT j FROM JSetting j WHERE j.guestcenterIntegration = :guestcenterIntegration"),
    @NamedQuery(name = "JSetting.findByGuestcenterHost", query = "SELECT j FROM JSetting j WHERE j.guestcenterHost = :guestcenterHost"),
    @NamedQuery(name = "JSetting.findByGuestcenterSsl", query = "SELECT j FROM JSetting j WHERE j.guestcenterSsl = :guestcenterSsl"),
    @NamedQuery(name = "JSetting.findBySipIntegration", query = "SELECT j FROM JSetting j WHERE j.sipIntegration = :sipIntegration"),
    @NamedQuery(name = "JSetting.findBySipHost", query = "SELECT j FROM JSetting j WHERE j.sipHost = :sipHost"),
    @NamedQuery(name = "JSetting.findBySipUser", query = "SELECT j FROM JSetting j WHERE j.sipUser = :sipUser"),
    @NamedQuery(name = "JSetting.findBySipPassword", query = "SELECT j FROM JSetting j WHERE j.sipPassword = :sipPassword"),
    @NamedQuery(name = "JSetting.findByTxgain", query = "SELECT j FROM JSetting j WHERE j.txgain = :txgain"),
    @NamedQuery(name = "JSetting.findByRxgain", query = "SELECT j FROM JSetting j WHERE j.rxgain = :rxgain")})
public class JSetting implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The id. */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    private Integer id;

    /** The created at. */
    @Basic(optional = false)
    @NotNull
    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;

    /** The updated at. */
    @Column(name = "updated_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedAt;

    /** The server url. */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2147483647)
    @Column(name = "server_url")
    private String serverUrl;

    /** The log level. */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2147483647)
    @Column(name = "log_level")
    private String logLevel;

    /** The auth type. */
    @Basic(optional = false)
    @NotNull
    @Column(name = "auth_type")
    private int authType;

    /** The internationalization. */
    @Basic(optional = false)
    @NotNull
    private boolean internationalization;

    /** The guestcenter integration. */
    @Basic(optional = false)
    @NotNull
    @Column(name = "guestcenter_integration")
    private boolean guestcenterIntegration;

    /** The guestcenter host. */
    @Size(max = 2147483647)
    @Column(name = "guestcenter_host")
    private String guestcenterHost;

    /** The guestcenter ssl. */
    @Basic(optional = false)
    @NotNull
    @Column(name = "guestcenter_ssl")
    private boolean guestcenterSsl;

    /** The sip integration. */
    @Basic(optional = false)
    @NotNull
    @Column(name = "sip_integration")
    private boolean sipIntegration;

    /** The sip host. */
    @Size(max = 2147483647)
    @Column(name = "sip_host")
    private String sipHost;

    /** The sip user. */
    @Size(max = 2147483647)
    @Column(name = "sip_user")
    private String sipUser;

    /** The sip password. */
    @Size(max = 2147483647)
    @Column(name = "sip_password")
    private String sipPassword;

    /** The txgain. */
    @Basic(optional = false)
    @NotNull
    private int txgain;

    /** The rxgain. */
    @Basic(optional = false)
    @NotNull
    private int rxgain;

    /** The image list. */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "setting")
    private List<JImage> imageList;

    /** The hotel. */
    @JoinColumn(name = "hotel", referencedColumnName = "id")
    @OneToOne(optional = false)
    private JHotel hotel;

    /** The phone list. */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "setting", orphanRemoval = true)
    @OrderBy(value = "id ASC")
    private List<JPhone> phoneList;

    // Runs before the first insert, not on updates, and only fills values still unset. An authType
    // of 0 counts as unset because 0 is the int default, so 0 can never be stored on insert. An
    // empty serverUrl or logLevel is kept, not defaulted, and the @Size minimum of 1 then rejects
    // it. The hotel and updatedAt get no default.
    @PrePersist
    void prePersist() {

        /** The created at. */
        if (this.createdAt == null)
            this.createdAt = new Date();

        /** The server url. */
        if (this.serverUrl == null)
            this.serverUrl = "https://cloud-phone.example";

        /** The auth type. */
        if (this.authType == 0)
            this.authType = EAuthType.ROOM.getType();

        /** The log level. */
        if (this.logLevel == null)
            this.logLevel = "INFO";

    }

    /**
     * Instantiates a new j setting.
     */
    public JSetting() {
    }

    /**
     * Instantiates a new j setting.
     *
     * @param id the id
     */
    public JSetting(Integer id) {
        this.id = id;
    }

    /**
     * Instantiates a new j setting.
     *
     * @param id the id
     * @param createdAt the created at
     */
    public JSetting(Integer id, Date createdAt) {
        // Leaves hotel unset; prePersist supplies serverUrl, logLevel and authType but not the
        // required hotel.
        this.id = id;
        this.createdAt = createdAt;
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Gets the created at.
     *
     * @return the created at
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * Sets the created at.
     *
     * @param createdAt the new created at
     */
    public void setCreatedAt(Date createdAt) {
        // A caller-supplied creation time is kept; prePersist sets the current time only when this
        // is null.
        this.createdAt = createdAt;
    }

    /**
     * Gets the updated at.
     *
     * @return the updated at
     */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Sets the updated at.
     *
     * @param updatedAt the new updated at
     */
    public void setUpdatedAt(Date updatedAt) {
        // Nothing in this class sets updatedAt; callers keep it current.
        this.updatedAt = updatedAt;
    }

    /**
     * Gets the server url.
     *
     * @return the server url
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Sets the server url.
     *
     * @param serverUrl the new server url
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Gets the log level.
     *
     * @return the log level
     */
    public String getLogLevel() {
        return logLevel;
    }

    /**
     * Sets the log level.
     *
     * @param logLevel the new log level
     */
    public void setLogLevel(String logLevel) {
        // Null is replaced with INFO only on first insert; clearing it later is not backfilled.
        this.logLevel = logLevel;
    }

    /**
     * Gets the auth type.
     *
     * @return the auth type
     */
    public int getAuthType() {
        return authType;
    }

    /**
     * Sets the auth type.
     *
     * @param authType the new auth type
     */
    public void setAuthType(int authType) {
        // A value of 0 is replaced with the type of EAuthType.ROOM on first insert.
        this.authType = authType;
    }

    /**
     * Gets the internationalization.
     *
     * @return the internationalization
     */
    public Boolean getInternationalization() {
        // Returns the primitive field boxed, so it is never null; an unset flag reads false.
        return internationalization;
    }

    /**
     * Sets the internationalization.
     *
     * @param internationalization the new internationalization
     */
    public void setInternationalization(Boolean internationalization) {
        // The argument is unboxed into a primitive field, so null throws NullPointerException. The
        // same holds for the other Boolean and Integer setters.
        this.internationalization = internationalization;
    }

    /**
     * Gets the guestcenter integration.
     *
     * @return the guestcenter integration
     */
    public Boolean getGuestcenterIntegration() {
        return guestcenterIntegration;
    }

    /**
     * Sets the guestcenter integration.
     *
     * @param guestcenterIntegration the new guestcenter integration
     */
    public void setGuestcenterIntegration(Boolean guestcenterIntegration) {
        this.guestcenterIntegration = guestcenterIntegration;
    }

    /**
     * Gets the guestcenter host.
     *
     * @return the guestcenter host
     */
    public String getGuestcenterHost() {
        return guestcenterHost;
    }

    /**
     * Sets the guestcenter host.
     *
     * @param guestcenterHost the new guestcenter host
     */
    public void setGuestcenterHost(String guestcenterHost) {
        this.guestcenterHost = guestcenterHost;
    }

    /**
     * Gets the guestcenter ssl.
     *
     * @return the guestcenter ssl
     */
    public Boolean getGuestcenterSsl() {
        return guestcenterSsl;
    }

    /**
     * Sets the guestcenter ssl.
     *
     * @param guestcenterSsl the new guestcenter ssl
     */
    public void setGuestcenterSsl(Boolean guestcenterSsl) {
        this.guestcenterSsl = guestcenterSsl;
    }

    /**
     * Gets the sip integration.
     *
     * @return the sip integration
     */
    public Boolean getSipIntegration() {
        return sipIntegration;
    }

    /**
     * Sets the sip integration.
     *
     * @param sipIntegration the new sip integration
     */
    public void setSipIntegration(Boolean sipIntegration) {
        this.sipIntegration = sipIntegration;
    }

    /**
     * Gets the sip host.
     *
     * @return the sip host
     */
    public String getSipHost() {
        return sipHost;
    }

    /**
     * Sets the sip host.
     *
     * @param sipHost the new sip host
     */
    public void setSipHost(String sipHost) {
        this.sipHost = sipHost;
    }

    /**
     * Gets the sip user.
     *
     * @return the sip user
     */
    public String getSipUser() {
        return sipUser;
    }

    /**
     * Sets the sip user.
     *
     * @param sipUser the new sip user
     */
    public void setSipUser(String sipUser) {
        this.sipUser = sipUser;
    }

    /**
     * Gets the sip password.
     *
     * @return the sip password
     */
    public String getSipPassword() {
        return sipPassword;
    }

    /**
     * Sets the sip password.
     *
     * @param sipPassword the new sip password
     */
    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    /**
     * Gets the txgain.
     *
     * @return the txgain
     */
    public Integer getTxgain() {
        // Never null; an unset gain reads 0.
        return txgain;
    }

    /**
     * Sets the txgain.
     *
     * @param txgain the new txgain
     */
    public void setTxgain(Integer txgain) {
        this.txgain = txgain;
    }

    /**
     * Gets the rxgain.
     *
     * @return the rxgain
     */
    public Integer getRxgain() {
        return rxgain;
    }

    /**
     * Sets the rxgain.
     *
     * @param rxgain the new rxgain
     */
    public void setRxgain(Integer rxgain) {
        this.rxgain = rxgain;
    }

    /**
     * Gets the image list.
     *
     * @return the image list
     */
    @XmlTransient
    @JsonIgnore
    public List<JImage> getImageList() {
        // Kept out of XML and JSON output, as is the phone list.
        return imageList;
    }

    /**
     * Gets the image.
     *
     * @param type the type
     * @return the image
     */
    public Optional<JImage> getImage(int type) {
        // Requires imageList to be loaded and non-null; a new instance whose list was never set
        // throws NullPointerException. Returns the first image of that type in list order, or
        // empty when none matches.
        return this.imageList.stream().filter(i -> type == i.getType()).findFirst();
    }

    /**
     * Sets the image list.
     *
     * @param imageList the new image list
     */
    public void setImageList(List<JImage> imageList) {
        this.imageList = imageList;
    }

    /**
     * Gets the hotel.
     *
     * @return the hotel
     */
    public JHotel getHotel() {
        return hotel;
    }

    /**
     * Sets the hotel.
     *
     * @param hotel the new hotel
     */
    public void setHotel(JHotel hotel) {
        // Required: the join is not optional, so persisting without a hotel fails.
        this.hotel = hotel;
    }

    /**
     * Gets the phone list.
     *
     * @return the phone list
     */
    @XmlTransient
    @JsonIgnore
    public List<JPhone> getPhoneList() {
        return phoneList;
    }

    /**
     * Sets the phone list.
     *
     * @param phoneList the new phone list
     */
    public void setPhoneList(List<JPhone> phoneList) {
        // Phones are orphan-removed: any phone dropped from this list is deleted when the setting
        // is next flushed. The id order applies only when the list is loaded.
        this.phoneList = phoneList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the id, so every unsaved instance hashes to 0. The hash changes once the
        // database assigns an id, so a new setting put in a hash set before persist may not be
        // found afterwards.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JSetting)) {
            return false;
        }
        JSetting other = (JSetting) object;
        // Two instances that both lack an id compare equal; any other pair is equal only when ids
        // match. The instanceof check lets subclasses, such as provider proxies, compare equal by
        // id.
        if ((this.id == null && other.id != null)
                || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JSetting[ id=" + id + " ]";
    }

}
