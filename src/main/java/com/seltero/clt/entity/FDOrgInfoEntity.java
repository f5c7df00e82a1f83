/*
 * Serializable record of one organisation: ids, names, contact, address and coordinates, all as
 * strings. Most getters return what was set, but the longitude and latitude getters replace a
 * value that Utils.isValidString rejects with a fixed default and write it back into the field, so
 * reading them changes the object.
 */
package com.seltero.clt.entity;

import com.seltero.clt.utils.Utils;

import java.io.Serializable;

public class FDOrgInfoEntity implements Serializable {
    /**
     * Fixed serialization id; a stream written with a different id fails to deserialize into this
     * class, so change it only on purpose.
     */
    private static final long serialVersionUID = -6465237897027410019L;
    /**
     * 机构编号
     */
    private String ORG_ID;
    /**
     * 机构标识
     */
    private String OUCODE;
    /**
     * 机构简称
     */
    private String ORG_ABBREVIAT;
    private String ORG_NAME;
    /**
     * 联系人
     */
    private String CONTACT;
    /**
     * 联系电话
     */
    private String CONTACTTEL;
    /**
     * 详细地址
     */
    private String ADDR;
    private String EXTEND;
    private String REMARK;
    /**
     * 经度
     */
    private String LONGITUDE;
    /**
     * 纬度
     */
    private String LATITUDE;

    public void setEXTEND(String EXTEND) {
        this.EXTEND = EXTEND;
    }

    public void setORG_ABBREVIAT(String ORG_ABBREVIAT) {
        this.ORG_ABBREVIAT = ORG_ABBREVIAT;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public void setCONTACTTEL(String CONTACTTEL) {
        this.CONTACTTEL = CONTACTTEL;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public void setADDR(String ADDR) {
        this.ADDR = ADDR;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public void setCONTACT(String CONTACT) {
        this.CONTACT = CONTACT;
    }

    public void setOUCODE(String OUCODE) {
        this.OUCODE = OUCODE;
    }

    public void setORG_ID(String ORG_ID) {
        this.ORG_ID = ORG_ID;
    }

    public String getEXTEND() {
        return EXTEND;
    }

    public String getORG_ABBREVIAT() {
        return ORG_ABBREVIAT;
    }

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public String getCONTACTTEL() {
        return CONTACTTEL;
    }

    public String getREMARK() {
        return REMARK;
    }

    /**
     * 返回当前机构的经度，没有则返回默认经度
     *
     * @return
     */
    public String getLONGITUDE() {
        // The default is assigned to the field, not just returned, so after the first call only
        // setLONGITUDE can bring back another value, and a later serialization carries the
        // default.
        if (!Utils.isValidString(LONGITUDE)) {
            LONGITUDE = "118.78333";
        }
        return LONGITUDE;
    }

    public String getADDR() {
        return ADDR;
    }

    /**
     * 返回当前机构的纬度，没有则返回默认纬度
     *
     * @return
     */
    public String getLATITUDE() {
        // Same rule as getLONGITUDE: a rejected latitude is replaced by the fixed default and
        // stored in the field, so the two getters can be called in either order with the same
        // outcome.
        if (!Utils.isValidString(LATITUDE)) {
            LATITUDE = "32.05000";
        }
        return LATITUDE;
    }

    public String getCONTACT() {
        return CONTACT;
    }

    public String getOUCODE() {
        return OUCODE;
    }

    public String getORG_ID() {
        return ORG_ID;
    }

}
