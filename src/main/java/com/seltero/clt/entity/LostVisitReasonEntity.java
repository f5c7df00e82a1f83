/*
 * Pairs a dictionary id and display name with two UI-state flags, chosen and edit-visible. Both
 * flags default to false and change only through their setters.
 */
package com.seltero.clt.entity;

public class LostVisitReasonEntity {
	private String DICT_NAME;
	private String DICT_ID;
	
	private boolean isChosen;
	private boolean isShowEdit;

	public void setDICT_NAME(String DICT_NAME) {
		this.DICT_NAME = DICT_NAME;
	}

	public void setDICT_ID(String DICT_ID) {
		this.DICT_ID = DICT_ID;
	}

	public String getDICT_NAME() {
		return DICT_NAME;
	}

	public String getDICT_ID() {
		return DICT_ID;
	}

	/**
	 * Bean introspection reads the property chosen from this getter but isChosen from setIsChosen,
	 * so the two accessors do not form a single property.
	 */
	public boolean isChosen() {
		return isChosen;
	}

	public void setIsChosen(boolean isChosen) {
		this.isChosen = isChosen;
	}

	public boolean isShowEdit() {
		return isShowEdit;
	}

	public void setIsShowEdit(boolean isShowEdit) {
		this.isShowEdit = isShowEdit;
	}

}
