/*
 * Maps a row of the hotel table and is the root of a hotel's data: roles, users, rooms and the
 * single setting all point back here through their own hotel field, and every operation on the
 * hotel cascades to them. The database generates the id on insert, so it stays null until then;
 * prePersist stamps createdAt just before that insert. Identity, hashing and equality rest on that
 * id alone.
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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

/**
 * A hotel, known in every URL by its nickname. Its setting, roles, users and rooms are saved and
 * deleted with it.
 */
@Entity
@Table(name = "hotel")
public class JHotel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until the insert returns it; hashCode and equals read it, so a hotel's hash goes from 0
     * to the id's hash at its first save.
     */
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
    private String name;
    @Basic(optional = false)
    @NotNull
    private String nickname;
    /**
     * The three lists and the setting are inverse sides: each child's hotel field holds the key,
     * so adding a child here without setting its hotel stores no link. Cascade ALL removes every
     * one of them when the hotel is removed.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "hotel")
    private List<JRole> roleList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "hotel")
    private List<JUser> userList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "hotel")
    private List<JRoom> roomList;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "hotel")
    private JSetting setting;

    /**
     * Fills createdAt only when it is null, so a value set before saving is kept.
     */
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

    public JHotel() {
    }

    /**
     * Yields a hotel equal to any loaded hotel with the same id, because equals compares ids only;
     * name and nickname stay null.
     */
    public JHotel(Integer id) {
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

    public List<JRole> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<JRole> roleList) {
        this.roleList = roleList;
    }

    public List<JUser> getUserList() {
        return userList;
    }

    public void setUserList(List<JUser> userList) {
        this.userList = userList;
    }

    public List<JRoom> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<JRoom> roomList) {
        this.roomList = roomList;
    }

    public JSetting getSetting() {
        return setting;
    }

    public void setSetting(JSetting setting) {
        this.setting = setting;
    }

    /**
     * Zero for an unsaved hotel, otherwise the id's hash: Integer 7 hashes to 7.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    // Equal by id, as the other entities; two unsaved hotels compare equal.
    @Override
    public boolean equals(Object object) {
        // instanceof also rejects null; an instance of a subclass with the same id compares equal.
        if (!(object instanceof JHotel)) {
            return false;
        }
        JHotel other = (JHotel) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JHotel[ id=" + id + " ]";
    }

}
