/*
 * Describes one game wall offer that Gson fills from JSON and that moves between Android
 * components as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor, which
 * reads fields in exactly the order writeToParcel writes them. Any field added or moved must
 * therefore change both methods together. gameWallType has no SerializedName and is set by the
 * code that uses the offer, but it still travels in the parcel.
 */
package com.brimevia.gameservice.service.game.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameOffer implements Parcelable {
    /**
     * Values for gameWallType; the field is a plain int, so nothing limits it to these three.
     */
    public static final int RECT_GAME = 0;
    public static final int BRIEF = 1;
    public static final int BAR_GAME = 2;

    @SerializedName("offer_id")
    public String offerId;
    @SerializedName("is_install")
    public boolean installed;
    @SerializedName("install_timestamp")
    public long timestamp;
    @SerializedName("source")
    public String source;
    @SerializedName("app_id")
    public String appId;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("picture_url")
    public String pictureUrl;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("bundle_id")
    public String bundleId;
    @SerializedName("price")
    public String price;
    @SerializedName("country")
    public String country;
    @SerializedName("click_url")
    public String clickUrl;
    public int gameWallType;

    public static final Creator<GameOffer> CREATOR = new Creator<GameOffer>() {
        @Override
        public GameOffer createFromParcel(Parcel in) {
            return new GameOffer(in);
        }

        @Override
        public GameOffer[] newArray(int size) {
            return new GameOffer[size];
        }
    };

    /**
     * Reads gameWallType first, then the JSON-backed fields; any mismatch with writeToParcel
     * shifts every later value.
     */
    protected GameOffer(Parcel in) {
        gameWallType = in.readInt();
        offerId = in.readString();
        // The boolean travels as a byte; any nonzero byte reads back as true, which matches the 1
        // or 0 written below.
        installed = in.readByte() != 0;
        timestamp = in.readLong();
        source = in.readString();
        appId = in.readString();
        iconUrl = in.readString();
        pictureUrl = in.readString();
        appName = in.readString();
        bundleId = in.readString();
        price = in.readString();
        country = in.readString();
        clickUrl = in.readString();
    }

    /**
     * Used to build an offer outside a parcel; every field starts as null, false or zero.
     */
    public GameOffer() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gameWallType);
        dest.writeString(offerId);
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeLong(timestamp);
        dest.writeString(source);
        dest.writeString(appId);
        dest.writeString(iconUrl);
        dest.writeString(pictureUrl);
        dest.writeString(appName);
        dest.writeString(bundleId);
        dest.writeString(price);
        dest.writeString(country);
        dest.writeString(clickUrl);
    }
}
