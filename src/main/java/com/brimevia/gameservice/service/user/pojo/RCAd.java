/*
 * Gson model of a name and an enable flag.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

public class RCAd {
    @SerializedName("name")
    public String name;
    @SerializedName("enable")
    public boolean enable;
}
