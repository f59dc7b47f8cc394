/*
 * Holds sixteen string fields as a plain bean that can go through Java serialization. Every field
 * is public and also reachable through a matching getter/setter pair, so callers may use either
 * path and see the same value. Nothing is validated or converted: numbers and dates stay as
 * whatever strings the caller supplies, and a field left unset stays null.
 */
package com.elvarel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape.
 * Adding, removing or retyping a field changes it, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class BaocheConsignment implements Serializable {

    public String id_bnsaccept;
    public String ownername;
    public String vehicleid;
    public String ccertid;
    public String passengers;
    public String name;
    public String name1;
    public String name2;
    public String origaddr;
    public String destaddr;
    public String mainaddr;
    public String routemiles;
    public String charter;
    public String startdate;
    public String enddate;
    public String downloadurl;

    /**
     * Leaves every field null, for code that fills the object through setters or direct field
     * writes.
     */
    public BaocheConsignment() {
    }

    /**
     * Sixteen parameters of the same type are assigned by position, so the compiler cannot catch
     * swapped arguments. For example, passing startdate and enddate in reverse order compiles and
     * silently stores each in the other's field.
     */
    public BaocheConsignment(String id_bnsaccept, String ownername, String vehicleid,
                             String ccertid, String passengers, String name, String name1,
                             String name2, String origaddr, String destaddr, String mainaddr,
                             String routemiles, String charter, String startdate,
                             String enddate, String downloadurl) {
        this.id_bnsaccept = id_bnsaccept;
        this.ownername = ownername;
        this.vehicleid = vehicleid;
        this.ccertid = ccertid;
        this.passengers = passengers;
        this.name = name;
        this.name1 = name1;
        this.name2 = name2;
        this.origaddr = origaddr;
        this.destaddr = destaddr;
        this.mainaddr = mainaddr;
        this.routemiles = routemiles;
        this.charter = charter;
        this.startdate = startdate;
        this.enddate = enddate;
        this.downloadurl = downloadurl;
    }

    /**
     * The getters and setters below only read or write the public field of the same name, with no
     * copying, trimming or null checks.
     */
    public String getId_bnsaccept() {
        return id_bnsaccept;
    }

    public void setId_bnsaccept(String id_bnsaccept) {
        this.id_bnsaccept = id_bnsaccept;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    public void setVehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public String getCcertid() {
        return ccertid;
    }

    public void setCcertid(String ccertid) {
        this.ccertid = ccertid;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getOrigaddr() {
        return origaddr;
    }

    public void setOrigaddr(String origaddr) {
        this.origaddr = origaddr;
    }

    public String getDestaddr() {
        return destaddr;
    }

    public void setDestaddr(String destaddr) {
        this.destaddr = destaddr;
    }

    public String getMainaddr() {
        return mainaddr;
    }

    public void setMainaddr(String mainaddr) {
        this.mainaddr = mainaddr;
    }

    public String getRoutemiles() {
        return routemiles;
    }

    public void setRoutemiles(String routemiles) {
        this.routemiles = routemiles;
    }

    public String getCharter() {
        return charter;
    }

    public void setCharter(String charter) {
        this.charter = charter;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    /**
     * downloadurl is returned exactly as stored; nothing in this class checks its format.
     */
    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
