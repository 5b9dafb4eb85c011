/*
 * Maps one row linking a role to a permission, keyed by an embedded JRolePermissionPK of the two
 * ids. The role and permission associations reuse the key's columns read-only, so the key is what
 * gets written. prePersist fills a missing key from the associated objects' ids and stamps
 * createdAt. Equality and hashing use only the key.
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

/**
 * Join table to store n:n between role and permission
 */
@Entity
@Table(name = "role_permission")
@XmlRootElement
@NamedQueries({
    // These queries filter on the key's role and permission ids through the jRolePermissionPK
    // path. They therefore take Integer id parameters, not JRole or JPermission objects.
    @NamedQuery(name = "JRolePermission.findAll", query = "SELECT j FROM JRolePermission j"),
    @NamedQuery(name = "JRolePermission.findByRole", query = "SELECT j FROM JRolePermission j WHERE j.jRolePermissionPK.role = :role"),
    @NamedQuery(name = "JRolePermission.findByPermission", query = "SELECT j FROM JRolePermission j WHERE j.jRolePermissionPK.permission = :permission"),
    @NamedQuery(name = "JRolePermission.findByCreatedAt", query = "SELECT j FROM JRolePermission j WHERE j.createdAt = :createdAt"),
    @NamedQuery(name = "JRolePermission.findByUpdatedAt", query = "SELECT j FROM JRolePermission j WHERE j.updatedAt = :updatedAt")})
public class JRolePermission implements Serializable {
    private static final long serialVersionUID = 1L;
    // Composite key holding the role and permission ids; the role and permission columns are
    // written only through it.
    @EmbeddedId
    protected JRolePermissionPK jRolePermissionPK;
    // Required column; prePersist fills it when it is left null, so callers may omit it.
    @Basic(optional = false)
    @NotNull
    @Column(name = "created_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date createdAt;
    // Optional; nothing in this class sets it except its setter, so it stays null unless a caller
    // assigns it.
    @Column(name = "updated_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedAt;
    // Shares the permission column with the key. Because insertable and updatable are false, this
    // association is read-only, and changing it without changing the key does not change the
    // stored row.
    @JoinColumn(name = "permission", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private JPermission permission;
    @JoinColumn(name = "role", referencedColumnName = "id", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private JRole jRole;

    // Runs before the entity is first persisted. It sets createdAt to the current time only if it
    // is absent, then builds the key from the jRole and permission ids when none was given. If the
    // key is null and either association is unset, this throws NullPointerException.
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
        if (jRolePermissionPK == null) {
            // Argument order is role id then permission id, matching the int constructor; for
            // example, role 3 and permission 7 give JRolePermissionPK(3, 7).
            this.jRolePermissionPK = new JRolePermissionPK(this.jRole.getId(), this.permission.getId());
        }
    }
    
    public JRolePermission() {
    }

    public JRolePermission(JRolePermissionPK jRolePermissionPK) {
        this.jRolePermissionPK = jRolePermissionPK;
    }

    public JRolePermission(JRolePermissionPK jRolePermissionPK, Date createdAt) {
        this.jRolePermissionPK = jRolePermissionPK;
        this.createdAt = createdAt;
    }

    // Builds the key directly from ids without loading JRole or JPermission; createdAt is left for
    // prePersist to fill.
    public JRolePermission(int role, int permission) {
        this.jRolePermissionPK = new JRolePermissionPK(role, permission);
    }

    public JRolePermissionPK getRolePermissionPK() {
        return jRolePermissionPK;
    }

    public void setRolePermissionPK(JRolePermissionPK jRolePermissionPK) {
        this.jRolePermissionPK = jRolePermissionPK;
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

    public JPermission getPermission() {
        return permission;
    }

    public void setPermission(JPermission permission) {
        this.permission = permission;
    }

    public JRole getRole() {
        return jRole;
    }

    public void setRole(JRole jRole) {
        this.jRole = jRole;
    }

    // The hash depends only on the key: 0 when the key is null, otherwise the key's hash, which
    // keeps it consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (jRolePermissionPK != null ? jRolePermissionPK.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when both keys are null or the keys are equal. So two unsaved
    // instances without keys compare equal, and a null argument returns false through the
    // instanceof check.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JRolePermission)) {
            return false;
        }
        JRolePermission other = (JRolePermission) object;
        if ((this.jRolePermissionPK == null && other.jRolePermissionPK != null) || (this.jRolePermissionPK != null && !this.jRolePermissionPK.equals(other.jRolePermissionPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JRolePermission[ jRolePermissionPK=" + jRolePermissionPK + " ]";
    }
    
}
