/*
 * In-memory user state of the user module: the current info and the list of received messages,
 * both created fresh in born. Neither field exists before born, so getMyInfo returns null and
 * addMsgItem cannot append until born has run.
 */
package com.mivatix.xspk.mod.biz.user.model;

import android.util.Pair;

import com.quaromex.WzFramwork.base.api.ModelApi;
import com.mivatix.xspk.mod.biz.user.BizUserMain;

import java.util.ArrayList;
import java.util.List;

public class BizUserModelApi extends ModelApi {
    private static BizUserModelApi instance;
    private JMyInfo mMyInfo;
    /**
     * Messages received, as (type, value), oldest first.
     */
    private List<Pair<String, String>> mMsgList;

    protected BizUserModelApi(BizUserMain main) {
        super(main);
    }

    public static BizUserModelApi getInstance(BizUserMain main) {
        if (instance == null) {
            instance = new BizUserModelApi(main);
        }
        return instance;
    }

    @Override
    public void born() {
        super.born();
        mMyInfo = new JMyInfo();
        mMsgList = new ArrayList<>();
    }

    public List<Pair<String, String>> getMsgList() {
        return mMsgList;
    }

    /**
     * Appends at the end, which keeps the list oldest first; duplicate pairs are kept.
     */
    public void addMsgItem(String type, String value) {
        mMsgList.add(new Pair<>(type, value));
    }

    public JMyInfo getMyInfo() {
        return mMyInfo;
    }

    public void setMyInfo(JMyInfo myInfo) {
        this.mMyInfo = myInfo;
    }
}
