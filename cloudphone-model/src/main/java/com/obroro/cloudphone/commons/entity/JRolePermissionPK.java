/*
 * Embeddable composite key of a role_permission row, holding the role and permission ids as
 * primitive ints; equality and hashing combine both values.
 */
package com.obroro.cloudphone.commons.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

/**
 * Key of role_permission: the role id and the permission id.
 */
@Embeddable
public class JRolePermissionPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primitive ints default to 0, so a key built with the no-argument constructor reads role 0
     * and permission 0 until JPA fills it.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "role")
    private int role;
    @Basic(optional = false)
    @NotNull
    @Column(name = "permission")
    private int permission;

    public JRolePermissionPK() {
    }

    public JRolePermissionPK(int role, int permission) {
        this.role = role;
        this.permission = permission;
    }

    @Override
    public int hashCode() {
        // Combines the two ids: role 2 and permission 5 give 31*2+5 = 67. Overflow wraps silently,
        // which does no harm in a hash.
        return 31 * role + permission;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JRolePermissionPK)) {
            return false;
        }
        JRolePermissionPK other = (JRolePermissionPK) object;
        return this.role == other.role && this.permission == other.permission;
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JRolePermissionPK[ role=" + role + ", permission=" + permission + " ]";
    }

}
