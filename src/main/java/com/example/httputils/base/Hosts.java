/*
 * A single shared Hosts gives the server address: getBaseIp passes IGlobal.RELEASE_IP through
 * ApiHost.url on every call. Nothing is cached here, so each call gets whatever ApiHost.url
 * returns at that moment.
 */
package com.example.httputils.base;

import com.melrinex.app.library.IGlobal;
import com.melrinex.app.manager.ApiHost;

/**
 * 说明：接口服务器地址（IApi.BASE_IP）：IGlobal.RELEASE_IP，设置了 ApiHost 时指向它
 */
public class Hosts {

    private static final Hosts INSTANCE = new Hosts();

    public static Hosts getInstance() {
        return INSTANCE;
    }

    private Hosts() {
    }

    public String getBaseIp() {
        return ApiHost.url(IGlobal.RELEASE_IP);
    }
}
