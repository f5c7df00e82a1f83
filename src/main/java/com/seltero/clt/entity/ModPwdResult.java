/*
 * Serializable result of a password change that holds the user id and the login name as plain
 * strings.
 */
package com.seltero.clt.entity;

import java.io.Serializable;

/**
 * 修改密码返回的结果
 */
public class ModPwdResult implements Serializable {

	private String USER_ID;
	private String LOGIN_NAME;

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getLOGIN_NAME() {
		return LOGIN_NAME;
	}

	public void setLOGIN_NAME(String lOGIN_NAME) {
		LOGIN_NAME = lOGIN_NAME;
	}
}
