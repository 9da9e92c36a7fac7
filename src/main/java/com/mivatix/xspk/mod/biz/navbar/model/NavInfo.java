/*
 * Describes one page's nav bar: page name, base, background, and three lists of NavItemInfo for
 * the left, center and right areas. String getters report null as an empty string.
 */
package com.mivatix.xspk.mod.biz.navbar.model;

import java.util.ArrayList;
import java.util.List;

public class NavInfo {
    private String page = "";

	public String getPage() {
        if (page==null) return "";
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}	
	
	
	private String base = "";

	public String getBase() {
        if (base==null) return "";
		return base;
	}

	public void setBase(String base) {
		this.base = base;
	}
	
	
	private String background = "";

	public String getBackground() {
        if (background==null) return "";
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}	
	
	
	private List<NavItemInfo> leftItems = new ArrayList<>();

	/**
	 * When the field is null, a new empty list is returned and not stored, so adding to it changes
	 * nothing here. Otherwise the stored list itself is returned, and edits through it change this
	 * object.
	 */
	public List<NavItemInfo> getLeftItems() {
        if (leftItems==null) return new ArrayList<>();
		return leftItems;
	}

	public void setLeftItems(List<NavItemInfo> leftItems) {
		this.leftItems = leftItems;
	}
	
	private List<NavItemInfo> centerItems = new ArrayList<>();

	public List<NavItemInfo> getCenterItems() {
        if (centerItems==null) return new ArrayList<>();
		return centerItems;
	}

	public void setCenterItems(List<NavItemInfo> centerItems) {
		this.centerItems = centerItems;
	}	
	
	
	private List<NavItemInfo> rightItems = new ArrayList<>();

	public List<NavItemInfo> getRightItems() {
        if (rightItems==null) return new ArrayList<>();
		return rightItems;
	}

	public void setRightItems(List<NavItemInfo> rightItems) {
		this.rightItems = rightItems;
	}	
}
