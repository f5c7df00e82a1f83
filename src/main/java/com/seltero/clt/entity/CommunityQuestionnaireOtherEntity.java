/*
 * Holds six string values for a survey record (COMMU_SURVEY_ID, OUCODE, and the responsible
 * person, filler, fill time and filler phone), with plain getters and setters.
 */
package com.seltero.clt.entity;

public class CommunityQuestionnaireOtherEntity {
	private String COMMU_SURVEY_ID;
	// 所属区域（机构）
	private String OUCODE;
	// 负责人
	private String RESPONS_MAN;
	// 填写人
	private String FILL_MAN;
	// 填写时间
	private String FILL_TIME;
	// 填写人联系电话
	private String FILL_TEL;

	public String getRESPONS_MAN() {
		return RESPONS_MAN;
	}

	public void setRESPONS_MAN(String rESPONS_MAN) {
		RESPONS_MAN = rESPONS_MAN;
	}

	public String getFILL_MAN() {
		return FILL_MAN;
	}

	public void setFILL_MAN(String fILL_MAN) {
		FILL_MAN = fILL_MAN;
	}

	/**
	 * FILL_TIME is kept as text; no date format is checked or parsed here, so whatever string is
	 * set is returned as is.
	 */
	public String getFILL_TIME() {
		return FILL_TIME;
	}

	public void setFILL_TIME(String fILL_TIME) {
		FILL_TIME = fILL_TIME;
	}

	public String getFILL_TEL() {
		return FILL_TEL;
	}

	public void setFILL_TEL(String fILL_TEL) {
		FILL_TEL = fILL_TEL;
	}

	public String getCOMMU_SURVEY_ID() {
		return COMMU_SURVEY_ID;
	}

	public void setCOMMU_SURVEY_ID(String cOMMU_SURVEY_ID) {
		COMMU_SURVEY_ID = cOMMU_SURVEY_ID;
	}

	public String getOUCODE() {
		return OUCODE;
	}

	public void setOUCODE(String oUCODE) {
		OUCODE = oUCODE;
	}
}
