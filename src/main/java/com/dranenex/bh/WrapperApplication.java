/*
 * Holds the member in a static field and mirrors it as JSON in the private preferences file "app",
 * next to the store id and server address. onCreate must run before any static accessor, because
 * each one reaches that file through the instance it sets.
 */
package com.dranenex.bh;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dranenex.wrapper.base.vo.MemberVo;

/**
 * The application: keeps the logged-in member, the store id and the server address across starts.
 */
public class WrapperApplication extends Application {

    private static WrapperApplication instance;
    private static MemberVo member;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Restores the member saved by setMember; with nothing saved the member stays null, so
        // isLogin returns false.
        member = JSON.parseObject(prefs().getString("member", null), MemberVo.class);
    }

    public static WrapperApplication getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences("app", MODE_PRIVATE);
    }

    public static boolean isLogin() {
        // A member counts as logged in only when its key is non-empty.
        return member != null && !TextUtils.isEmpty(member.key);
    }

    public static MemberVo getMember() {
        return member;
    }

    public static void setMember(MemberVo memberVo) {
        member = memberVo;
        // Saving a member also overwrites the stored store id with the member's own, so the member
        // passed in must be non-null.
        prefs().edit().putString("member", JSON.toJSONString(memberVo)).putString("store_id", memberVo.storeid).apply();
    }

    public static String getStoreId() {
        return prefs().getString("store_id", "");
    }

    public static void setStoreId(String storeId) {
        prefs().edit().putString("store_id", storeId).apply();
    }

    public static String getServer() {
        // Falls back to the bundled server_url resource while no "server" value is stored.
        return prefs().getString("server", instance.getString(R.string.server_url));
    }
}
