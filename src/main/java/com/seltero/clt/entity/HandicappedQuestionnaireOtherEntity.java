/*
 * Holds the remaining survey details: the survey id, coordinates, who filled it in, when and with
 * which phone, who reported it, and paths to a photo and a signature photo. Every accessor stores
 * or returns the value unchanged.
 */
package com.seltero.clt.entity;

/**
 * 其他信息
 */

public class HandicappedQuestionnaireOtherEntity {
    /**
     * 残疾人ID
     */
    private String DIS_SURVEY_ID;
    /**
     * 经度
     */
    private String LONGITUDE;
    /**
     * 纬度
     */
    private String LATITUDE;
    /**
     * FILL_MAN, FILL_TIME, FILL_TEL and REPORT_MAN are separate strings; FILL_TIME has no format
     * rule here and nothing fills it in automatically.
     */
    private String FILL_MAN;
    private String FILL_TIME;
    private String FILL_TEL;
    private String REPORT_MAN;
    /**
     * 照片路径
     */
    private String PHOTO_URL;
    /**
     * 签名照片路径
     */
    private String SIGN_PHOTO_URL;

    /**
     * Photo paths are plain text; nothing here checks that a file exists at them.
     */
    public String getPHOTO_URL() {
        return PHOTO_URL;
    }

    public void setPHOTO_URL(String PHOTO_URL) {
        this.PHOTO_URL = PHOTO_URL;
    }

    public String getSIGN_PHOTO_URL() {
        return SIGN_PHOTO_URL;
    }

    public void setSIGN_PHOTO_URL(String SIGN_PHOTO_URL) {
        this.SIGN_PHOTO_URL = SIGN_PHOTO_URL;
    }

    public String getFILL_MAN() {
        return FILL_MAN;
    }

    public void setFILL_MAN(String FILL_MAN) {
        this.FILL_MAN = FILL_MAN;
    }

    public String getFILL_TIME() {
        return FILL_TIME;
    }

    public void setFILL_TIME(String FILL_TIME) {
        this.FILL_TIME = FILL_TIME;
    }

    public String getFILL_TEL() {
        return FILL_TEL;
    }

    public void setFILL_TEL(String FILL_TEL) {
        this.FILL_TEL = FILL_TEL;
    }

    /**
     * Unlike FDOrgInfoEntity, longitude and latitude here have no default, so an unset value comes
     * back as null.
     */
    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getDIS_SURVEY_ID() {
        return DIS_SURVEY_ID;
    }

    public void setDIS_SURVEY_ID(String DIS_SURVEY_ID) {
        this.DIS_SURVEY_ID = DIS_SURVEY_ID;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getREPORT_MAN() {
        return REPORT_MAN;
    }

    public void setREPORT_MAN(String REPORT_MAN) {
        this.REPORT_MAN = REPORT_MAN;
    }
}
