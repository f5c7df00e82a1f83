/*
 * Maps one row of the xUtils table t_active_info, keyed by the string column INQU_ID, with three
 * further string columns; the accessors only store and return values and do no checking.
 */
package com.seltero.clt.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "t_active_info")
public class ActiveInfoEntity {

	public static final int ACTIVE_INFO_TYPE_HISTORY = 0;
	public static final int ACTIVE_INFO_TYPE_CURRENT = 1;

	public static final String COLUMN_NAME_ACTIVE_ENTITY_INQU_ID = "INQU_ID";

	@Id(column = COLUMN_NAME_ACTIVE_ENTITY_INQU_ID)
	private String INQU_ID;

	@Column
	private String INQU_NAME;

	@Column
	private String TABLE_MODEL;

	@Column
	private String COMMU_TABLE_MODEL;

	public void setINQU_ID(String iNQU_ID) {
		INQU_ID = iNQU_ID;
	}

	public void setINQU_NAME(String iNQU_NAME) {
		INQU_NAME = iNQU_NAME;
	}

	public void setTABLE_MODEL(String tABLE_MODEL) {
		TABLE_MODEL = tABLE_MODEL;
	}

	public void setCOMMU_TABLE_MODEL(String cOMMU_TABLE_MODEL) {
		COMMU_TABLE_MODEL = cOMMU_TABLE_MODEL;
	}

	public String getINQU_ID() {
		return INQU_ID;
	}

	public String getINQU_NAME() {
		return INQU_NAME;
	}

	public String getTABLE_MODEL() {
		return TABLE_MODEL;
	}

	public String getCOMMU_TABLE_MODEL() {
		return COMMU_TABLE_MODEL;
	}

}
