/*
 * Provides the message module's model API as a lazily created singleton without a lock; the first
 * main passed is kept and later arguments are ignored.
 */
package com.mivatix.xspk.ignore.message.model;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.ignore.message.BizMessageMain;

public class BizMessageModelApi extends ModelApi {
    private static BizMessageModelApi instance;

    protected BizMessageModelApi(BizMessageMain main) {
        super(main);
    }

    public static BizMessageModelApi getInstance(BizMessageMain main) {
        if (instance == null) {
            instance = new BizMessageModelApi(main);
        }
        return instance;
    }
}
