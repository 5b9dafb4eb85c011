/*
 * Maps a row of the image table: a required src and integer type, plus optional links to the user,
 * room or setting the picture belongs to. The database assigns the id on insert, prePersist stamps
 * createdAt just before that, and equality and hashing follow the id.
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
 * An uploaded picture. src is the URL it is served at, "/<hotel>/image/<folder>/<file>", whose
 * part after "/image/" is the file under the uploads folder; type is an EImage type.
 */
@Entity
@Table(name = "image")
public class JImage implements Serializable {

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
    private String src;
    @Basic(optional = false)
    @NotNull
    private Integer type;
    /**
     * These three joins are optional and independent of one another, so one image may point at no
     * owner, one owner or several. Each is the owning side, so JRoom.imageList sees an image only
     * through its room column.
     */
    @JoinColumn(name = "_user", referencedColumnName = "id")
    @ManyToOne
    private JUser user;
    @JoinColumn(name = "room", referencedColumnName = "id")
    @ManyToOne
    private JRoom room;
    @JoinColumn(name = "setting", referencedColumnName = "id")
    @ManyToOne
    private JSetting setting;

    /**
     * Leaves a preset createdAt alone and stamps the current time only when it is null.
     */
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

    public JImage() {
    }

    /**
     * Builds an image known only by its id, equal to any other image with that id.
     */
    public JImage(Integer id) {
        this.id = id;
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public JUser getUser() {
        return user;
    }

    public void setUser(JUser user) {
        this.user = user;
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
     * An unsaved image hashes to 0, and its hash changes once the id is assigned.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        // Two unsaved images, both with a null id, compare equal here.
        if (!(object instanceof JImage)) {
            return false;
        }
        JImage other = (JImage) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JImage[ id=" + id + " ]";
    }

}
