/*
 * postData can show a dialog, runs request on an RxJava io thread, and on the main thread hands
 * the view either a parsed BaseVo or a ResponseInfo. request form-encodes the params, POSTs them
 * to the server address plus the url, and turns a network failure or any code other than 200 into
 * a ResponseInfo. The context is also used to open LoginActivity.
 */
package com.dranenex.wrapper.base.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranenex.bh.WrapperApplication;
import com.dranenex.bh.module.me.view.LoginActivity;
import com.dranenex.wrapper.core.model.BaseVo;
import com.dranenex.wrapper.core.network.ResponseInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts forms to the shop's server off the main thread and hands the answer to the view on it.
 */
public class MvpBasePresenter {

    public interface MvpView {
        void showContentView(String url, int tag, BaseVo vo);

        void onError(ResponseInfo info);
    }

    private final Context context;
    private final MvpView view;
    /**
     * Read when postData starts, so a change affects only later requests.
     */
    private boolean needDialog;

    public MvpBasePresenter(Context context, MvpView view) {
        this.context = context;
        this.view = view;
    }

    public void setNeedDialog(boolean needDialog) {
        this.needDialog = needDialog;
    }

    public void startLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public void postData(String url, Map<String, String> params, Class<? extends BaseVo> voClass) {
        // Created before the request starts and dismissed when its result arrives, whether that
        // result is an answer or an error.
        ProgressDialog dialog = needDialog ? ProgressDialog.show(context, null, "加载中…") : null;
        // Read once per call, before the work moves off the main thread.
        String server = WrapperApplication.getServer();
        Observable.fromCallable(() -> request(server + url, url, params, voClass))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (dialog != null) dialog.dismiss();
                    // request returns one of two types, so anything that is not a BaseVo is
                    // handled as a ResponseInfo.
                    if (result instanceof BaseVo) {
                        // The view gets the relative url, not the full address, so it can tell
                        // requests apart, as the coupon tab does. The tag passed is always 0.
                        view.showContentView(url, 0, (BaseVo) result);
                    } else {
                        view.onError((ResponseInfo) result);
                    }
                });
    }

    private static Object request(String address, String url, Map<String, String> params, Class<? extends BaseVo> voClass) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys are written raw and values are URL-encoded; for example, a data value of
            // {"ex":1} becomes data=%7B%22ex%22%3A1%7D.
            body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        JSONObject answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // Every IOException becomes code -1, including one from getInputStream on an HTTP
            // error status.
            return new ResponseInfo(url, -1, "网络连接失败");
        }
        // getIntValue reads a missing code as 0, so an answer without a code also counts as an
        // error.
        if (answer.getIntValue("code") != 200) {
            return new ResponseInfo(url, answer.getIntValue("code"), answer.getString("message"));
        }
        String data = answer.getString("data");
        // Without a data field, the caller still gets an empty instance of voClass, which needs a
        // public no-argument constructor.
        return data == null ? voClass.newInstance() : JSON.parseObject(data, voClass);
    }
}
