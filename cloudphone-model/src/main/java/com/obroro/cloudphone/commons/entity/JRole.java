/*
 * Maps a row of the role table: a required name, its hotel, and two lists of join entities that
 * tie the role to permissions and to users. Both lists are mapped by a field named jRole on
 * JRolePermission and JRoleUser and cascade ALL, so saving or removing a role saves or removes
 * those link rows too. The database assigns the id, prePersist stamps createdAt, and equality and
 * hashing go by the id.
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
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

/**
 * A role of one hotel; its permissions name the staff URLs that its users open.
 */
@Entity
@Table(name = "role")
public class JRole implements Serializable {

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
    private String name;
    /**
     * optional=false: a role cannot be saved without its hotel, and this column is what
     * JHotel.roleList reads.
     */
    @JoinColumn(name = "hotel", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private JHotel hotel;
    /**
     * Inverse sides: a link row is stored against this role only when its own jRole field points
     * here.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "jRole")
    private List<JRolePermission> rolePermissionList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "jRole")
    private List<JRoleUser> roleUserList;

    /**
     * Stamps createdAt before the first insert when it is still null.
     */
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

    public JRole() {
    }

    /**
     * A role that carries only an id, equal to the saved role with that id.
     */
    public JRole(Integer id) {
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

    public JHotel getHotel() {
        return hotel;
    }

    public void setHotel(JHotel hotel) {
        this.hotel = hotel;
    }

    public List<JRolePermission> getRolePermissionList() {
        return rolePermissionList;
    }

    public void setRolePermissionList(List<JRolePermission> rolePermissionList) {
        this.rolePermissionList = rolePermissionList;
    }

    public List<JRoleUser> getRoleUserList() {
        return roleUserList;
    }

    public void setRoleUserList(List<JRoleUser> roleUserList) {
        this.roleUserList = roleUserList;
    }

    /**
     * 0 before the first save, then the id's hash.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also handles null; ids alone decide equality.
        if (!(object instanceof JRole)) {
            return false;
        }
        JRole other = (JRole) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JRole[ id=" + id + " ]";
    }

}
