// Stand-in for the billing library's PurchaseInfo (not had here): the receipt as JSON and parsed.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public final String responseData;
    public final PurchaseData purchaseData;

    /**
     * Takes the parsed data as given instead of parsing responseData, and carries no signature
     * field, unlike the library's PurchaseInfo.
     */
    public PurchaseInfo(String responseData, PurchaseData purchaseData) {
        this.responseData = responseData;
        this.purchaseData = purchaseData;
    }
}
