/*
 * Callback that receives the NavItemInfo of a tapped nav bar item.
 */
package com.mivatix.xspk.mod.biz.navbar.model;

public interface OnNavItemListener {
	void onItemClick(NavItemInfo navItemInfo);
}
