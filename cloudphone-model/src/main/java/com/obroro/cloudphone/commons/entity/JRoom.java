/*
 * Maps a row of the room table: a required number, an optional message, its hotel, and three child
 * lists of phones, images and authorizations, each of which points back through a room field.
 * Every list cascades all operations, but only the phone list removes orphans, and it loads
 * ordered by id. The id comes from the database on insert, prePersist stamps createdAt, and
 * equality and hashing use the id.
 */
package com.obroro.cloudphone.commons.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

/**
 * A room of a hotel: its number, the link written in it (message), its QR code image and its own
 * copy of the hotel's phones, all saved and deleted with it.
 */
@Entity
@Table(name = "room")
public class JRoom implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    private Integer id;
    @Basic(optional = false)
    @NotNull
    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;
    @Column(name = "updated_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedAt;
    @Basic(optional = false)
    @NotNull
    private String number;
    private String message;
    /**
     * optional=false: a room needs its hotel before it is saved, and this is the column
     * JHotel.roomList reads.
     */
    @JoinColumn(name = "hotel", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private JHotel hotel;
    /**
     * orphanRemoval deletes any phone taken out of this list at flush, so changing a room's phones
     * means changing this list. Phones load in ascending id order, which with generated ids is
     * usually the order in which they were inserted.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "room", orphanRemoval = true)
    @OrderBy(value = "id ASC")
    private List<JPhone> phoneList;
    /**
     * These two lists also cascade everything, but without orphan removal, so taking an image or
     * an authorization out of a list leaves its row in place.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "room")
    private List<JImage> imageList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "room")
    private List<JAuthorization> jAuthorizationList;

    /**
     * Fills createdAt just before the insert, only when it is still null.
     */
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public List<JImage> getImageList() {
        return imageList;
    }

    public void setImageList(List<JImage> imageList) {
        this.imageList = imageList;
    }

    /**
     * Hash 0 for an unsaved room, and the id's hash afterwards.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JRoom)) {
            return false;
        }
        JRoom other = (JRoom) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JRoom[ id=" + id + " ]";
    }

}
