/*
 * Singleton entry point of the user module, holding its service, model, event and control parts.
 * born builds them in order: service, then model, then the login event dealer, then control.
 * create then lets control restore the stored user. The remaining methods forward to the model
 * (in-memory info and message list) or the service (stored info).
 */
package com.mivatix.xspk.mod.biz.user;

import android.util.Pair;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.user.control.BizUserControlApp;
import com.mivatix.xspk.mod.biz.user.control.event.UserDealer;
import com.mivatix.xspk.mod.biz.user.model.BizUserModelApi;
import com.mivatix.xspk.mod.biz.user.model.JMyInfo;
import com.mivatix.xspk.mod.biz.user.serv.BizUserServApi;

import java.util.List;

public class BizUserMain extends ModMain {
    /**
     * Created eagerly at class load. Its parts stay null until born runs.
     */
    private static BizUserMain instance = new BizUserMain();
    // 业务层
    public BizUserControlApp mControlApp;
    public BizUserModelApi mModelApi;
    public BizUserServApi mServ;

    private UserDealer mUserDealer;

    @Override
    public String getModName() {
        return "BizUserMain";
    }

    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    private BizUserMain() {
    }

    public static BizUserMain getInstance() {
        return instance;
    }

    @Override
    public void born() {
        // Service and model are created before control, because control's create reads through
        // mServ and writes through setMyInfo.
        super.born();
        // 接口层
        mServ = BizUserServApi.getInstance(this);
        // 模型层
        mModelApi = BizUserModelApi.getInstance(this);
        mModelApi.born();
        // 事件监听
        mUserDealer = UserDealer.getInstance(this);
        mUserDealer.born();
        // 业务层
        mControlApp = BizUserControlApp.getInstance(this);
        mControlApp.born();
    }

    @Override
    public void create() {
        super.create();
        // Must follow born, since mControlApp is assigned there.
        mControlApp.create();
    }

    public BizUserControlApp getControl() {
        return mControlApp;
    }

    /**
     * 返回消息列表
     * @return
     */
    public List<Pair<String,String>> getMsgList() {
        return mModelApi.getMsgList();
    }

    public void setUserMyInfoToDb(JMyInfo myInfo) {
        // Persists through the service only. setMyInfo below changes just the in-memory model, so
        // callers needing both call both.
        mServ.setUserMyInfoToDb(myInfo);
    }

    public void setMyInfo(JMyInfo myInfo) {
        mModelApi.setMyInfo(myInfo);
    }

    public JMyInfo getMyInfo(){
        return mModelApi.getMyInfo();
    }

}
