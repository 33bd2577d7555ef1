/*
 * Shows the card id from its intent and, on the convert tap, posts it to card/convert. Success and
 * failure both finish the screen with RESULT_OK, so the caller must read the extras rather than
 * the result code.
 */
package com.dranenex.bh.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.core.network.ResponseInfo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

/**
 * Converts a scanned exchange card into the member's voucher; the result's "success" tells how it went.
 */
public class ConvertActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    public static Intent getIntent(Context context, String id) {
        return new Intent(context, ConvertActivity.class).putExtra("card_id", id);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_convert;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText("兑换卡");
        String cardId = data.getStringExtra("card_id");
        ((TextView) findViewById(R.id.tv_card)).setText("兑换卡号：" + cardId);
        // Sent as JSON under "data"; Map.of throws on a null card id, so the intent must carry
        // one.
        findViewById(R.id.btn_convert).setOnClickListener(v -> presenter.postData("card/convert", new RequestParams(mActivity)
                .put("data", JSON.toJSONString(Map.of("card_id", cardId))).get(), BaseVo.class));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        // Any successful reply counts; the body is not read.
        setResult(RESULT_OK, new Intent().putExtra("success", true));
        finish();
    }

    @Override
    public void onError(ResponseInfo info) {
        // Calls the base handler first, then passes the server's message back to the caller.
        super.onError(info);
        setResult(RESULT_OK, new Intent().putExtra("success", false).putExtra("message", info.message));
        finish();
    }
}
