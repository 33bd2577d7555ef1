/*
 * Opens the url and title carried in its intent: getIntent writes both extras and initView reads
 * them back, so callers should build the intent with getIntent. No server request is made, so
 * loadData and showContentView stay empty.
 */
package com.dranenex.bh.module.enter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranenex.bh.R;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;

/**
 * A web page under its title.
 */
public class WebViewActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    public static Intent getIntent(Context context, String url, String title) {
        return new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText(data.getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(data.getStringExtra("url"));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
    }
}
