/*
 * Base for MVP activities. onCreate creates the presenter and stacks a new TitleView above the
 * subclass layout in a vertical LinearLayout. It then binds views and registers with the default
 * EventBus when a public @Subscribe method exists. Last, it calls initView with the title bar and
 * launch intent, then loadData. Errors reach onError as a short toast. The subscriber check and
 * the empty view reuse WrapperMvpFragment's static helpers.
 */
package com.dranenex.wrapper.base.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dranenex.bh.widget.TitleView;
import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.core.network.ResponseInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * An activity with a presenter, a title bar above its layout, and bound views.
 */
public abstract class WrapperSwipeActivity<P extends MvpBasePresenter> extends AppCompatActivity implements MvpBasePresenter.MvpView {

    protected AppCompatActivity mActivity;
    protected P presenter;

    public abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState, TitleView titleView, Intent data);

    protected abstract void loadData(Bundle savedInstanceState, Intent data);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        presenter = (P) new MvpBasePresenter(this, this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        root.addView(titleView);
        // Passing root as the parent attaches the inflated layout to it, below the title bar that
        // was added first.
        getLayoutInflater().inflate(getViewLayout(), root);
        setContentView(root);
        // Binding has to come after setContentView so ButterKnife finds the ids in the window's
        // views.
        ButterKnife.bind(this);
        if (WrapperMvpFragment.subscribes(this)) EventBus.getDefault().register(this);
        initView(savedInstanceState, titleView, getIntent());
        loadData(savedInstanceState, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the conditional registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(ResponseInfo info) {
        showToast(info.message);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public View getEmptyView(View parent, String text, int imageRes) {
        return WrapperMvpFragment.emptyView(this, text, imageRes);
    }
}
