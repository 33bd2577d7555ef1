/*
 * Reuses WebViewActivity's intent, retargets it to this class and adds a key extra. initView then
 * stores that key as a cookie before handing over to the parent's setup.
 */
package com.dranenex.bh.module.juhe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.dranenex.bh.module.enter.view.WebViewActivity;
import com.dranenex.bh.widget.TitleView;

/**
 * A web page opened with the member's key as a cookie of the shop's domain.
 */
public class JuHeActivity extends WebViewActivity {

    public static Intent getIntent(Context context, String url, String key, String title) {
        return WebViewActivity.getIntent(context, url, title).setClass(context, JuHeActivity.class).putExtra("key", key);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        // Runs before super.initView, so the cookie is already in CookieManager when the parent's
        // setup runs. If there is no key extra, the string concatenation stores key=null.
        CookieManager.getInstance().setCookie("https://www.shop.example", "key=" + data.getStringExtra("key"));
        super.initView(savedInstanceState, titleView, data);
    }
}
