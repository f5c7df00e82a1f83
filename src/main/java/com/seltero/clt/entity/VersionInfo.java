package com.seltero.clt.entity;

import java.io.Serializable;

/**
 * 检查版本更新使用的类
 */

public class VersionInfo implements Serializable {
	/**
	 * Plain public fields filled from the version check response.
	 */
	public String domainCode;  //"域编码"
	public String version; //"版本号",
	public String url; //"下载地址",
	public String name; //"名称",
	public String description; //"描述"
	
}
