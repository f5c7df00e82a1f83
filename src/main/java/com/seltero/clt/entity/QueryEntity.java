/*
 * Holds one person's profile as mutable String fields with getters and setters, and is
 * Serializable for standard Java serialization. Most getters return the stored value unchanged,
 * null included. getSEX, getIS_WORK, getHJ_SORT, getDIS_SORT and getDIS_LEVEL instead ask
 * Utils.isValidString about the value, and when it rejects the value they store "0" back into the
 * field before returning it. Reading one of those five can therefore change the object, so its
 * state after a read may differ from what the setters put in.
 */
package com.seltero.clt.entity;

import com.seltero.clt.utils.Utils;

import java.io.Serializable;

public class QueryEntity implements Serializable {
    /**
     * Fixing serialVersionUID keeps streams readable across member changes that stay compatible.
     * Changing this number makes earlier streams unreadable with InvalidClassException.
     */
    private static final long serialVersionUID = -6465237897027410019L;

    private String ADDRESS; 	//	现居地址

    private String BIRTH_DAY; 	//	出生日期
    private String CRET_NO; 	//	证件号
    private String DELETE_FLAG; 	//	删除标志
    private String DISABLED_HEAD_URL; 	//	残疾者照片
    private String DIS_LEVEL; 	//	残疾等级
    private String DIS_NO; 	//	残疾证号码
    private String DIS_SORT; 	//	残疾类别

    private String HIS_INSU;   //	历年参加基本医疗保险情况
    private String HJ_SORT;   //	户籍类别

    private String IS_MINLIVGUAR;   //	是否享受最低生活保障
    private String IS_TRAIN;   //	是否参加残疾人就业培训
    private String IS_WORK;   //	是否就业
    private String LIVE_P;   //	居住地派出所
    private String MINLIVGUAR;   //	最低生活保障函文号
    private String MOBILE;   //	手机号
    private String MU_DIS_SORT;   //	其他残疾类别
    private String MU_INT_LEVEL;   //	智力残疾
    private String MU_LAN_LEVEL;   //	语言残疾
    private String MU_LIM_LEVEL;   //	肢体残疾
    private String MU_LIS_LEVEL;   //	听力残疾
    private String MU_SEE_LEVEL;   //	视力残疾
    private String MU_SPI_LEVEL;   //	精神残疾
    private String NAME;   //	姓名
    private String OUCODE;   //	残疾证发给地
    private String OUGUID;   //	扶残机构
    private String REH_SERVICE;   //	残疾人康复情况
    private String ROWGUID;   //	档案ID
    private String ROW_ID;   //	自增长Id
    private String SEX;   //	性别
    private String SOC_INSU;    //	社会保险情况
    private String TECH_CERT;    //	是否取得技术证书
    private String TEL;   //	固定电话

    private String WORK_ORG;   //	工作单位

    /**
     * ROWGUID and ROW_ID are separate fields with separate accessors; setting one never changes
     * the other.
     */
    public String getROWGUID() {
        return ROWGUID;
    }

    public void setROWGUID(String rowguid) {
        this.ROWGUID = rowguid;
    }

    public String getBIRTH_DAY() {
        return BIRTH_DAY;
    }

    public void setBIRTH_DAY(String BIRTH_DAY) {
        this.BIRTH_DAY = BIRTH_DAY;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    // defaults to "0" when empty
    public String getSEX() {
        if (!Utils.isValidString(SEX)) {
            // The default is written into the field, not just returned. After a rejected value,
            // SEX holds "0" from then on, and later getters or serialization see "0" even though
            // setSEX was never called with it.
            SEX = "0";
        }
        return SEX;
    }

    public void setSEX(String SEX) {
        // Stores the value unchecked; a value Utils.isValidString rejects is only replaced later,
        // when getSEX runs.
        this.SEX = SEX;
    }

    public String getDISABLED_HEAD_URL() {
        return DISABLED_HEAD_URL;
    }

    public void setDISABLED_HEAD_URL(String DISABLED_HEAD_URL) {
        this.DISABLED_HEAD_URL = DISABLED_HEAD_URL;
    }

    public String getIS_WORK() {
        if (!Utils.isValidString(IS_WORK)) {
            // Uses the same write-back as getSEX: once this runs on a rejected value, IS_WORK
            // stays "0" until setIS_WORK is called again.
            IS_WORK = "0";
        }
        return IS_WORK;
    }

    public void setIS_WORK(String IS_WORK) {
        this.IS_WORK = IS_WORK;
    }

    public String getWORK_ORG() {
        return WORK_ORG;
    }

    public void setWORK_ORG(String WORK_ORG) {
        this.WORK_ORG = WORK_ORG;
    }

    public String getTECH_CERT() {
        return TECH_CERT;
    }

    public void setTECH_CERT(String TECH_CERT) {
        this.TECH_CERT = TECH_CERT;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getHJ_SORT() {
        if (!Utils.isValidString(HJ_SORT)) {
            // Applies the same write-back rule as getSEX to HJ_SORT.
            HJ_SORT = "0";
        }
        return HJ_SORT;
    }

    public void setHJ_SORT(String HJ_SORT) {
        this.HJ_SORT = HJ_SORT;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getMINLIVGUAR() {
        return MINLIVGUAR;
    }

    public void setMINLIVGUAR(String MINLIVGUAR) {
        this.MINLIVGUAR = MINLIVGUAR;
    }

    /**
     * Unlike getIS_WORK, this flag getter applies no default and returns whatever was stored, null
     * included.
     */
    public String getIS_MINLIVGUAR() {
        return IS_MINLIVGUAR;
    }

    public void setIS_MINLIVGUAR(String IS_MINLIVGUAR) {
        this.IS_MINLIVGUAR = IS_MINLIVGUAR;
    }

    public String getLIVE_P() {
        return LIVE_P;
    }

    public void setLIVE_P(String LIVE_P) {
        this.LIVE_P = LIVE_P;
    }

    public String getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(String ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public String getREH_SERVICE() {
        return REH_SERVICE;
    }

    public void setREH_SERVICE(String REH_SERVICE) {
        this.REH_SERVICE = REH_SERVICE;
    }

    public String getOUGUID() {
        return OUGUID;
    }

    public void setOUGUID(String OUGUID) {
        this.OUGUID = OUGUID;
    }

    public String getMU_SPI_LEVEL() {
        return MU_SPI_LEVEL;
    }

    public void setMU_SPI_LEVEL(String MU_SPI_LEVEL) {
        this.MU_SPI_LEVEL = MU_SPI_LEVEL;
    }

    public String getDELETE_FLAG() {
        return DELETE_FLAG;
    }

    public void setDELETE_FLAG(String DELETE_FLAG) {
        this.DELETE_FLAG = DELETE_FLAG;
    }

    public String getMU_LIM_LEVEL() {
        return MU_LIM_LEVEL;
    }

    public void setMU_LIM_LEVEL(String MU_LIM_LEVEL) {
        this.MU_LIM_LEVEL = MU_LIM_LEVEL;
    }


    public String getDIS_SORT() {
        // Writes "0" back on a rejected value, like the other four defaulting getters.
        // getMU_DIS_SORT below does not, so the two category fields differ in how an unset value
        // reads.
        if (!Utils.isValidString(DIS_SORT)) {
            DIS_SORT = "0";
        }
        return DIS_SORT;
    }

    public void setDIS_SORT(String DIS_SORT) {
        this.DIS_SORT = DIS_SORT;
    }

    public String getCRET_NO() {
        return CRET_NO;
    }

    public void setCRET_NO(String CRET_NO) {
        this.CRET_NO = CRET_NO;
    }

    public String getDIS_NO() {
        return DIS_NO;
    }

    public void setDIS_NO(String DIS_NO) {
        this.DIS_NO = DIS_NO;
    }

    public String getDIS_LEVEL() {
        // Trace: calling setDIS_LEVEL with a value that Utils.isValidString rejects, then
        // getDIS_LEVEL(), stores and returns "0", and the field holds "0" for every later access.
        // Per-type levels such as MU_SPI_LEVEL get no such default.
        if (!Utils.isValidString(DIS_LEVEL)) {
            DIS_LEVEL = "0";
        }
        return DIS_LEVEL;
    }

    public void setDIS_LEVEL(String DIS_LEVEL) {
        this.DIS_LEVEL = DIS_LEVEL;
    }

    public String getMU_DIS_SORT() {
        return MU_DIS_SORT;
    }

    public void setMU_DIS_SORT(String MU_DIS_SORT) {
        this.MU_DIS_SORT = MU_DIS_SORT;
    }

    public String getMU_INT_LEVEL() {
        return MU_INT_LEVEL;
    }

    public void setMU_INT_LEVEL(String MU_INT_LEVEL) {
        this.MU_INT_LEVEL = MU_INT_LEVEL;
    }

    public String getMU_SEE_LEVEL() {
        return MU_SEE_LEVEL;
    }

    public void setMU_SEE_LEVEL(String MU_SEE_LEVEL) {
        this.MU_SEE_LEVEL = MU_SEE_LEVEL;
    }

    public String getMU_LIS_LEVEL() {
        return MU_LIS_LEVEL;
    }

    public void setMU_LIS_LEVEL(String MU_LIS_LEVEL) {
        this.MU_LIS_LEVEL = MU_LIS_LEVEL;
    }

    public String getMU_LAN_LEVEL() {
        return MU_LAN_LEVEL;
    }

    public void setMU_LAN_LEVEL(String MU_LAN_LEVEL) {
        this.MU_LAN_LEVEL = MU_LAN_LEVEL;
    }

    public String getSOC_INSU() {
        return SOC_INSU;
    }

    public void setSOC_INSU(String SOC_INSU) {
        this.SOC_INSU = SOC_INSU;
    }

    public String getHIS_INSU() {
        return HIS_INSU;
    }

    public void setHIS_INSU(String HIS_INSU) {
        this.HIS_INSU = HIS_INSU;
    }

    public String getOUCODE() {
        return OUCODE;
    }

    public void setOUCODE(String OUCODE) {
        this.OUCODE = OUCODE;
    }

    /**
     * Returns the raw value with no default, unlike IS_WORK, so callers reading IS_TRAIN must
     * handle null themselves.
     */
    public String getIS_TRAIN() {
        return IS_TRAIN;
    }

    public void setIS_TRAIN(String IS_TRAIN) {
        this.IS_TRAIN = IS_TRAIN;
    }

}
