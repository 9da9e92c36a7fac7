package com.mivatix.xspk.mod.biz.user.model;

/**
 * The info of a "/user/power/" MQTT message: the user's new experience number.
 */
public class JExpMsg {
    private int number = 0;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
