/*
 * Maps a row of the permission table: a required name, an optional description and the role links
 * that grant it. It carries no hotel reference, so one permission row can be linked through
 * JRolePermission to roles of any hotel. The id comes from the database on insert, and prePersist
 * stamps createdAt just before that.
 */
package com.obroro.cloudphone.commons.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

/**
 * A permission is named by the staff URL it opens, after the hotel, e.g. "cadastro/quarto".
 */
@Entity
@Table(name = "permission")
public class JPermission implements Serializable {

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
    private String description;
    /**
     * Inverse side with no cascade, so persisting or removing a permission leaves its
     * JRolePermission rows untouched; the list on JRole is the one that cascades.
     */
    @OneToMany(mappedBy = "permission")
    private List<JRolePermission> rolePermissionList;

    /**
     * Stamps createdAt only if the caller left it null.
     */
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

    public JPermission() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<JRolePermission> getRolePermissionList() {
        return rolePermissionList;
    }

    public void setRolePermissionList(List<JRolePermission> rolePermissionList) {
        this.rolePermissionList = rolePermissionList;
    }

    /**
     * Returns 0 before the first save and the id's hash afterwards, so the hash of a new
     * permission changes when it is first saved.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        // Ids decide equality; a null id equals only another null id.
        if (!(object instanceof JPermission)) {
            return false;
        }
        JPermission other = (JPermission) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JPermission[ id=" + id + " ]";
    }

}
