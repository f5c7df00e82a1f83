/*
 * Serializable bean for one organisation unit record, with every value held as a String. Most
 * accessors pass values straight through. The coordinate getters differ: when Utils.isValidString
 * rejects the stored value, they substitute a fixed default coordinate and also write that default
 * back into the field.
 */
package com.seltero.clt.entity;

import com.seltero.clt.utils.Utils;

import java.io.Serializable;

/**
 * 区域
 */
public class AreaEntity implements Serializable {

    /**
     * Keeps the serialized form of AreaEntity stable; changing this value makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6465237897027410019L;
    // 机构名称
    private String OUNAME;
    // 序号
    private String ORDERNUMBER;
    // 所属上级机构id
    private String PARENTOUGUID;
    // 描述
    private String description;
    // 地址
    private String ADDRESS;
    private String HAS_DEL;
    // 经度
    private String longitude;
    // 纬度
    private String latitude;
    // 简写
    private String OUSHORTNAME;
    // 机构类型
    private String TYPE;
    // 机构id
    private String OUGUID;
    // OUCODE
    private String OUCODE;
    private String model;

    public void setOUNAME(String oUNAME) {
        OUNAME = oUNAME;
    }

    public void setORDERNUMBER(String oRDERNUMBER) {
        ORDERNUMBER = oRDERNUMBER;
    }

    public void setPARENTOUGUID(String pARENTOUGUID) {
        PARENTOUGUID = pARENTOUGUID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setADDRESS(String aDDRESS) {
        ADDRESS = aDDRESS;
    }

    public void setHAS_DEL(String hAS_DEL) {
        HAS_DEL = hAS_DEL;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setOUSHORTNAME(String oUSHORTNAME) {
        OUSHORTNAME = oUSHORTNAME;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }

    public void setOUGUID(String oUGUID) {
        OUGUID = oUGUID;
    }

    public void setOUCODE(String oUCODE) {
        OUCODE = oUCODE;
    }

    public String getOUNAME() {
        return OUNAME;
    }

    public String getORDERNUMBER() {
        return ORDERNUMBER;
    }

    public String getPARENTOUGUID() {
        return PARENTOUGUID;
    }

    public String getDescription() {
        return description;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getHAS_DEL() {
        return HAS_DEL;
    }

    public String getLongitude() {
        // The fallback is assigned to the field, not just returned, so this getter changes state.
        // For example, if longitude is null, the first call stores "118.78333", and any later call
        // or serialization sees that default instead of the original value.
        if (!Utils.isValidString(longitude)) {
            longitude = "118.78333";
        }
        return longitude;
    }

    public String getLatitude() {
        // Follows the same rule as getLongitude, but latitude and longitude are defaulted
        // independently. One coordinate can fall back to "32.05000" while the other keeps its
        // stored value.
        if (!Utils.isValidString(latitude)) {
            latitude = "32.05000";
        }
        return latitude;
    }

    public String getOUSHORTNAME() {
        return OUSHORTNAME;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getOUGUID() {
        return OUGUID;
    }

    public String getOUCODE() {
        return OUCODE;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

}
