/*
 * Groups eleven string fields into a serializable value object. It is filled either through the
 * all-arguments constructor or field by field through setters, and read back through getters or
 * the public fields directly; no method does more than plain assignment.
 */
package com.elvarel.bean;

import java.io.Serializable;

/**
 * Relies on a runtime-computed serial version identifier, so any change to the field list breaks
 * reading instances serialized before that change.
 */
public class BaocheInfo implements Serializable {

    public String cph;
    public String dlyszh;
    public String yhmc;
    public String qsd;
    public String zdd;
    public String zytjd;
    public String bzpsxh;
    public String qyjsyxm;
    public String qyqfr;
    public String yxqqz;
    public String rbrandstate;

    public BaocheInfo() {

    }

    /**
     * Arguments are stored in declaration order with no checks. Because all eleven are Strings, a
     * transposed pair such as qsd and zdd compiles and lands in the wrong fields.
     */
    public BaocheInfo(String cph, String dlyszh, String yhmc, String qsd, String zdd,
                      String zytjd, String bzpsxh, String qyjsyxm, String qyqfr,
                      String yxqqz, String rbrandstate) {
        this.cph = cph;
        this.dlyszh = dlyszh;
        this.yhmc = yhmc;
        this.qsd = qsd;
        this.zdd = zdd;
        this.zytjd = zytjd;
        this.bzpsxh = bzpsxh;
        this.qyjsyxm = qyjsyxm;
        this.qyqfr = qyqfr;
        this.yxqqz = yxqqz;
        this.rbrandstate = rbrandstate;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getDlyszh() {
        return dlyszh;
    }

    public void setDlyszh(String dlyszh) {
        this.dlyszh = dlyszh;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

    public String getQsd() {
        return qsd;
    }

    public void setQsd(String qsd) {
        this.qsd = qsd;
    }

    public String getZdd() {
        return zdd;
    }

    public void setZdd(String zdd) {
        this.zdd = zdd;
    }

    public String getZytjd() {
        return zytjd;
    }

    public void setZytjd(String zytjd) {
        this.zytjd = zytjd;
    }

    public String getBzpsxh() {
        return bzpsxh;
    }

    public void setBzpsxh(String bzpsxh) {
        this.bzpsxh = bzpsxh;
    }

    public String getQyjsyxm() {
        return qyjsyxm;
    }

    public void setQyjsyxm(String qyjsyxm) {
        this.qyjsyxm = qyjsyxm;
    }

    public String getQyqfr() {
        return qyqfr;
    }

    public void setQyqfr(String qyqfr) {
        this.qyqfr = qyqfr;
    }

    public String getYxqqz() {
        return yxqqz;
    }

    public void setYxqqz(String yxqqz) {
        this.yxqqz = yxqqz;
    }

    /**
     * rbrandstate is kept as a raw string; no method here interprets or restricts its value.
     */
    public String getRbrandstate() {
        return rbrandstate;
    }

    public void setRbrandstate(String rbrandstate) {
        this.rbrandstate = rbrandstate;
    }
}
