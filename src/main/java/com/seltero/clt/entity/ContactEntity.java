/*
 * Maps one contact to the xUtils table t_contact_entity, keyed by USER_ID. Static helpers pass
 * contact lists to DBManager for batch delete, save-or-update and load-all. Each helper calls
 * DBManager.getInstance(context), so every call needs a Context. getHead builds its value from
 * USER_NAME through Utils.getStringKey rather than returning the stored head column.
 */
package com.seltero.clt.entity;

import android.content.Context;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录
 */

@Table(name = "t_contact_entity")
public class ContactEntity implements Serializable {

	/**
	 * Keeps the serialized form of ContactEntity stable; changing it makes earlier serialized
	 * contacts fail to deserialize.
	 */
	private static final long serialVersionUID = -6465237897027410019L;

	@Id(column = "USER_ID")
	private String USER_ID;

	/**
	 * Every column name is given explicitly and matches its field name, except head, which stays
	 * lower case in the table.
	 */
	@Column(column = "FIRSTLETTER")
	private String FIRSTLETTER;

	@Column(column = "SEX")
	private String SEX;

	// 电话
	@Column(column = "PHONE")
	private String PHONE;
	// 手机
	@Column(column = "MOBILE")
	private String MOBILE;

	// 邮箱
	@Column(column = "EMAIL")
	private String EMAIL;

	// 机构
	@Column(column = "ORG_CODE")
	private String ORG_CODE;

	// 机构
	@Column(column = "ORG_NAME")
	private String ORG_NAME;

	// 姓名
	@Column(column = "USER_NAME")
	private String USER_NAME;
	// 岗位
	@Column(column = "POST")
	private String POST;

	// abf_id
	@Column(column = "ABF_ID")
	private String ABF_ID;

	// 头像
	@Column(column = "head")
	private String head;

	public String getFIRSTLETTER() {
		return FIRSTLETTER;
	}

	public void setFIRSTLETTER(String fIRSTLETTER) {
		FIRSTLETTER = fIRSTLETTER;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getPOST() {
		return POST;
	}

	public void setPOST(String pOST) {
		POST = pOST;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public String getABF_ID() {
		return ABF_ID;
	}

	public void setABF_ID(String aBF_ID) {
		ABF_ID = aBF_ID;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}

	public String getORG_CODE() {
		return ORG_CODE;
	}

	public void setORG_CODE(String oRG_CODE) {
		ORG_CODE = oRG_CODE;
	}

	public String getORG_NAME() {
		return ORG_NAME;
	}

	public void setORG_NAME(String oRG_NAME) {
		ORG_NAME = oRG_NAME;
	}

	/**
	 * Does not read the head field at all: the result comes from Utils.getStringKey applied to
	 * USER_NAME. Setting USER_NAME is therefore what changes the result, and a value stored in the
	 * head column has no effect here.
	 */
	public String getHead() {
		return Utils.getStringKey(USER_NAME);
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	/**
	 * 批量删除ContactEntity
	 * 
	 * @param context
	 * @param data
	 */
	public static void deleteAll(Context context, List<ContactEntity> data) {
		// A thin wrapper over the DBManager instance; how an empty or null list is handled is
		// decided inside DBManager, not here.
		DBManager.getInstance(context).deleteAll(data);
	}

	/**
	 * 批量添加ContactEntity
	 * 
	 * @param context
	 * @param data
	 */
	public static void saveOrUpdateAll(Context context, List<ContactEntity> data) {
		// Hands the whole list to DBManager in one call, so the save-or-update behaviour of that
		// call applies to every entry.
		DBManager.getInstance(context).saveOrUpdateAll(data);
	}

	/**
	 * 查询全部ContactEntity
	 * 
	 * @param context
	 * @return
	 */
	public static List<ContactEntity> getALL(Context context) {
		// Passes the class token so DBManager can map the rows back to ContactEntity objects.
		return DBManager.getInstance(context).getALL(ContactEntity.class);
	}

}
