/*
 * Holds one user record from a login result as plain mutable properties. Each setter stores its
 * argument unchanged and each getter returns it, with no validation or conversion, and every field
 * is null until it is set. Apart from the parent-node list, every value is a String, so times,
 * flags and codes keep whatever text the caller supplied.
 */
package com.seltero.clt.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change then fail to
 * deserialize.
 */
public class LoginResultEntity implements Serializable {

	private String MENU_ID;
	/**
	 * The list is stored and returned by reference, so changes made through the list from
	 * getFATHER_NODES are seen by every holder of this object. Serializing this object with a
	 * non-empty list also requires AreaEntity to be Serializable.
	 */
	private ArrayList<AreaEntity> FATHER_NODES;
	private String SORT_NO;
	private String USER_ID;
	private String ORG_NAME;
	private String CREATE_TIME;
	private String REMARK;
	private String UPDATE_TIME;
	private String MOBILE2;
	private String USER_TYPE;
	private String LOGIN_NAME;
	private String STATUS;
	private String OUCODE;
	private String MAC_ADDR;
	private String PHONE;
	private String POST;
	private String BOOK_PRIVILEGE;
	private String MOBILE;
	private String USER_NAME;
	private String EXTENS_FIELD;
	private String SEX;
	private String ORG_CODE;
	private String EMAIL;
	/**
	 * This is a plain String field and is not transient, so it is written out with the rest of the
	 * object whenever the object is serialized.
	 */
	private String PASSWORD;

	/**
	 * Accessor names keep each field's upper-case spelling. Under JavaBeans naming, getMENU_ID
	 * maps to the property MENU_ID because its first two letters are capitals, so bean
	 * introspection reports the same key as the field name.
	 */
	public String getMENU_ID() {
		return MENU_ID;
	}

	public void setMENU_ID(String mENU_ID) {
		MENU_ID = mENU_ID;
	}

	public ArrayList<AreaEntity> getFATHER_NODES() {
		return FATHER_NODES;
	}

	/**
	 * Null is accepted and stored as given. After that, getFATHER_NODES returns null rather than
	 * an empty list.
	 */
	public void setFATHER_NODES(ArrayList<AreaEntity> fATHER_NODES) {
		FATHER_NODES = fATHER_NODES;
	}

	public void setSORT_NO(String SORT_NO) {
		this.SORT_NO = SORT_NO;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public void setORG_NAME(String ORG_NAME) {
		this.ORG_NAME = ORG_NAME;
	}

	public void setCREATE_TIME(String CREATE_TIME) {
		this.CREATE_TIME = CREATE_TIME;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public void setUPDATE_TIME(String UPDATE_TIME) {
		this.UPDATE_TIME = UPDATE_TIME;
	}

	public void setMOBILE2(String MOBILE2) {
		this.MOBILE2 = MOBILE2;
	}

	public void setUSER_TYPE(String USER_TYPE) {
		this.USER_TYPE = USER_TYPE;
	}

	public void setLOGIN_NAME(String LOGIN_NAME) {
		this.LOGIN_NAME = LOGIN_NAME;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public void setOUCODE(String OUCODE) {
		this.OUCODE = OUCODE;
	}

	public void setMAC_ADDR(String MAC_ADDR) {
		this.MAC_ADDR = MAC_ADDR;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	public void setPOST(String POST) {
		this.POST = POST;
	}

	public void setBOOK_PRIVILEGE(String BOOK_PRIVILEGE) {
		this.BOOK_PRIVILEGE = BOOK_PRIVILEGE;
	}

	public void setMOBILE(String MOBILE) {
		this.MOBILE = MOBILE;
	}

	public void setUSER_NAME(String USER_NAME) {
		this.USER_NAME = USER_NAME;
	}

	public void setEXTENS_FIELD(String EXTENS_FIELD) {
		this.EXTENS_FIELD = EXTENS_FIELD;
	}

	public void setSEX(String SEX) {
		this.SEX = SEX;
	}

	public void setORG_CODE(String ORG_CODE) {
		this.ORG_CODE = ORG_CODE;
	}

	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public String getSORT_NO() {
		return SORT_NO;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public String getORG_NAME() {
		return ORG_NAME;
	}

	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public String getREMARK() {
		return REMARK;
	}

	public String getUPDATE_TIME() {
		return UPDATE_TIME;
	}

	public String getMOBILE2() {
		return MOBILE2;
	}

	public String getUSER_TYPE() {
		return USER_TYPE;
	}

	public String getLOGIN_NAME() {
		return LOGIN_NAME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public String getOUCODE() {
		return OUCODE;
	}

	public String getMAC_ADDR() {
		return MAC_ADDR;
	}

	public String getPHONE() {
		return PHONE;
	}

	public String getPOST() {
		return POST;
	}

	public String getBOOK_PRIVILEGE() {
		return BOOK_PRIVILEGE;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public String getEXTENS_FIELD() {
		return EXTENS_FIELD;
	}

	public String getSEX() {
		return SEX;
	}

	public String getORG_CODE() {
		return ORG_CODE;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

}
