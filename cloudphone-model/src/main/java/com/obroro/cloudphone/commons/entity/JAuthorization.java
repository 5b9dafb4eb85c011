/*
 * Maps one row of the _authorization table: a database-generated id, creation and update stamps,
 * an expiry time, the owning room and the clients that point back at it. Before the first insert,
 * prePersist fills the creation time.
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
 * An authorization of a room, until it expires, for the clients that call from it.
 */
@Entity
@Table(name = "_authorization")
public class JAuthorization implements Serializable {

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
    @Temporal(TemporalType.TIMESTAMP)
    private Date expire;
    @JoinColumn(name = "room", referencedColumnName = "id")
    @ManyToOne
    private JRoom room;
    /**
     * Inverse side: JClient.auth holds the foreign key, so a client is linked in the database only
     * once its auth is set. Cascade ALL saves, merges and deletes those clients together with the
     * authorization.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "auth")
    private List<JClient> clientList;

    /**
     * Runs before the first insert and stamps createdAt only when it is still null, so a time set
     * beforehand is kept.
     */
    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

}
