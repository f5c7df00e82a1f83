/*
 * Holds an organization's details as mutable String fields with plain getters and setters, plus a
 * list of ContactEntity objects attached through setContactsList. Nothing is validated or
 * defaulted, so each value stays null until its setter runs.
 */
package com.seltero.clt.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganizationEntity implements Serializable {
    /**
     * An explicit serialVersionUID keeps the stream identifier fixed when members change, so only
     * edits that break compatibility with earlier streams matter for reading them back.
     */
    private static final long serialVersionUID = -6465237897027410019L;
    private String ORG_NAME;//	单位名称
    private String WEBURL;
    private String CONTACT;//		联系人
    private String ORG_CATEGORY;//		机构类别
    private String ORG_ID;//	机构ID
    private String ZIPCODE;//		邮政编码
    private String PROFESS_ID;
    private String ORG_ABBREVIAT;//		单位简称
    private String ORG_PCODE;//		上级部门单位代码
    /**
     * This field is declared as ArrayList rather than List, so setContactsList accepts only an
     * ArrayList or a subclass. When the list is non-null, serializing this object also serializes
     * its elements, which fails with NotSerializableException if any element is not Serializable.
     */
    private ArrayList<ContactEntity> contactsList;

    private String TEL;//	联系电话（固定电话）
    private String CONTACTTEL;//		负责人电话
    private String ORG_CODE;//		单位代码
    private String EMAIL;//		单位邮箱
    private String ADDR;// 单位地址
    private String FAX;//		传真

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public String getWEBURL() {
        return WEBURL;
    }

    public void setWEBURL(String WEBURL) {
        this.WEBURL = WEBURL;
    }

    public String getCONTACT() {
        return CONTACT;
    }

    public void setCONTACT(String CONTACT) {
        this.CONTACT = CONTACT;
    }

    public String getORG_CATEGORY() {
        return ORG_CATEGORY;
    }

    public void setORG_CATEGORY(String ORG_CATEGORY) {
        this.ORG_CATEGORY = ORG_CATEGORY;
    }

    public String getORG_ID() {
        return ORG_ID;
    }

    public void setORG_ID(String ORG_ID) {
        this.ORG_ID = ORG_ID;
    }

    public String getZIPCODE() {
        return ZIPCODE;
    }

    public void setZIPCODE(String ZIPCODE) {
        this.ZIPCODE = ZIPCODE;
    }

    public String getPROFESS_ID() {
        return PROFESS_ID;
    }

    public void setPROFESS_ID(String PROFESS_ID) {
        this.PROFESS_ID = PROFESS_ID;
    }

    public String getORG_ABBREVIAT() {
        return ORG_ABBREVIAT;
    }

    public void setORG_ABBREVIAT(String ORG_ABBREVIAT) {
        this.ORG_ABBREVIAT = ORG_ABBREVIAT;
    }

    public String getORG_PCODE() {
        return ORG_PCODE;
    }

    public void setORG_PCODE(String ORG_PCODE) {
        this.ORG_PCODE = ORG_PCODE;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getCONTACTTEL() {
        return CONTACTTEL;
    }

    public void setCONTACTTEL(String CONTACTTEL) {
        this.CONTACTTEL = CONTACTTEL;
    }

    public String getORG_CODE() {
        return ORG_CODE;
    }

    public void setORG_CODE(String ORG_CODE) {
        this.ORG_CODE = ORG_CODE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getADDR() {
        return ADDR;
    }

    public void setADDR(String ADDR) {
        this.ADDR = ADDR;
    }

    public String getFAX() {
        return FAX;
    }

    public void setFAX(String FAX) {
        this.FAX = FAX;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing contacts changes this
     * entity's list directly; the result is null when no list was set.
     */
    public ArrayList<ContactEntity> getContactsList() {
        return contactsList;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show through
     * this entity too.
     */
    public void setContactsList(ArrayList<ContactEntity> contactsList) {
        this.contactsList = contactsList;
    }
}
