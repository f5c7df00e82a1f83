/*
 * Holds a person's basic survey record: ids, birth data, household data, disability kind and
 * levels, and insurance status, all as strings. Getters return what was set except three:
 * getR3_HJ_SORT and getDIS_LEVEL return "1" when Utils.isValidString rejects the stored value, and
 * getDIS_SORT stores "61" in that case. Only DIS_SORT therefore keeps its default in the object
 * once read.
 */
package com.seltero.clt.entity;

import com.seltero.clt.utils.Utils;

public class HandicappedBaseInfoEntity {
    /**
     * 机构编号
     */
    private String OUCODE;
    /**
     * AGE and BIRTH_DAY are stored separately; neither is computed from the other, so a caller
     * must keep them consistent.
     */
    private String AGE;
    private String BIRTH_DAY;
    /**
     * 文盲等级
     */
    private String MU_LAN_LEVEL;
    /********户籍信息**********/
    /**
     * 户籍分类
     */
    private String R3_HJ_SORT;
    /**
     * 户主户ID
     */
    private String R2_DIS_NO;
    /**
     * 户主姓名
     */
    private String R1_NAME;
    private String MU_SPI_LEVEL;
    /**
     * 行动能力
     */
    private String MU_LIM_LEVEL;
    /**
     * 是否低保
     */
    private String IS_MINLIVGUAR;
    private String LIVE_P;
    /**
     * 智力等级
     */
    private String MU_INT_LEVEL;
    /**
     * 残疾种类
     */
    private String MU_DIS_SORT;
    /**
     * 身份证号
     */
    private String CRET_NO;
    private String SEX;
    /**
     * 残疾分类
     */
    private String DIS_SORT;
    private String DIS_LEVEL;
    /**
     * 视力等级
     */
    private String MU_SEE_LEVEL;
    /**
     * 听力等级
     */
    private String MU_LIS_LEVEL;
    /**
     * 社会保险参与情况
     */
    private String SOC_INSU;
    /**
     * 医保参与情况
     */
    private String HIS_INSU;
    /**
     * DISABLED_HEAD_URL is kept as given text; nothing here checks that it points anywhere.
     */
    private String DISABLED_HEAD_URL;

    /**
     * CRET_NO is returned as stored; no format or length check happens here.
     */
    public String getCRET_NO() {
        return CRET_NO;
    }

    public void setCRET_NO(String CRET_NO) {
        this.CRET_NO = CRET_NO;
    }

    public String getMU_DIS_SORT() {
        return MU_DIS_SORT;
    }

    public void setMU_DIS_SORT(String MU_DIS_SORT) {
        this.MU_DIS_SORT = MU_DIS_SORT;
    }

    public String getHIS_INSU() {
        return HIS_INSU;
    }

    public void setHIS_INSU(String HIS_INSU) {
        this.HIS_INSU = HIS_INSU;
    }

    public String getR1_NAME() {
        return R1_NAME;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field; if the parameter is renamed to match, this. must be added or
     * the field stays unset.
     */
    public void setR1_NAME(String r1_NAME) {
        R1_NAME = r1_NAME;
    }

    public String getIS_MINLIVGUAR() {
        return IS_MINLIVGUAR;
    }

    public void setIS_MINLIVGUAR(String IS_MINLIVGUAR) {
        this.IS_MINLIVGUAR = IS_MINLIVGUAR;
    }

    public String getBIRTH_DAY() {
        return BIRTH_DAY;
    }

    public void setBIRTH_DAY(String BIRTH_DAY) {
        this.BIRTH_DAY = BIRTH_DAY;
    }

    public String getLIVE_P() {
        return LIVE_P;
    }

    public void setLIVE_P(String LIVE_P) {
        this.LIVE_P = LIVE_P;
    }

    public String getR3_HJ_SORT() {
        // The default is returned but not stored, so the field keeps its original value and each
        // call repeats the check.
        if (!Utils.isValidString(R3_HJ_SORT)) {
            return "1";//农村
        }
        return R3_HJ_SORT;
    }

    public void setR3_HJ_SORT(String r3_HJ_SORT) {
        R3_HJ_SORT = r3_HJ_SORT;
    }

    public String getMU_INT_LEVEL() {
        return MU_INT_LEVEL;
    }

    public void setMU_INT_LEVEL(String MU_INT_LEVEL) {
        this.MU_INT_LEVEL = MU_INT_LEVEL;
    }

    public String getSOC_INSU() {
        return SOC_INSU;
    }

    public void setSOC_INSU(String SOC_INSU) {
        this.SOC_INSU = SOC_INSU;
    }

    public String getOUCODE() {
        return OUCODE;
    }

    public void setOUCODE(String OUCODE) {
        this.OUCODE = OUCODE;
    }

    public String getMU_LIS_LEVEL() {
        return MU_LIS_LEVEL;
    }

    public void setMU_LIS_LEVEL(String MU_LIS_LEVEL) {
        this.MU_LIS_LEVEL = MU_LIS_LEVEL;
    }

    public String getMU_LIM_LEVEL() {
        return MU_LIM_LEVEL;
    }

    public void setMU_LIM_LEVEL(String MU_LIM_LEVEL) {
        this.MU_LIM_LEVEL = MU_LIM_LEVEL;
    }

    public String getMU_SEE_LEVEL() {
        return MU_SEE_LEVEL;
    }

    public void setMU_SEE_LEVEL(String MU_SEE_LEVEL) {
        this.MU_SEE_LEVEL = MU_SEE_LEVEL;
    }

    public String getDISABLED_HEAD_URL() {
        return DISABLED_HEAD_URL;
    }

    public void setDISABLED_HEAD_URL(String DISABLED_HEAD_URL) {
        this.DISABLED_HEAD_URL = DISABLED_HEAD_URL;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getDIS_SORT() {
        // Unlike the other two defaults, this one is written into the field, so once read the
        // default stays in the object until setDIS_SORT replaces it.
        if (!Utils.isValidString(DIS_SORT)) {
            DIS_SORT = "61";
        }
        return DIS_SORT;
    }

    public void setDIS_SORT(String DIS_SORT) {
        this.DIS_SORT = DIS_SORT;
    }

    public String getMU_LAN_LEVEL() {
        return MU_LAN_LEVEL;
    }

    public void setMU_LAN_LEVEL(String MU_LAN_LEVEL) {
        this.MU_LAN_LEVEL = MU_LAN_LEVEL;
    }

    public String getR2_DIS_NO() {
        return R2_DIS_NO;
    }

    public void setR2_DIS_NO(String r2_DIS_NO) {
        R2_DIS_NO = r2_DIS_NO;
    }

    public String getMU_SPI_LEVEL() {
        return MU_SPI_LEVEL;
    }

    public void setMU_SPI_LEVEL(String MU_SPI_LEVEL) {
        this.MU_SPI_LEVEL = MU_SPI_LEVEL;
    }

    public String getAGE() {
        return AGE;
    }

    public void setAGE(String AGE) {
        this.AGE = AGE;
    }

    public String getDIS_LEVEL() {
        // Returns "1" without storing it, as getR3_HJ_SORT does; a rejected value stays in the
        // field and each call answers "1" again.
        if (!Utils.isValidString(DIS_LEVEL)) {
            return "1";
        }
        return DIS_LEVEL;
    }

    public void setDIS_LEVEL(String DIS_LEVEL) {
        this.DIS_LEVEL = DIS_LEVEL;
    }
}
