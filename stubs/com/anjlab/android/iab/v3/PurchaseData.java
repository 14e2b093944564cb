// Stand-in for the billing library's PurchaseData (not had here): the purchase fields the SDK reads.
package com.anjlab.android.iab.v3;

/**
 * purchaseTime is epoch milliseconds here, while the library's PurchaseData holds it as a Date.
 */
public class PurchaseData {
    public String orderId;
    public String packageName;
    public String productId;
    public String purchaseToken;
    public long purchaseTime;
}
