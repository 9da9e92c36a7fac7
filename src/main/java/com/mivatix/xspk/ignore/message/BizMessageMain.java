/*
 * Sets up the message module as a single ModMain of type MODE_BIZ and wires its model, service and
 * control parts, each fetched as a singleton bound to this object. The lifecycle calls born and
 * phase run the base class first and are then passed on to the control part. addDealer forwards
 * each per-mark message handler registration to that same control part.
 */
package com.mivatix.xspk.ignore.message;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.ignore.message.control.BizMessageControlApp;
import com.mivatix.xspk.ignore.message.model.BizMessageModelApi;
import com.mivatix.xspk.ignore.message.model.IMqttMsgDealer;
import com.mivatix.xspk.ignore.message.serv.BizMessageServApi;

/**
 * 消息模块，负责处理和消息业务相关数据
 */
public class BizMessageMain extends ModMain {
    /**
     * These run in declaration order during construction and pass a partly built this; each
     * getInstance keeps only the first main it receives.
     */
    public BizMessageModelApi pModelApi = BizMessageModelApi.getInstance(this);
    public BizMessageServApi pServApi = BizMessageServApi.getInstance(this);
    public BizMessageControlApp pControlApp = BizMessageControlApp.getInstance(this);

    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    private static BizMessageMain mBizMessageMain;

    /**
     * The lock is taken on every call, not just until the instance exists.
     */
    public static BizMessageMain getInstance() {
        synchronized (BizMessageMain.class) {
            if (mBizMessageMain == null) {
                mBizMessageMain = new BizMessageMain();
            }
        }
        return mBizMessageMain;
    }

    private BizMessageMain() {

    }

    @Override
    public void born() {
        super.born();
        // The control part's born creates its dealer map and helper dealers, so addDealer must not
        // be called before born has run.
        this.pControlApp.born();
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void phase(EAppPhase eAppPhase) {
        super.phase(eAppPhase);
        this.pControlApp.phase(eAppPhase);
    }

    public void addDealer(String mark, IMqttMsgDealer dealer) {
        this.pControlApp.addDealer(mark, dealer);
    }

    public BizMessageControlApp getpControlApp() {
        return this.pControlApp;
    }

    @Override
    public String getModName() {
        return "BizMessageMain";
    }
}
