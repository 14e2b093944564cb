/*
 * Gson model of an enable flag and the names in "category_list"; Gson leaves the list null if that
 * key is absent.
 */
package com.brimevia.gameservice.service.user.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryConfig {
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("category_list")
    public List<String> categories;
}
