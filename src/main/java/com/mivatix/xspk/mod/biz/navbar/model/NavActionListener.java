/*
 * Callback receiving a nav action enum plus the raw action string.
 */
package com.mivatix.xspk.mod.biz.navbar.model;

import com.mivatix.xspk.mod.biz.navbar.conf.NavActionEnum;

public interface NavActionListener {
    void doAction(NavActionEnum nae, String situation);
}
