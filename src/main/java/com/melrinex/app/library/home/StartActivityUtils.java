/*
 * Lazily created shared instance that forwards screen-launch requests to one registered
 * ActivityCallBack. initActivityCallBack must run before startActivity, because the callback is
 * used without a null check.
 */
package com.melrinex.app.library.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melrinex.app.entity.PlatePostBean;

public class StartActivityUtils {

    private static StartActivityUtils INSTANCE;
    private ActivityCallBack activityCallBack;

    public static StartActivityUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new StartActivityUtils();
        }
        return INSTANCE;
    }

    public void initActivityCallBack(ActivityCallBack activityCallBack) {
        this.activityCallBack = activityCallBack;
    }

    /**
     * Event type 11 passes only the bean's paipan URL. Every other type passes the whole bean
     * serialized as JSON.
     */
    public void startActivity(Context context, PlatePostBean bean, int eventType) {
        if (eventType == 11) {
            activityCallBack.startActivity(context, eventType, bean.getPaipan_url());
        } else {
            activityCallBack.startActivity(context, eventType, JSON.toJSONString(bean));
        }

    }
}
