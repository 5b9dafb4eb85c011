/*
 * Maps a row of the rating table: the guest's name, a numeric rating and an experience score, a
 * message, the hotel setting it belongs to and, optionally, the room. The database sets the id on
 * insert, prePersist stamps createdAt beforehand, and equality and hashing go by the id.
 */
package com.obroro.cloudphone.commons.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

/**
 * A guest's rating of the service, tied to the hotel's setting and, when known, to the room.
 */
@Entity
@Table(name = "rating")
public class JRating implements Serializable {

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
    private String name;
    /**
     * Both scores are nullable Integers with no range check here, so any int or null can be
     * stored.
     */
    private Integer rating;
    private Integer experience;
    private String message;
    /**
     * Optional: a rating with no known room keeps this column null.
     */
    @JoinColumn(name = "room", referencedColumnName = "id")
    @ManyToOne
    private JRoom room;
    /**
     * optional=false makes the setting required, so a rating must be given its setting before it
     * is saved.
     */
    @JoinColumn(name = "setting", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private JSetting setting;

    /**
     * Keeps a preset createdAt; only a null one is replaced by the current time.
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getExperience() {
        return experience;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JRoom getRoom() {
        return room;
    }

    public void setRoom(JRoom room) {
        this.room = room;
    }

    public JSetting getSetting() {
        return setting;
    }

    public void setSetting(JSetting setting) {
        this.setting = setting;
    }

    /**
     * The hash is 0 until the id is assigned, then the id's hash, e.g. 12 for id 12.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        // Compares ids: two unsaved ratings are equal, and a saved one equals only a rating with
        // the same id.
        if (!(object instanceof JRating)) {
            return false;
        }
        JRating other = (JRating) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JRating[ id=" + id + " ]";
    }

}
