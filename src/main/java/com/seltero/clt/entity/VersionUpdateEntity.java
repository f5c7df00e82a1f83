/*
 * Holds version update details as plain fields: a numeric version, text, id, release date string,
 * URL and int type. There is no logic beyond setters and getters.
 */
package com.seltero.clt.entity;

public class VersionUpdateEntity {
	/**
	 * Held as a double, so values compare numerically, and 1.10 and 1.1 are the same value.
	 */
	private double VERSION;
	private String TEXT;
	private int ID;
	private String RELEASEDATE;
	private String URL;
	private int TYPE;
	
	public void setVERSION(double VERSION) {
		this.VERSION = VERSION;
	}
	public void setTEXT(String TEXT) {
		this.TEXT = TEXT;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public void setRELEASEDATE(String RELEASEDATE) {
		this.RELEASEDATE = RELEASEDATE;
	}
	public void setURL(String URL) {
		this.URL = URL;
	}
	public void setTYPE(int TYPE) {
		this.TYPE = TYPE;
	}
	public double getVERSION() {
		return VERSION;
	}
	public String getTEXT() {
		return TEXT;
	}
	public int getID() {
		return ID;
	}
	public String getRELEASEDATE() {
		return RELEASEDATE;
	}
	public String getURL() {
		return URL;
	}
	public int getTYPE() {
		return TYPE;
	}
	
	
	
}
