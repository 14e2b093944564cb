/*
 * Parcelable subclass that adds no fields. Android finds the static CREATOR, which rebuilds the
 * object through the protected constructor and leaves all reading to GameOffer's Parcel
 * constructor.
 */
package com.brimevia.gameservice.service.game.pojo;

import android.os.Parcel;

/**
 * A game wall offer that comes back from a Parcel as its own class.
 */
public class IconGameOffer extends GameOffer {

    public static final Creator<IconGameOffer> CREATOR = new Creator<IconGameOffer>() {
        @Override
        public IconGameOffer createFromParcel(Parcel in) {
            return new IconGameOffer(in);
        }

        @Override
        public IconGameOffer[] newArray(int size) {
            return new IconGameOffer[size];
        }
    };

    public IconGameOffer() {
    }

    protected IconGameOffer(Parcel in) {
        super(in);
    }
}
