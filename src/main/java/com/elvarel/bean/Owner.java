/*
 * Serializable holder for three strings, set through the constructor or setters and read through
 * getters or the public fields; none of them is validated.
 */
package com.elvarel.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, changing the fields changes the computed identifier and
 * breaks reading older serialized data.
 */
public class Owner implements Serializable {

    public String ownername;
    public String id_owner;
    public String ziparea;

    public Owner() {

    }

    public Owner(String ownername, String id_owner, String ziparea) {
        this.ownername = ownername;
        this.id_owner = id_owner;
        this.ziparea = ziparea;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getId_owner() {
        return id_owner;
    }

    public void setId_owner(String id_owner) {
        this.id_owner = id_owner;
    }

    public String getZiparea() {
        return ziparea;
    }

    public void setZiparea(String ziparea) {
        this.ziparea = ziparea;
    }
}
