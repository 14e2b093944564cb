/*
 * Game wall payload holding picture offers and icon offers, each parsed by Gson from its own JSON
 * array. The object moves between Android components as a Parcelable. writeToParcel writes the
 * picture list and then the icon list. The Parcel constructor reads them back in that same order,
 * rebuilding the items with each element class's class loader.
 */
package com.brimevia.gameservice.service.game.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.game.pojo.IconGameOffer;
import com.brimevia.gameservice.service.game.pojo.PicGameOffer;

import java.util.ArrayList;
import java.util.List;

public class PullGameWallResponse extends BaseRequest implements Parcelable {
    @SerializedName("data_picture")
    public List<PicGameOffer> picGameOffers;
    @SerializedName("data_icon")
    public List<IconGameOffer> iconGameOffers;

    public static final Creator<PullGameWallResponse> CREATOR = new Creator<PullGameWallResponse>() {
        @Override
        public PullGameWallResponse createFromParcel(Parcel in) {
            return new PullGameWallResponse(in);
        }

        @Override
        public PullGameWallResponse[] newArray(int size) {
            return new PullGameWallResponse[size];
        }
    };

    @Override
    public String toString() {
        return "PullGameWallResponse{" +
                "picGameOffer=" + picGameOffers +
                ", iconGameOffer=" + iconGameOffers +
                '}';
    }

    public PullGameWallResponse() {
    }

    /**
     * No field initializers exist, so both lists are null here; each is created empty before
     * readList appends the parceled items into it.
     */
    protected PullGameWallResponse(Parcel in) {
        if (picGameOffers == null) {
            picGameOffers = new ArrayList<>();
        }
        // Order must match writeToParcel: the picture list first, then the icons.
        in.readList(picGameOffers, PicGameOffer.class.getClassLoader());
        if (iconGameOffers == null) {
            iconGameOffers = new ArrayList<>();
        }
        in.readList(iconGameOffers, IconGameOffer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(picGameOffers);
        dest.writeList(iconGameOffers);
    }
}
