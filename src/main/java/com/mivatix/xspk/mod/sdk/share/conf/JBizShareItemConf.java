/*
 * Holder for two lists of share item codes.
 */
package com.mivatix.xspk.mod.sdk.share.conf;

import java.util.ArrayList;
import java.util.List;

public class JBizShareItemConf {
    private List<String> items1 = new ArrayList<>();
    private List<String> items2 = new ArrayList<>();

    /**
     * A null list yields a new empty list that is not stored, so adding to the result leaves the
     * field unchanged.
     */
    public List<String> getItems1() {
        return items1 == null ? new ArrayList<String>() : items1;
    }

    public void setItems1(List<String> items1) {
        this.items1 = items1;
    }

    public List<String> getItems2() {
        return items2 == null ? new ArrayList<String>() : items2;
    }

    public void setItems2(List<String> items2) {
        this.items2 = items2;
    }
}
