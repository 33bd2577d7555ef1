package com.dranenex.bh.module.enter.view;

import android.content.Context;
import android.content.Intent;

/**
 * A partner mall's web page under its title.
 */
public class AgentCommonActivity extends WebViewActivity {

    public static Intent getIntent(Context context, String url, String title) {
        return WebViewActivity.getIntent(context, url, title).setClass(context, AgentCommonActivity.class);
    }
}
