/*
 * One field, which Gson maps to "category" and leaves null when that key is absent.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The user facts sent with an update, such as the install category.
 */
public class SimpleUserInfo {
    @SerializedName("category")
    public String category;
}
