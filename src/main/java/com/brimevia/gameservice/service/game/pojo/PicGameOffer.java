/*
 * Same Parcel pattern as IconGameOffer: no extra fields, the static CREATOR unparcels through the
 * protected constructor, and GameOffer's Parcel constructor does the reading. The public
 * no-argument constructor builds one directly.
 */
package com.brimevia.gameservice.service.game.pojo;

import android.os.Parcel;

/**
 * A game wall offer that comes back from a Parcel as its own class.
 */
public class PicGameOffer extends GameOffer {

    public static final Creator<PicGameOffer> CREATOR = new Creator<PicGameOffer>() {
        @Override
        public PicGameOffer createFromParcel(Parcel in) {
            return new PicGameOffer(in);
        }

        @Override
        public PicGameOffer[] newArray(int size) {
            return new PicGameOffer[size];
        }
    };

    public PicGameOffer() {
    }

    protected PicGameOffer(Parcel in) {
        super(in);
    }
}
