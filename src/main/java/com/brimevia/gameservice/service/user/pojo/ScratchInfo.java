/*
 * Gson model of a name and a URL, read from "scratch_name" and "scratch_url".
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

public class ScratchInfo {
    @SerializedName("scratch_name")
    public String name;
    @SerializedName("scratch_url")
    public String url;
}
