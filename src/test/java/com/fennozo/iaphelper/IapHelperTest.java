/*
 * Runs IapHelper under Robolectric against the billing stub and checks the IapResult values that
 * its purchase and subscription observables emit. The stub answers on the main looper, so every
 * call is followed by idling that looper before results are read. BillingProcessor.payNextPurchase
 * decides whether the next buy is paid.
 */
package com.fennozo.iaphelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IapHelperTest {

    private final List<IapHelper.IapResult> results = new ArrayList<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IapHelper.One.initWithActivity(activity, "public-key");
        // Runs the stub's posted onBillingInitialized callback before any test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        subscriptions.dispose();
        IapHelper.One.onDestory();
    }

    private void collect(io.reactivex.Observable<IapHelper.IapResult> call) {
        // Results from successive calls collect in one list, so a test's second purchase is read
        // at index 1.
        subscriptions.add(call.subscribe(results::add));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsPassTheFilterOnlyForTheirProductOrWhenTheyCannotBeCompared() throws Exception {
        assertTrue(IapHelper.One.getFilter("gems").test(IapHelper.IapResult.newBuilder().transactionDetails(new TransactionDetails("gems")).build()));
        assertFalse(IapHelper.One.getFilter("gems").test(IapHelper.IapResult.newBuilder().transactionDetails(new TransactionDetails("coins")).build()));
        assertTrue(IapHelper.One.getFilter("gems").test(IapHelper.IapResult.newBuilder().build()));
    }

    @Test
    public void anAlreadyOwnedProductIsConsumedAndCountsAsBought() {
        // bought outside IapHelper's own purchase, so it is still owned
        BillingProcessor.payNextPurchase("token-1");
        // The stub now holds gems as owned, so IapHelper's purchase below is answered with code 7.
        // The assertions show that IapHelper then consumes the product and reports success.
        IapHelper.One.bp.purchase(activity, "gems", "payload");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IapHelper.One.bp.isPurchased("gems"));

        collect(IapHelper.One.purchase("gems"));
        assertEquals(1, results.size());
        assertTrue(results.get(0).success);
        assertFalse(IapHelper.One.bp.isPurchased("gems"));

        // The paid token was used up by the first buy, so this one ends in the stub's code 1.
        collect(IapHelper.One.purchase("gems"));
        assertFalse(results.get(1).success);
        assertEquals(1, results.get(1).code);
    }

    @Test
    public void aPaidSubscriptionIsOwnedAndItsDetailsAreListed() {
        BillingProcessor.payNextPurchase("token-2");
        // The stub fills its subscription list only through updateSubscription, so vip being
        // listed afterwards shows that path was taken.
        collect(IapHelper.One.subscribe("vip"));
        assertTrue(results.get(0).success);
        assertEquals("vip", results.get(0).transactionDetails.productId);

        List<Object> answers = new ArrayList<>();
        subscriptions.add(IapHelper.One.getOwnedSubscripTion().subscribe(answers::add));
        subscriptions.add(IapHelper.One.getTransactionDetails("vip", true).subscribe(answers::add));
        subscriptions.add(IapHelper.One.getSubscribeptionDefails("vip").subscribe(answers::add));
        assertEquals("[vip]", answers.get(0).toString());
        assertEquals("token-2", ((TransactionDetails) answers.get(1)).purchaseInfo.purchaseData.purchaseToken);
        // The three queries are read without idling the looper, so each must emit synchronously.
        assertEquals(3, answers.size());
    }
}
