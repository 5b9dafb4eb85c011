/*
 * Maps a row of the client table: a name and phone, the authorization it calls under through the
 * auth column, and its calls. Before the first insert, prePersist stamps the creation time unless
 * one is already set.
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
 * A guest who calls under a room's authorization.
 */
@Entity
@Table(name = "client")
public class JClient implements Serializable {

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
    private String name;
    private String phone;
    /**
     * Owning side: JAuthorization.clientList is built by reading this column.
     */
    @JoinColumn(name = "auth", referencedColumnName = "id")
    @ManyToOne
    private JAuthorization auth;
    /**
     * Mapped by JCall.client; cascade ALL carries persist, merge and remove on to the calls, so
     * deleting a client deletes its calls.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "client")
    private List<JCall> callList;

    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

}
