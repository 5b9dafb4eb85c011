/*
 * Maps one row of the role_user table linking a role to a user, keyed by the embedded JRoleUserPK
 * of the two ids. The user and role associations share the key's columns but cannot write them, so
 * the key alone decides what is stored. prePersist derives a missing key from the associated ids
 * and stamps createdAt. equals and hashCode depend only on the key.
 */
package com.obroro.cloudphone.commons.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "role_user")
@XmlRootElement
@NamedQueries({
    // Role and user filters go through roleUserPK, so they compare Integer ids rather than
    // entities.
    @NamedQuery(name = "JRoleUser.findAll", query = "SELECT j FROM JRoleUser j"),
    @NamedQuery(name = "JRoleUser.findByRole", query = "SELECT j FROM JRoleUser j WHERE j.roleUserPK.role = :role"),
    @NamedQuery(name = "JRoleUser.findByUser", query = "SELECT j FROM JRoleUser j WHERE j.roleUserPK.user = :user"),
    @NamedQuery(name = "JRoleUser.findByCreatedAt", query = "SELECT j FROM JRoleUser j WHERE j.createdAt = :createdAt"),
    @NamedQuery(name = "JRoleUser.findByUpdatedAt", query = "SELECT j FROM JRoleUser j WHERE j.updatedAt = :updatedAt")})
public class JRoleUser implements Serializable {

    private static final long serialVersionUID = 1L;
    // Composite key; the _user and role columns are written only through this field.
    @EmbeddedId
    protected JRoleUserPK roleUserPK;
    // Required column; prePersist sets it to the current time if it is still null at first
    // persist.
    @Basic(optional = false)
    @NotNull
    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;
    @Column(name = "updated_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedAt;
    // Read-only view of the _user column; assigning a different user without updating roleUserPK
    // leaves the stored link unchanged.
    @JoinColumn(name = "_user", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private JUser user;
    @JoinColumn(name = "role", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private JRole jRole;

    // Before first persist, defaults createdAt to now, then, if no key was set, builds it as (role
    // id, user id). Throws NullPointerException if the key is null and jRole or user is null.
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
        if (roleUserPK == null) {
            this.roleUserPK = new JRoleUserPK(this.jRole.getId(), this.user.getId());
        }
    }
    
    public JRoleUser() {
    }

    public JRoleUser(JRoleUserPK roleUserPK) {
        this.roleUserPK = roleUserPK;
    }

    public JRoleUser(JRoleUserPK roleUserPK, Date createdAt) {
        this.roleUserPK = roleUserPK;
        this.createdAt = createdAt;
    }

    // Builds the key from ids alone, role first then user; for example, JRoleUser(2, 15) stores
    // JRoleUserPK(2, 15).
    public JRoleUser(int role, int user) {
        this.roleUserPK = new JRoleUserPK(role, user);
    }

    public JRoleUserPK getRoleUserPK() {
        return roleUserPK;
    }

    public void setRoleUserPK(JRoleUserPK roleUserPK) {
        this.roleUserPK = roleUserPK;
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

    public JUser getUser() {
        return user;
    }

    public void setUser(JUser user) {
        this.user = user;
    }

    public JRole getRole() {
        return jRole;
    }

    public void setRole(JRole jRole) {
        this.jRole = jRole;
    }

    // Key-based hash, 0 for a keyless instance, so it agrees with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (roleUserPK != null ? roleUserPK.hashCode() : 0);
        return hash;
    }

    // Compares keys only: equal when both are null or when JRoleUserPK.equals holds. Timestamps
    // and associations are ignored, and a non-JRoleUser or null argument gives false.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JRoleUser)) {
            return false;
        }
        JRoleUser other = (JRoleUser) object;
        if ((this.roleUserPK == null && other.roleUserPK != null) || (this.roleUserPK != null && !this.roleUserPK.equals(other.roleUserPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JRoleUser[ roleUserPK=" + roleUserPK + " ]";
    }
    
}
