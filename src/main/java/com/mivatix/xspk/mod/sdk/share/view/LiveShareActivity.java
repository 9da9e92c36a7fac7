/*
 * Screen that hands a share payload to the share control: it shows its layout, reads the "data"
 * string extra and passes it, with itself as host, to liveShare. It closes at once when there is
 * no intent or the extra is empty, and stays open after handing off.
 */
package com.mivatix.xspk.mod.sdk.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.system.view.BaseActivity;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;

/**
 * Description: 直播分享，分享数据通过intent的data传入
 */

public class LiveShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_share);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String shareData = intent.getStringExtra("data");

        if (TextUtils.isEmpty(shareData)) {
            finish();
        } else {
            SdkShareMain.getInstance().getControl().liveShare(this, shareData, null);
        }

    }

    @Override
    protected String getPageName() {
        return "LiveShareActivity";
    }
}
