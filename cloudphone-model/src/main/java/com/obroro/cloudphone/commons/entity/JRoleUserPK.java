/*
 * Embeddable composite key of a role_user row: the role id and the user id, stored in the columns
 * role and _user, with equality and hashing over both.
 */
package com.obroro.cloudphone.commons.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

/**
 * Key of role_user: the role id and the user id (column _user).
 */
@Embeddable
public class JRoleUserPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "role")
    private int role;
    @Basic(optional = false)
    @NotNull
    @Column(name = "_user")
    private int user;

    public JRoleUserPK() {
    }

    /**
     * The role id comes first, then the user id.
     */
    public JRoleUserPK(int role, int user) {
        this.role = role;
        this.user = user;
    }

    @Override
    public int hashCode() {
        // Role 3 and user 4 hash to 31*3+4 = 97; equal keys always hash alike because both methods
        // use the same two fields.
        return 31 * role + user;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JRoleUserPK)) {
            return false;
        }
        JRoleUserPK other = (JRoleUserPK) object;
        return this.role == other.role && this.user == other.user;
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JRoleUserPK[ role=" + role + ", user=" + user + " ]";
    }

}
