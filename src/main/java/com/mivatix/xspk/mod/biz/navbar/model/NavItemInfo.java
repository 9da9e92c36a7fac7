/*
 * Describes one nav bar item as strings plus one flag, and every string getter reports null as an
 * empty string. NavBar keeps an instance as a TextView's tag. On a click it reads getAction and
 * isBackActionToH5 to choose what to pass to its NavActionListener.
 */
package com.mivatix.xspk.mod.biz.navbar.model;

public class NavItemInfo {
	private String type = "";
	
	public String getType() {
        if (type==null) return "";
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String position = "";
	
	public String getPosition() {
        if (position==null) return "";
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	private String items = "";
	
	public String getItems() {
        if (items==null) return "";
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}	

	private String event = "";
	
	public String getEvent() {
        if (event==null) return "";
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
	
	
	private String hidden = "";
	
	public String getHidden() {
        if (hidden==null) return "";
		return hidden;
	}

	public void setHidden(String hidden) {
		this.hidden = hidden;
	}
	
	
	private String icon = "";

	public String getIcon() {
        if (icon==null) return "";
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	private String text = "";

	public String getText() {
        if (text==null) return "";
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * NavBar.getNavItem also reads this value, converts it with NavActionEnum.toNavActionEnum and
	 * compares the result.
	 */
	private String action = "";
	
	public String getAction() {
        if (action==null) return "";
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}	

	private String iconUrl = "";
	
	public String getIconUrl() {
        if (iconUrl==null) return "";
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	/**
	 * When true, NavBar sends NavActionEnum.H5ACTION with the raw action string instead of the
	 * enum converted from that string; defaults to false.
	 */
	private boolean backActionToH5 = false;
	
	public boolean isBackActionToH5() {
		return backActionToH5;
	}

	public void setBackActionToH5(boolean backActionToH5) {
		this.backActionToH5 = backActionToH5;
	}
	
}
