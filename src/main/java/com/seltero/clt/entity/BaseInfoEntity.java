/*
 * Serializable bean for one person's record, mixing String fields with int fields for sorts,
 * levels, flags and a row id. It has no persistence annotations and no logic: each setter stores
 * its argument and each getter returns the field, so any parsing of codes or dates happens outside
 * this class. It keeps both OUCODE and OUGUID, the same field names used in AreaEntity.
 */
package com.seltero.clt.entity;

import java.io.Serializable;

public class BaseInfoEntity implements Serializable {

    /**
     * Keeps the serialized form of BaseInfoEntity stable; changing it makes older serialized
     * records unreadable.
     */
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * Stays null until set, as does every String field here, so code that reads it must handle
     * null.
     */
    private String WORK_ORG;
    // 低保金
    private int MINLIVGUAR;
    // 是否是低保
    private String IS_MINLIVGUAR;
    // 户籍标识
    private int HJ_SORT;
    // 居住方式
    private String LIVE_P;
    // 智力残疾程度
    private String MU_INT_LEVEL;
    // 机构
    private String OUCODE;
    /**
     * Held as a String while IS_WORK is an int, so callers compare the two differently. A missing
     * IS_TRAIN reads as null, and a missing IS_WORK reads as 0.
     */
    private String IS_TRAIN;
    // 电话
    private String TEL;
    /**
     * Int fields such as DIS_SORT default to 0 when never set, so a record built without this
     * value cannot be told apart from one whose value really is 0.
     */
    private int DIS_SORT;
    // 性别
    private int SEX;
    // 言语残疾程度
    private String MU_LAN_LEVEL;
    // 证件编号
    private String CRET_NO;
    // 残疾级别
    private int DIS_LEVEL;
    // 证书编号
    private String DIS_NO;
    /**
     * Follows the same int rule, unlike the MU_*_LEVEL fields beside it, which keep their values
     * as text.
     */
    private int MU_DIS_SORT;
    // 主键
    private String ROWGUID;
    // 姓名
    private String NAME;
    // 是否在职
    private int IS_WORK;
    // 康复服务
    private String REH_SERVICE;
    // 医疗保险卡号
    private String HIS_INSU;
    // 地址
    private String ADDRESS;
    // 出生日期
    private String BIRTH_DAY;
    /**
     * An int, while HIS_INSU is a String, so the two are read and compared in different ways.
     */
    private int SOC_INSU;
    // 听力残疾程度
    private String MU_LIS_LEVEL;
    // 视力残疾程度
    private String MU_SEE_LEVEL;
    // 肢体残疾程度
    private String MU_LIM_LEVEL;
    // 技能证书
    private String TECH_CERT;
    // 手机
    private String MOBILE;

    /**
     * An int separate from the string key ROWGUID; an unset ROW_ID reads as 0.
     */
    private int ROW_ID;

    // 残疾程度
    private String MU_SPI_LEVEL;

    // 机构编号
    private String OUGUID;

    public void setWORK_ORG(String wORK_ORG) {
        WORK_ORG = wORK_ORG;
    }

    /**
     * Setters assign without trimming, validation or null checks. Setting MINLIVGUAR does not
     * touch IS_MINLIVGUAR, so keeping the amount and the flag consistent is up to the caller.
     */
    public void setMINLIVGUAR(int mINLIVGUAR) {
        MINLIVGUAR = mINLIVGUAR;
    }

    public void setIS_MINLIVGUAR(String iS_MINLIVGUAR) {
        IS_MINLIVGUAR = iS_MINLIVGUAR;
    }

    public void setHJ_SORT(int hJ_SORT) {
        HJ_SORT = hJ_SORT;
    }

    public void setLIVE_P(String lIVE_P) {
        LIVE_P = lIVE_P;
    }

    public void setMU_INT_LEVEL(String mU_INT_LEVEL) {
        MU_INT_LEVEL = mU_INT_LEVEL;
    }

    public void setOUCODE(String oUCODE) {
        OUCODE = oUCODE;
    }

    public void setIS_TRAIN(String iS_TRAIN) {
        IS_TRAIN = iS_TRAIN;
    }

    public void setTEL(String tEL) {
        TEL = tEL;
    }

    public void setDIS_SORT(int dIS_SORT) {
        DIS_SORT = dIS_SORT;
    }

    /**
     * The int code is stored with no range check, so any int, including negatives, is accepted.
     */
    public void setSEX(int sEX) {
        SEX = sEX;
    }

    public void setMU_LAN_LEVEL(String mU_LAN_LEVEL) {
        MU_LAN_LEVEL = mU_LAN_LEVEL;
    }

    public void setCRET_NO(String cRET_NO) {
        CRET_NO = cRET_NO;
    }

    public void setDIS_LEVEL(int dIS_LEVEL) {
        DIS_LEVEL = dIS_LEVEL;
    }

    public void setDIS_NO(String dIS_NO) {
        DIS_NO = dIS_NO;
    }

    public void setMU_DIS_SORT(int mU_DIS_SORT) {
        MU_DIS_SORT = mU_DIS_SORT;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public void setIS_WORK(int iS_WORK) {
        IS_WORK = iS_WORK;
    }

    public void setREH_SERVICE(String rEH_SERVICE) {
        REH_SERVICE = rEH_SERVICE;
    }

    public void setHIS_INSU(String hIS_INSU) {
        HIS_INSU = hIS_INSU;
    }

    public void setADDRESS(String aDDRESS) {
        ADDRESS = aDDRESS;
    }

    public void setBIRTH_DAY(String bIRTH_DAY) {
        BIRTH_DAY = bIRTH_DAY;
    }

    public void setROWGUID(String rOWGUID) {
        ROWGUID = rOWGUID;
    }

    public void setSOC_INSU(int sOC_INSU) {
        SOC_INSU = sOC_INSU;
    }

    public void setMU_LIS_LEVEL(String mU_LIS_LEVEL) {
        MU_LIS_LEVEL = mU_LIS_LEVEL;
    }

    public void setMU_SEE_LEVEL(String mU_SEE_LEVEL) {
        MU_SEE_LEVEL = mU_SEE_LEVEL;
    }

    public void setMU_LIM_LEVEL(String mU_LIM_LEVEL) {
        MU_LIM_LEVEL = mU_LIM_LEVEL;
    }

    public void setTECH_CERT(String tECH_CERT) {
        TECH_CERT = tECH_CERT;
    }

    public void setMOBILE(String mOBILE) {
        MOBILE = mOBILE;
    }

    public void setROW_ID(int rOW_ID) {
        ROW_ID = rOW_ID;
    }

    public void setMU_SPI_LEVEL(String mU_SPI_LEVEL) {
        MU_SPI_LEVEL = mU_SPI_LEVEL;
    }

    public void setOUGUID(String oUGUID) {
        OUGUID = oUGUID;
    }

    /**
     * Getters return fields unchanged, with no default substituted, unlike the coordinate getters
     * in AreaEntity.
     */
    public String getWORK_ORG() {
        return WORK_ORG;
    }

    public int getMINLIVGUAR() {
        return MINLIVGUAR;
    }

    public String getIS_MINLIVGUAR() {
        return IS_MINLIVGUAR;
    }

    public int getHJ_SORT() {
        return HJ_SORT;
    }

    public String getLIVE_P() {
        return LIVE_P;
    }

    public String getMU_INT_LEVEL() {
        return MU_INT_LEVEL;
    }

    public String getOUCODE() {
        return OUCODE;
    }

    public String getIS_TRAIN() {
        return IS_TRAIN;
    }

    public String getTEL() {
        return TEL;
    }

    public int getDIS_SORT() {
        return DIS_SORT;
    }

    public int getSEX() {
        return SEX;
    }

    public String getMU_LAN_LEVEL() {
        return MU_LAN_LEVEL;
    }

    public String getCRET_NO() {
        return CRET_NO;
    }

    public int getDIS_LEVEL() {
        return DIS_LEVEL;
    }

    public String getDIS_NO() {
        return DIS_NO;
    }

    public int getMU_DIS_SORT() {
        return MU_DIS_SORT;
    }

    public String getNAME() {
        return NAME;
    }

    public int getIS_WORK() {
        return IS_WORK;
    }

    public String getREH_SERVICE() {
        return REH_SERVICE;
    }

    public String getHIS_INSU() {
        return HIS_INSU;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getBIRTH_DAY() {
        return BIRTH_DAY;
    }

    public String getROWGUID() {
        return ROWGUID;
    }

    public int getSOC_INSU() {
        return SOC_INSU;
    }

    public String getMU_LIS_LEVEL() {
        return MU_LIS_LEVEL;
    }

    public String getMU_SEE_LEVEL() {
        return MU_SEE_LEVEL;
    }

    public String getMU_LIM_LEVEL() {
        return MU_LIM_LEVEL;
    }

    public String getTECH_CERT() {
        return TECH_CERT;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public int getROW_ID() {
        return ROW_ID;
    }

    public String getMU_SPI_LEVEL() {
        return MU_SPI_LEVEL;
    }

    public String getOUGUID() {
        return OUGUID;
    }

}
