/*
 * Holds one record's values as plain mutable String fields, each reached through its own public
 * getter and setter with no validation, conversion or side effects. The class declares no
 * constructor, so the implicit no-argument one creates an instance whose every field is null until
 * a setter runs. The fields can be filled in any order. Because the class is Serializable and
 * every field is a String, a whole instance can be written with standard Java serialization.
 */
package com.seltero.clt.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a member changes it, and streams written before such a change then fail to read with
 * InvalidClassException.
 */
public class NewsTopEntity implements Serializable {

    public void setSUMMARY(String SUMMARY) {
        this.SUMMARY = SUMMARY;
    }

    public void setAUTHOR(String AUTHOR) {
        this.AUTHOR = AUTHOR;
    }

    /**
     * Time fields such as TOP_TIME are kept as text exactly as given. Nothing here parses or
     * checks their format, so any comparison or date arithmetic has to parse them first.
     */
    public void setTOP_TIME(String TOP_TIME) {
        this.TOP_TIME = TOP_TIME;
    }

    public void setRECOM_FOCUS(String RECOM_FOCUS) {
        this.RECOM_FOCUS = RECOM_FOCUS;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setKEYWORD(String KEYWORD) {
        this.KEYWORD = KEYWORD;
    }

    public void setCONT_ID(String CONT_ID) {
        this.CONT_ID = CONT_ID;
    }

    /**
     * Flag-like fields such as IS_OPEN, IS_SURVEY, TOP and PTOP are Strings too, so callers
     * compare them with equals against whatever codes they expect; null here means the setter was
     * never called.
     */
    public void setIS_OPEN(String IS_OPEN) {
        this.IS_OPEN = IS_OPEN;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public void setPSORT(String PSORT) {
        this.PSORT = PSORT;
    }

    public void setSOURCE(String SOURCE) {
        this.SOURCE = SOURCE;
    }

    /**
     * SORT and PSORT are stored as text, so ordering by them with String comparison is
     * lexicographic: "10" comes before "9", and a numeric order needs each value parsed first.
     */
    public void setSORT(String SORT) {
        this.SORT = SORT;
    }

    public void setUPDATE_ORG_NUM(String UPDATE_ORG_NUM) {
        this.UPDATE_ORG_NUM = UPDATE_ORG_NUM;
    }

    public void setTHUMB(String THUMB) {
        this.THUMB = THUMB;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public void setCREATE_USER(String CREATE_USER) {
        this.CREATE_USER = CREATE_USER;
    }

    public void setPTOP_TIME(String PTOP_TIME) {
        this.PTOP_TIME = PTOP_TIME;
    }

    public void setIS_SURVEY(String IS_SURVEY) {
        this.IS_SURVEY = IS_SURVEY;
    }

    public void setDELTIME(String DELTIME) {
        this.DELTIME = DELTIME;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setCONFIG(String CONFIG) {
        this.CONFIG = CONFIG;
    }

    public void setCONT_NO(String CONT_NO) {
        this.CONT_NO = CONT_NO;
    }

    public void setCREATE_USER_ID(String CREATE_USER_ID) {
        this.CREATE_USER_ID = CREATE_USER_ID;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setCREATE_ORG_NUM(String CREATE_ORG_NUM) {
        this.CREATE_ORG_NUM = CREATE_ORG_NUM;
    }

    public void setRECOM_TIME(String RECOM_TIME) {
        this.RECOM_TIME = RECOM_TIME;
    }

    public void setPUB_TIME(String PUB_TIME) {
        this.PUB_TIME = PUB_TIME;
    }

    public void setSUBTIME(String SUBTIME) {
        this.SUBTIME = SUBTIME;
    }

    public void setPUB_STATUS(String PUB_STATUS) {
        this.PUB_STATUS = PUB_STATUS;
    }

    public void setUPDATE_USER_ID(String UPDATE_USER_ID) {
        this.UPDATE_USER_ID = UPDATE_USER_ID;
    }

    public void setPTOP(String PTOP) {
        this.PTOP = PTOP;
    }

    public void setTOP(String TOP) {
        this.TOP = TOP;
    }

    public void setUPDATE_USER(String UPDATE_USER) {
        this.UPDATE_USER = UPDATE_USER;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public void setCATE_ID(String CATE_ID) {
        this.CATE_ID = CATE_ID;
    }

    /**
     * Every getter returns the field as stored, null included; none supplies a default, so a read
     * before the matching setter gets null.
     */
    public String getSUMMARY() {
        return SUMMARY;
    }

    public String getAUTHOR() {
        return AUTHOR;
    }

    public String getTOP_TIME() {
        return TOP_TIME;
    }

    public String getRECOM_FOCUS() {
        return RECOM_FOCUS;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public String getKEYWORD() {
        return KEYWORD;
    }

    public String getCONT_ID() {
        return CONT_ID;
    }

    public String getIS_OPEN() {
        return IS_OPEN;
    }

    public String getREMARK() {
        return REMARK;
    }

    public String getPSORT() {
        return PSORT;
    }

    public String getSOURCE() {
        return SOURCE;
    }

    public String getSORT() {
        return SORT;
    }

    public String getUPDATE_ORG_NUM() {
        return UPDATE_ORG_NUM;
    }

    public String getTHUMB() {
        return THUMB;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getCREATE_USER() {
        return CREATE_USER;
    }

    public String getPTOP_TIME() {
        return PTOP_TIME;
    }

    public String getIS_SURVEY() {
        return IS_SURVEY;
    }

    public String getDELTIME() {
        return DELTIME;
    }

    public String getURL() {
        return URL;
    }

    public String getCONFIG() {
        return CONFIG;
    }

    public String getCONT_NO() {
        return CONT_NO;
    }

    public String getCREATE_USER_ID() {
        return CREATE_USER_ID;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public String getCREATE_ORG_NUM() {
        return CREATE_ORG_NUM;
    }

    public String getRECOM_TIME() {
        return RECOM_TIME;
    }

    public String getPUB_TIME() {
        return PUB_TIME;
    }

    public String getSUBTIME() {
        return SUBTIME;
    }

    public String getPUB_STATUS() {
        return PUB_STATUS;
    }

    public String getUPDATE_USER_ID() {
        return UPDATE_USER_ID;
    }

    public String getPTOP() {
        return PTOP;
    }

    public String getTOP() {
        return TOP;
    }

    public String getUPDATE_USER() {
        return UPDATE_USER;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCATE_ID() {
        return CATE_ID;
    }

    /**
     * Each of these fields backs exactly one getter and one setter above, 35 pairs in all, and
     * nothing else in the class reads or writes them.
     */
    private String SUMMARY;
    private	String SOURCE;

    private String	TITLE;
    private	String	CONTENT;

    private String URL;

    private String AUTHOR;
    private String TOP_TIME;
    private String RECOM_FOCUS;
    private String CREATE_TIME;
    private String KEYWORD;
    private String CONT_ID;
    private String IS_OPEN;
    private String REMARK;
    private String PSORT;
    private String SORT;
    private String UPDATE_ORG_NUM;
    private String THUMB;
    private String CREATE_USER;
    private String PTOP_TIME;
    private String IS_SURVEY;
    private String DELTIME;
    private String CONFIG;
    private String CONT_NO;
    private String CREATE_USER_ID;
    private String UPDATE_TIME;
    private String CREATE_ORG_NUM;
    private String RECOM_TIME;
    private String PUB_TIME;
    private String SUBTIME;
    private String PUB_STATUS;
    private String UPDATE_USER_ID;
    private String PTOP;
    private String TOP;
    private String UPDATE_USER;
    /**
     * Like the rest, CATE_ID has no initializer, so a fresh instance holds null here until
     * setCATE_ID is called.
     */
    private String CATE_ID;

}
