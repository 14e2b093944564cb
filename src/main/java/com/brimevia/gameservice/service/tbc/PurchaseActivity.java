/*
 * Runs one in-app purchase inside a transparent activity and reports the result to the game
 * server. onCreate reads the purchase parameters from the launching intent, stores the user id,
 * starts the IapHelper purchase and, on success, passes the store result to
 * reportTransactionDetails. That method builds a TbcPurchaseReq and sends it through TbcService.
 * Every outcome (store failure, server answer or server error) goes to UnityUtil.handleMsg, and
 * then the activity finishes itself.
 */
package com.brimevia.gameservice.service.tbc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennozo.iaphelper.IapHelper;
import com.brimevia.gameservice.R;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.network.ActionException;
import com.brimevia.gameservice.network.ErrorCode;
import com.brimevia.gameservice.service.tbc.pojo.TbcPurchaseData;
import com.brimevia.gameservice.service.tbc.request.TbcPurchaseReq;
import com.brimevia.gameservice.service.tbc.response.TbcPurchaseResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PurchaseActivity extends Activity {

    /**
     * Subscription to the store purchase result. onDestroy disposes it so the consumer is not run
     * after the activity is gone.
     */
    private Disposable subscribe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transparent);

        Intent intent = getIntent();
        final String publicKey = intent.getStringExtra("public_key");
        final String productId = intent.getStringExtra("sku");
        final String userId = intent.getStringExtra("user_id");
        final String price = intent.getStringExtra("price");
        // shop_product_key is optional; when it is absent an empty string is used for productKey
        // instead of null. The other extras are read without such a check.
        final String shopProductKey = intent.hasExtra("shop_product_key") ? intent.getStringExtra("shop_product_key") : "";
        // Written under "user_id" in the private "default" preferences before the purchase starts,
        // so it is stored even when the purchase later fails.
        saveUserId(userId);

        // IapHelper.One must be initialised with this activity and the public key before purchase
        // is called. onActivityResult and onDestroy forward to the same instance.
        IapHelper.One.initWithActivity(this, publicKey);

        subscribe = IapHelper.One.purchase(productId).subscribe(new Consumer<IapHelper.IapResult>() {
            @Override

            public void accept(IapHelper.IapResult iapResult) throws Exception {
                // A null result or success false ends the flow without contacting the game server;
                // Unity receives an ERROR_OPERATION_FAILED exception instead.
                if (iapResult == null || !iapResult.success) {
                    UnityUtil.handleMsg(new ActionException(ErrorCode.ERROR_OPERATION_FAILED));
                    CloseActivity();
                    return;
                }
                // The activity stays open here until the server callback below closes it.
                reportTransactionDetails(userId, price, shopProductKey, iapResult);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IapHelper.One.onDestory();
        if (subscribe != null) subscribe.dispose();
    }

    /**
     * Copies fields down the chain transactionDetails, purchaseInfo, purchaseData, checking each
     * level for null. A missing level leaves its fields unset: with purchaseInfo present but
     * purchaseData null, only data, price and language are filled, and productKey stays unset even
     * when shopProductKey was given.
     */
    final void reportTransactionDetails(final String userId, final String price, final String shopProductKey, IapHelper.IapResult iapResult) {

        final TbcPurchaseReq tbcPurchaseReq = new TbcPurchaseReq();
        TbcPurchaseData tbcPurchaseData = new TbcPurchaseData();
        TransactionDetails transactionDetails = iapResult.transactionDetails;
        if (null != transactionDetails) {
            PurchaseInfo purchaseInfo = transactionDetails.purchaseInfo;
            if (null != purchaseInfo) {
                PurchaseData purchaseData = purchaseInfo.purchaseData;
                if (null != purchaseData) {
                    tbcPurchaseReq.productId = purchaseData.productId;
                    tbcPurchaseReq.purchaseToken = purchaseData.purchaseToken;
                    tbcPurchaseReq.packageName = purchaseData.packageName;
                    tbcPurchaseReq.productKey = shopProductKey;
                    // udid receives the product id; TbcService.purchase later signs data, udid and
                    // isSandbox together.
                    tbcPurchaseData.udid = purchaseData.productId;
                }
                tbcPurchaseData.data = purchaseInfo.responseData;
            }
        }
        tbcPurchaseReq.price = price;
        // Language code of the device's current configuration locale, such as "en".
        String language = getResources().getConfiguration().locale.getLanguage();
        tbcPurchaseReq.language = language;
        tbcPurchaseReq.tbcPurchaseData = tbcPurchaseData;

        MobileSDK.getService(TbcService.class).purchase(userId, tbcPurchaseReq, new Callback<TbcPurchaseResp>() {
            @Override
            public void handle(TbcPurchaseResp tbcPurchaseResp) {
                UnityUtil.handleMsg(tbcPurchaseResp);
                CloseActivity();
            }

            @Override
            public void exception(ActionException ae) {
                UnityUtil.handleMsg(ae);
                // Only this error path keeps the request; a successful server response saves
                // nothing.
                saveFailRequest(tbcPurchaseReq);
                CloseActivity();
            }
        });

    }

    //save purchase request where the next UnityUtil.init resends it
    private void saveFailRequest(TbcPurchaseReq tbcPurchaseReq) {
        UnityUtil.SaveFailedRequest(this, tbcPurchaseReq);
    }

    private void saveUserId(String userId) {
        getSharedPreferences("default", Context.MODE_PRIVATE).edit().putString("user_id", userId).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IapHelper.One.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishing leads to onDestroy, which disposes the subscription and releases IapHelper.
     */
    public void CloseActivity() {
        this.finish();
    }
}
