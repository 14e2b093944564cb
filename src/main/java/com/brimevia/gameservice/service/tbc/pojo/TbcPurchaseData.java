/*
 * Gson model of the receipt that TbcPurchaseReq nests under "purchase_data"; the sandbox flag is
 * written as a JSON boolean named "is_sandbox", and the other fields keep their own names.
 */
package com.brimevia.gameservice.service.tbc.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The billing receipt as sent to the server; sec signs data, udid and isSandbox.
 */
public class TbcPurchaseData {
    @SerializedName("data")
    public String data;
    @SerializedName("udid")
    public String udid;
    @SerializedName("is_sandbox")
    public boolean isSandbox;
    @SerializedName("sec")
    public String sec;
}
