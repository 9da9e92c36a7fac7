/*
 * Holds one login code; it starts as "", and getCode returns "" when the code was set to null.
 */
package com.mivatix.xspk.ignore.login.model;

public class LoginInfo {
    private String code ;

    public LoginInfo(){     code  = "" ;   }

    public String getCode() {
        if (code == null) {
            return "";
        }
        return code;
    }

    public void setCode(String scode) {
        this.code = scode;
    }

}
