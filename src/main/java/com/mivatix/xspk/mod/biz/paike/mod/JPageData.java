package com.mivatix.xspk.mod.biz.paike.mod;

import com.quaromex.WzFramwork.base.JBase;

import java.util.ArrayList;

/**
 * Answer of xsh/config/pagedata/: each element of list is one home block kept as JSON text.
 */
public class JPageData extends JBase {
    private ArrayList<String> list = new ArrayList<>();

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }
}
