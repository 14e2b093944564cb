// Stand-in for the billing library's TransactionDetails (not had here).
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public final String productId;
    public final PurchaseInfo purchaseInfo;

    /**
     * This productId-only constructor has no counterpart in the library. It leaves purchaseInfo
     * null, so reading the receipt from such details throws NullPointerException.
     */
    public TransactionDetails(String productId) {
        this.productId = productId;
        this.purchaseInfo = null;
    }

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.productId = purchaseInfo.purchaseData.productId;
        this.purchaseInfo = purchaseInfo;
    }
}
