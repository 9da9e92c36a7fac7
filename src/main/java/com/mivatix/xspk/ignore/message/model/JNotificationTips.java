/*
 * Wraps a list of notification tips. getList returns a fresh empty list when the field is null, so
 * items added to that returned list are not stored.
 */
package com.mivatix.xspk.ignore.message.model;

import com.quaromex.WzFramwork.base.JBase;

import java.util.ArrayList;

public class JNotificationTips extends JBase{
    private ArrayList<NotificationTips> list = new ArrayList<>();

    public ArrayList<NotificationTips> getList() {
        return this.list == null ? new ArrayList<>() : this.list;
    }

    public void setList(ArrayList<NotificationTips> list) {
        this.list = list;
    }
}
