/*
 * Wraps a list of JLiveData that starts empty, and setList swaps in the given list reference,
 * which may be null.
 */
package com.mivatix.xspk.mod.biz.home.model;

import com.quaromex.WzFramwork.base.JBase;
import com.mivatix.xspk.mod.sdk.share.model.JLiveData;

import java.util.ArrayList;
import java.util.List;

public class JLiveList extends JBase {
    private List<JLiveData> list = new ArrayList<>();

    public List<JLiveData> getList() {
        return list;
    }

    public void setList(List<JLiveData> list) {
        this.list = list;
    }
}
