/*
 * Gson model of one notification page: message texts with timestamps, plus a next value that a
 * missing field leaves at 0.
 */
package com.brimevia.gameservice.service.game.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchNotificationResponse {
    @SerializedName("notifications")
    public List<Notification> notifications;
    @SerializedName("next")
    public int next;

    public static class Notification {
        @SerializedName("message")
        public String message;
        @SerializedName("timestamp")
        public long timestamp;
    }
}
