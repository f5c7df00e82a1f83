/*
 * Holds one news record as a set of text values, each with a plain getter and setter and no checks
 * or conversions, so times, flags and ordering numbers all stay strings as given. The class is
 * abstract: a concrete subclass only adds getItemType, which returns one NewsItemType constant so
 * callers can tell announcement, trend and title entries apart without inspecting fields. No
 * method reads or changes more than one field, so the object can be filled in any order.
 */
package com.seltero.clt.entity;

/**
 * 公告对象
 * <p/>
 * ①公告   	annunce
 * ②动态   	trend
 * ③焦点图 	title
 */

public abstract class DPFNewsEntity {
    /**
     * RN and ROWNUM are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private String RN;
    private String CONT_ID;
    private String CATE_ID;
    private String AUTHOR;
    private String SOURCE;
    /**
     * TITLE, CONTENT and SUMMARY are independent: SUMMARY is not derived from CONTENT, so a caller
     * that wants one must set it explicitly.
     */
    private String TITLE;
    private String CONTENT;
    private String SUMMARY;
    private String URL;//在线地址
    /**
     * THUMB, like URL, is kept as the text given; nothing here checks that it is a well-formed
     * address or that it is non-empty.
     */
    private String THUMB;

    /**
     * 公告类型
     */
    private String CONFIG;
    /**
     * TOP and TOP_TIME are set through separate setters and nothing keeps them in step, so
     * changing TOP does not clear or stamp TOP_TIME; the same holds for PTOP with PTOP_TIME and
     * for RECOM_FOCUS with RECOM_TIME.
     */
    private String TOP;//是否置顶
    private String RECOM_FOCUS;//焦点图
    /**
     * PUB_STATUS is free text: the class checks no allowed values, so any comparison against a
     * status is left to the caller.
     */
    private String PUB_STATUS;//发布状态
    private String CONT_NO;
    /**
     * 是否调查问卷
     */
    private String IS_SURVEY;
    private String REMARK;
    /**
     * 创建机构
     */
    private String CREATE_ORG_NUM;
    private String CREATE_USER;
    private String ROWNUM;
    private String SUBTIME;
    /**
     * 删除标志
     */
    private String DELTIME;
    /**
     * PSORT and SORT are strings, so sorting by them compares text unless a caller parses them;
     * for example "10" orders before "9" as text.
     */
    private String PSORT;
    private String SORT;
    private String IS_OPEN;
    private String KEYWORD;
    private String PTOP_TIME;//附属置顶
    private String PTOP;
    private String TOP_TIME;//置顶时间
    private String RECOM_TIME;//推荐时间
    /**
     * Times such as PUB_TIME, UPDATE_TIME and CREATE_TIME carry no format rule here; they are
     * stored and returned exactly as set.
     */
    private String PUB_TIME;
    private String UPDATE_TIME;
    private String UPDATE_ORG_NUM;
    private String UPDATE_USER_ID;
    private String UPDATE_USER;
    private String CREATE_USER_ID;
    private String CREATE_TIME;

    /**
     * Each concrete subclass returns a fixed constant, for example DPFTrendEntity returns
     * TYPE_TREND, so the kind is decided by the class chosen at creation, not by any field value.
     */
    public abstract NewsItemType getItemType();

    /**
     * Setters assign the argument as is, null included; none of them validates, trims or copies
     * the value.
     */
    public void setSUMMARY(String SUMMARY) {
        this.SUMMARY = SUMMARY;
    }

    public void setAUTHOR(String AUTHOR) {
        this.AUTHOR = AUTHOR;
    }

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

    public void setIS_OPEN(String IS_OPEN) {
        this.IS_OPEN = IS_OPEN;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public void setRN(String RN) {
        this.RN = RN;
    }

    public void setPSORT(String PSORT) {
        this.PSORT = PSORT;
    }

    public void setSOURCE(String SOURCE) {
        this.SOURCE = SOURCE;
    }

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

    public void setROWNUM(String ROWNUM) {
        this.ROWNUM = ROWNUM;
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
     * Getters return the stored value unchanged, null when the setter was never called; unlike the
     * coordinate getters of FDOrgInfoEntity, none substitutes a default.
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

    public String getRN() {
        return RN;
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

    public String getROWNUM() {
        return ROWNUM;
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
     * Nested static enum, so it is referenced as DPFNewsEntity.NewsItemType; adding a constant
     * leaves existing subclasses working, since each returns its own constant.
     */
    public static enum NewsItemType {
        /**
         * 公告
         */
        TYPE_ANN,
        /**
         * 动态
         */
        TYPE_TREND,
        /**
         * 要闻
         */
        TYPE_TITLE
    }

}
