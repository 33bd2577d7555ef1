package com.dranenex.bh.utils;

import android.content.Context;

import com.dranenex.bh.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SystemUtil {

    /**
     * Opens a WeChat mini program by its id; the WeChat app id is the wechat_app_id setting.
     */
    public static boolean skipApplet(Context context, String appletId) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appletId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return WXAPIFactory.createWXAPI(context, context.getString(R.string.wechat_app_id)).sendReq(req);
    }
}
