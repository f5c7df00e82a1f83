/*
 * Holds HIDDEN_META_NUM and META_DEFAULT_ID through plain setters and getters; HIDDEN_META_NUM is
 * a String, so any numeric use requires the caller to parse it.
 */
package com.seltero.clt.entity;

public class CommunityNextEntity {

	private String HIDDEN_META_NUM;
	private String META_DEFAULT_ID;

	public void setHIDDEN_META_NUM(String hIDDEN_META_NUM) {
		HIDDEN_META_NUM = hIDDEN_META_NUM;
	}

	public void setMETA_DEFAULT_ID(String mETA_DEFAULT_ID) {
		META_DEFAULT_ID = mETA_DEFAULT_ID;
	}

	public String getHIDDEN_META_NUM() {
		return HIDDEN_META_NUM;
	}

	public String getMETA_DEFAULT_ID() {
		return META_DEFAULT_ID;
	}


}
