package com.mivatix.xspk.mod.biz.home.model;

/**
 * Home block of type "iconLinks": a list of items, like FocusDataInfo.
 */
public class MenuDataInfo extends FocusDataInfo {
}
