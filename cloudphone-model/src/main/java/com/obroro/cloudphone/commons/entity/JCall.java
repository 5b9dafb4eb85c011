/*
 * Maps a row of the call table: the calling and called numbers, a message, a rating, a duration
 * and the client who placed the call, plus creation and update stamps. Before the first insert,
 * prePersist fills createdAt if it is still null.
 */
package com.obroro.cloudphone.commons.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

/**
 * A call a client made, from one number to another, with its duration and rating.
 */
@Entity
@Table(name = "call")
public class JCall implements Serializable {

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
    /**
     * TIME keeps only a time of day, so the length is held as one; a 200-second call reads
     * 00:03:20.
     */
    @Temporal(TemporalType.TIME)
    private Date duration;
    private Integer rating;
    @Column(name = "number_from")
    private String numberFrom;
    @Column(name = "number_to")
    private String numberTo;
    private String message;
    /**
     * Owning side of JClient.callList: this column is what links the call to its client.
     */
    @JoinColumn(name = "client", referencedColumnName = "id")
    @ManyToOne
    private JClient client;

    @PrePersist
    void prePersist() {
        if (createdAt == null) {
            this.createdAt = new Date();
        }
    }

}
