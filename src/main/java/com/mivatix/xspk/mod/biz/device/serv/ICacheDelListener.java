package com.mivatix.xspk.mod.biz.device.serv;

/**
 * 清除缓存的回调
 */
public interface ICacheDelListener {
    /**
     * 删除后返回
     */
    void onDelBack(String result);
}
