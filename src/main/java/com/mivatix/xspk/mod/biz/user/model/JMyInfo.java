/*
 * Plain holder of the user's id, nickname and avatar; the user service stores and reloads it
 * whole, and the user model keeps the current one.
 */
package com.mivatix.xspk.mod.biz.user.model;

import com.quaromex.WzFramwork.base.JBase;

/**
 * Answer of user/myinfo/. A new instance is the cleared info: uid 0, empty names.
 */
public class JMyInfo extends JBase {
    private int uid = 0;
    private String nickname = "";
    private String avatar = "";

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
