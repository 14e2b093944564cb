/*
 * Process-wide holder of the values passed at init, built eagerly as a single instance. Its fields
 * stay null until init runs and are overwritten by each later init, so anything that reads them
 * before init sees null, and anything holding an older value keeps it.
 */
package com.brimevia.gameservice.common.cache;

import android.content.Context;

import com.brimevia.gameservice.service.user.pojo.AppInitParam;

/**
 * The settings handed to MobileSDK.initWithAppAuth, read by the services and helpers.
 */
public class MobileSDKInitalCache {

    private static final MobileSDKInitalCache instance = new MobileSDKInitalCache();

    private Context ctx;
    private String clientName;
    private String serverAddress;
    private String versionName;

    public static MobileSDKInitalCache getInstance() {
        return instance;
    }

    public void init(AppInitParam initParam) {
        // The application context is kept instead of the given one, so an Activity passed in is
        // not retained.
        ctx = initParam.getContext().getApplicationContext();
        clientName = initParam.getClientName();
        serverAddress = initParam.getServerAddress();
        versionName = initParam.getVersionName();
    }

    public Context getCtx() {
        return ctx;
    }

    public String getClientName() {
        return clientName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getVersionName() {
        return versionName;
    }
}
