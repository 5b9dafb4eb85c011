/*
 * JPA entity for a staff user row of table _user, tied to one hotel and owning its role
 * assignments and images. The database assigns the id on insert, and prePersist fills the creation
 * time, so a new user needs only a name, login, password, active flag and hotel before saving.
 * isAdmin reads through each role assignment to the role's name. Equality and hashing rest on the
 * id alone, so a user reloaded from the database equals the copy kept in an HTTP session.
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
 * A staff user of one hotel. The password is a BCrypt hash; role assignments are saved and removed
 * with the user.
 */
@Entity
@Table(name = "_user")
public class JUser implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY leaves the value to the database column, so it stays null until the row is
     * inserted.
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
    /**
     * Nullable, and nothing in this class sets it.
     */
    @Column(name = "updated_at")
    @Temporal(TemporalType.TIMESTAMP)
    private Date updatedAt;
    @Basic(optional = false)
    @NotNull
    private String name;
    @Basic(optional = false)
    @NotNull
    private String login;
    @Basic(optional = false)
    @NotNull
    private String password;
    /**
     * Declared Boolean but required; the session interceptor unboxes it when it accepts a
     * remember-me cookie, so a stored user must not have null here.
     */
    @Basic(optional = false)
    @NotNull
    private Boolean active;
    @JoinColumn(name = "hotel", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private JHotel hotel;
    /**
     * Besides cascading saves and deletes, orphanRemoval deletes the join row of any assignment
     * taken out of this list once the user is saved.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "user", orphanRemoval = true)
    private List<JRoleUser> roleUserList;
    /**
     * Cascades every operation but has no orphanRemoval, so taking an image out of this list
     * leaves its row in place.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "user")
    private List<JImage> imageList;

    @PrePersist
    void prePersist() {
        // A time set by the caller is kept; only a missing one is filled.
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

    public JUser() {
    }

    /**
     * True when one of the user's roles is named Admin; such a user opens every staff page.
     */
    public boolean isAdmin() {
        // Compares the exact, case-sensitive name, so a role named "admin" does not count; an
        // empty list gives false.
        return roleUserList.stream().anyMatch(r -> "Admin".equals(r.getRole().getName()));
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

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public JHotel getHotel() {
        return hotel;
    }

    public void setHotel(JHotel hotel) {
        this.hotel = hotel;
    }

    public List<JRoleUser> getRoleUserList() {
        return roleUserList;
    }

    public void setRoleUserList(List<JRoleUser> roleUserList) {
        this.roleUserList = roleUserList;
    }

    public List<JImage> getImageList() {
        return imageList;
    }

    public void setImageList(List<JImage> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof JUser)) {
            return false;
        }
        JUser other = (JUser) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "com.obroro.cloudphone.model.JUser[ id=" + id + " ]";
    }

}
