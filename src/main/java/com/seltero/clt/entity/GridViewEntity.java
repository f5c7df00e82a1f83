/*
 * Home grid menu item with a numeric id, a display name and an icon resource id. All three are
 * plain fields with no checks.
 */
package com.seltero.clt.entity;

/**
 * 首页九宫格菜单项
 */
public class GridViewEntity {

	/**
	 * 菜单编号，首页按它决定点击后打开的界面
	 */
	private int id;
	/**
	 * 菜单名称
	 */
	private String name;
	/**
	 * 菜单图标的资源id
	 */
	private int iconId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
