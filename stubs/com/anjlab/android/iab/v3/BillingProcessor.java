// Stand-in for the billing library's BillingProcessor (not had here; no store and no payment).
// It answers unpaid: every purchase ends in onBillingError with code 1 (user canceled), unless a
// test's own call to payNextPurchase lets the next one be paid. An owned, unconsumed product answers
// code 7 (already owned). Answers arrive on the main looper after the call returns, as a real
// billing service's do.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(String productId, int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final int USER_CANCELED = 1;
    private static final int ITEM_ALREADY_OWNED = 7;

    private static String nextPaidToken;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, TransactionDetails> purchases = new LinkedHashMap<>();
    private final Map<String, TransactionDetails> subscriptions = new LinkedHashMap<>();
    private IBillingHandler handler;
    private boolean initialized;

    /** For tests only: the next purchase or subscription is paid, with this purchase token. */
    public static void payNextPurchase(String purchaseToken) {
        nextPaidToken = purchaseToken;
    }

    public static boolean isIabServiceAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context;
        this.handler = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (BillingProcessor.this.handler != null) {
                    BillingProcessor.this.handler.onBillingInitialized();
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The activity and payload are ignored here and no store screen opens. The library's purchase
     * starts Google Play's buy flow from the activity and reports the outcome after
     * handleActivityResult.
     */
    public boolean purchase(Activity activity, String productId, String payload) {
        return buy(productId, purchases);
    }

    public boolean updateSubscription(Activity activity, List<String> oldProductIds, String productId, String payload) {
        if (oldProductIds != null) {
            subscriptions.keySet().removeAll(oldProductIds);
        }
        return buy(productId, subscriptions);
    }

    private boolean buy(final String productId, final Map<String, TransactionDetails> owned) {
        final String token = nextPaidToken;
        nextPaidToken = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                if (owned.containsKey(productId)) {
                    handler.onBillingError(productId, ITEM_ALREADY_OWNED, null);
                } else if (token == null) {
                    handler.onBillingError(productId, USER_CANCELED, null);
                } else {
                    PurchaseData data = new PurchaseData();
                    data.orderId = UUID.randomUUID().toString();
                    data.packageName = context.getPackageName();
                    data.productId = productId;
                    data.purchaseToken = token;
                    data.purchaseTime = System.currentTimeMillis();
                    TransactionDetails details = new TransactionDetails(new PurchaseInfo(new Gson().toJson(data), data));
                    owned.put(productId, details);
                    handler.onProductPurchased(productId, details);
                }
            }
        });
        return true;
    }

    /**
     * Always false here, since no purchase activity is started. The library handles its own
     * purchase request code in this method and returns true for it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler = null;
    }

    /**
     * Reads nothing and only reports whether initialization has run. The library reloads owned
     * purchases and subscriptions from Google Play.
     */
    public boolean loadOwnedPurchasesFromGoogle() {
        return initialized;
    }

    public boolean isPurchased(String productId) {
        return purchases.containsKey(productId);
    }

    public boolean consumePurchase(String productId) {
        return purchases.remove(productId) != null;
    }

    public TransactionDetails getPurchaseTransactionDetails(String productId) {
        return purchases.get(productId);
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return subscriptions.get(productId);
    }

    public List<TransactionDetails> getSubscriptionTransactionDetails(List<String> productIds) {
        List<TransactionDetails> details = new ArrayList<>();
        for (String productId : productIds) {
            if (subscriptions.containsKey(productId)) {
                details.add(subscriptions.get(productId));
            }
        }
        return details;
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>(subscriptions.keySet());
    }

    /**
     * Gives a listing for any id, even unknown ones. The library asks the store and returns null
     * when it has no such product.
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return new SkuDetails(productId, false);
    }

    public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIds) {
        return listing(productIds, false);
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return new SkuDetails(productId, true);
    }

    public List<SkuDetails> getSubscriptionListingDetails(ArrayList<String> productIds) {
        return listing(productIds, true);
    }

    private static List<SkuDetails> listing(List<String> productIds, boolean isSubscription) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : productIds) {
            details.add(new SkuDetails(productId, isSubscription));
        }
        return details;
    }
}
