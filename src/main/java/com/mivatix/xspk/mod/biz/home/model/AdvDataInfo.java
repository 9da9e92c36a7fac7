package com.mivatix.xspk.mod.biz.home.model;

/**
 * Home block of type "advPosition": a list of items, like FocusDataInfo.
 */
public class AdvDataInfo extends FocusDataInfo {
}
