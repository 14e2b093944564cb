/*
 * A mutable holder for what the host app supplies at init: an Android Context, a client name, the
 * server base URL and a version name. The setters store values exactly as given, so nothing here
 * rejects a null or malformed address.
 */
package com.brimevia.gameservice.service.user.pojo;

import android.content.Context;

/**
 * What the host app hands to MobileSDK.initWithAppAuth.
 */
public class AppInitParam {
    private Context context;
    private String clientName;
    private String serverAddress;
    private String versionName;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * The game server's base URL; it must end in '/'.
     */
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
