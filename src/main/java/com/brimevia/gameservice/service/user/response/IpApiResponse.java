/*
 * Gson model of the ip_api answer: an IP string and a country code.
 */
package com.brimevia.gameservice.service.user.response;

import com.google.gson.annotations.SerializedName;

public class IpApiResponse {
    @SerializedName("ip")
    public String ip;
    @SerializedName("country_code")
    public String countryCode;
}
