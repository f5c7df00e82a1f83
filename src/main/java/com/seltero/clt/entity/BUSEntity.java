/*
 * Holds five string values, two symbols, an object and two values, each marked @Column for xUtils
 * mapping, with setters and getters that store and return them unchanged.
 */
package com.seltero.clt.entity;

import com.lidroid.xutils.db.annotation.Column;

/**
 * 业务权限
 */
public class BUSEntity {

	@Column
	private String SYMBOL1;
	@Column
	private String OBJ;
	@Column
	private String VALUE1;
	@Column
	private String VALUE2;
	@Column
	private String SYMBOL2;

	public String getSYMBOL1() {
		return SYMBOL1;
	}

	public void setSYMBOL1(String sYMBOL1) {
		SYMBOL1 = sYMBOL1;
	}

	public String getOBJ() {
		return OBJ;
	}

	public void setOBJ(String oBJ) {
		OBJ = oBJ;
	}

	public String getVALUE1() {
		return VALUE1;
	}

	public void setVALUE1(String vALUE1) {
		VALUE1 = vALUE1;
	}

	public String getVALUE2() {
		return VALUE2;
	}

	public void setVALUE2(String vALUE2) {
		VALUE2 = vALUE2;
	}

	public String getSYMBOL2() {
		return SYMBOL2;
	}

	public void setSYMBOL2(String sYMBOL2) {
		SYMBOL2 = sYMBOL2;
	}

}
