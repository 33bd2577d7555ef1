/*
 * When the login button is tapped, sends the mobile and password fields to login/index. On success
 * it stores the returned member, posts LoginChanged(true) and closes the page.
 */
package com.dranenex.bh.module.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dranenex.bh.R;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.basic.event.LoginChanged;
import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.base.view.WrapperSwipeActivity;
import com.dranenex.wrapper.base.vo.MemberVo;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.utils.RequestParams;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs the member in with mobile and password.
 */
public class LoginActivity extends WrapperSwipeActivity<MvpBasePresenter> {

    @Override
    public int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        titleView.setCenterText("登录");
        EditText mobile = findViewById(R.id.et_mobile);
        EditText password = findViewById(R.id.et_password);
        // Both fields are read at tap time, so what is sent is whatever is typed at that moment.
        // Both go together as one JSON string under the form key data.
        findViewById(R.id.btn_login).setOnClickListener(v -> presenter.postData("login/index", new RequestParams(mActivity)
                .put("data", JSON.toJSONString(Map.of("mobile", mobile.getText().toString(), "password", password.getText().toString()))).get(), MemberVo.class));
    }

    /**
     * Nothing is fetched before the user acts.
     */
    @Override
    protected void loadData(Bundle savedInstanceState, Intent data) {
    }

    @Override
    public void showContentView(String url, int tag, BaseVo vo) {
        // The member is stored before the event is posted, so any LoginChanged subscriber that
        // reads the application's member sees the new one.
        WrapperApplication.setMember((MemberVo) vo);
        EventBus.getDefault().post(new LoginChanged(true));
        finish();
    }
}
