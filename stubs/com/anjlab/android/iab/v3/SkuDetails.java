// Stand-in for the billing library's SkuDetails (not had here): the listing of one product.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId;
    public final boolean isSubscription;

    /**
     * Holds no title, price or currency, whereas the library builds SkuDetails from the store's
     * JSON with those fields.
     */
    public SkuDetails(String productId, boolean isSubscription) {
        this.productId = productId;
        this.isSubscription = isSubscription;
    }
}
