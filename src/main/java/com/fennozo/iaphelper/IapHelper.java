/*
 * Wraps a BillingProcessor in a single enum instance, so an Activity can buy, subscribe and query
 * products through RxJava Observables. initWithActivity must run first: it builds the processor
 * for that Activity, and this enum is the processor's handler. The handler callbacks feed two
 * PublishSubjects. Initialization events go to booleanPublishSubject, on which every request waits
 * through getInitObservable. Purchase and error results go to transactionDetailsPublishSubject,
 * filtered per product. The host Activity must forward onActivityResult and onDestory.
 */
package com.fennozo.iaphelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fennozo.iaphelper.bean.PayType;
import com.fennozo.iaphelper.util.IapLogEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-element enum used as a process-wide singleton; every caller shares the state held in
 * One.
 */
public enum IapHelper implements BillingProcessor.IBillingHandler {
  One;
  /**
   * Fixed prefix; onCreatePayload appends a random number to it for each purchase launch.
   */
  private static final String IAP_PAYLOAD_BASE = "as89:aaa";
  BillingProcessor bp;
  Activity activity;
  /**
   * The kind of payment and the product ID of the flow in progress. It is set just before a
   * purchase is launched and cleared after every purchased or error callback.
   */
  Pair<PayType, String> pendingPayment;
  private String mIapPayloadString = "";
  /**
   * Receives purchase and error results. It is recreated whenever initWithActivity switches
   * Activity.
   */
  PublishSubject<IapResult> transactionDetailsPublishSubject = PublishSubject.create();
  /**
   * Initialization events: true from onBillingInitialized and false for error code 113. It is
   * never replaced, so it outlives Activity changes.
   */
  private volatile PublishSubject<Boolean> booleanPublishSubject = PublishSubject.create();

  /**
   * 是否可以支持支付的API
   *
   * @param context 上下文
   * @return true-可以/false-不可以
   */
  public boolean isIapAvaiable(Context context) {
    // A static check that needs no processor, so it can run before initWithActivity.
    return BillingProcessor.isIabServiceAvailable(context);
  }

  /**
   * 创建{@link #bp}变量,此方式会在activity不为空且与{@link #activity}不同时创建
   *
   * @param activity   活动页面
   * @param apiKeyBase64 IPA访问令牌
   * @return 当且仅有与创建时参数相同的Activity可返回true
   */
  public Observable<Boolean> initWithActivity(Activity activity, String apiKeyBase64) {
    // A null Activity, or the one already bound, keeps the existing processor. A different
    // Activity releases the old processor through onDestory before rebinding.
    if (activity != null && this.activity != activity) {
      onDestory();
      this.activity = activity;
      bp = new BillingProcessor(activity, apiKeyBase64, this);
      transactionDetailsPublishSubject = PublishSubject.create();
    }
    // The returned stream passes events only while the Activity given here is still bound. Once
    // another Activity is initialized, or onDestory clears the field, the filter drops everything.
    final Activity motherActivity = activity;
    return booleanPublishSubject.filter(new Predicate<Boolean>() {
      @Override
      public boolean test(Boolean aBoolean) {
        return One.activity == motherActivity;
      }
    });
  }

  /**
   * 请在Activity中{@link Activity#onActivityResult(int, int, Intent)}中返回
   *
   * @param requestCode 请求码
   * @param resultCode  返回码
   * @param data        返回数据
   * @return 以上三个参数将传递给{@link BillingProcessor#handleActivityResult(int, int, Intent)}
   */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Needs bp to exist, so initWithActivity must have run with a non-null Activity and onDestory
    // must not have run since.
    return bp.handleActivityResult(requestCode, resultCode, data);
  }

  /**
   * 请在活动销毁时{@link Activity#onDestroy()}时调用
   */
  public void onDestory() {
    // Clearing activity as well lets a later initWithActivity with the same Activity build a new
    // processor.
    if (bp != null) {
      bp.release();
    }
    bp = null;
    pendingPayment = null;
    activity = null;
    transactionDetailsPublishSubject = null;
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * @return 只有{@link IapHelper#bp}产生时及以后才有
   */
  private Observable<Boolean> getInitObservable() {
    // startWith emits the current isInitialized value, so a request made after initialization
    // proceeds at once. Otherwise that false is filtered out and the chain waits for
    // onBillingInitialized. With no processor, the Observable completes without emitting. The
    // subject never completes, so each later true runs the downstream step again.
    return bp == null ? Observable.empty() : booleanPublishSubject
        .startWith(bp.isInitialized())
        .filter(new Predicate<Boolean>() {
          @Override
          public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
          }
        });
  }

  // 按产品ID过滤结果,无法比较时放行
  final Predicate<IapResult> getFilter(final String productId) {
    // If productId is null, or any link before it is null, the exception is swallowed and the
    // result passes. Such results therefore reach every waiting request.
    return new Predicate<IapResult>() {
      @Override
      public boolean test(IapResult iapResult) throws Exception {
        try {
          return iapResult.transactionDetails.productId.equals(productId);
        } catch (Exception ignore) {
        }
        return true;
      }
    };
  }

  /**
   * 一次性购买,购买成功后将被消费
   *
   * @param productId 产品ID
   * @return 购买结果
   */
  public Observable<IapResult> purchase(final String productId) {
    return getInitObservable()
        .doOnNext(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            // Setting BUY before the launch tells onProductPurchased to consume this product when
            // the result comes back.
            pendingPayment = new Pair<>(PayType.BUY, productId);
            bp.purchase(activity, productId, onCreatePayload());
          }
        })
        .flatMap(new Function<Boolean, ObservableSource<IapResult>>() {
          @Override
          public ObservableSource<IapResult> apply(Boolean aBoolean) throws Exception {
            // The subject is read as it stands when the init event arrives. PublishSubject replays
            // nothing, so only results emitted after this point are seen.
            return transactionDetailsPublishSubject.filter(getFilter(productId));
          }
        });
  }

  /**
   * 更新订阅
   *
   * @param productId        产品ID
   * @param oldSubscriptions 旧的订阅产品IDs
   * @return 订阅结果
   */
  public Observable<IapResult> updateSubscribe(final String productId, final List<String> oldSubscriptions) {
    return getInitObservable()
        .doOnNext(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            // Marked SUB, so onProductPurchased reports success without consuming.
            pendingPayment = new Pair<>(PayType.SUB.setList(oldSubscriptions), productId);
            bp.updateSubscription(activity, oldSubscriptions, productId, onCreatePayload());
          }
        }).flatMap(new Function<Boolean, ObservableSource<IapResult>>() {
          @Override
          public ObservableSource<IapResult> apply(Boolean aBoolean) throws Exception {
            return transactionDetailsPublishSubject.filter(getFilter(productId));
          }
        });
  }

  /**
   * 订阅
   *
   * @param productId 产品ID
   * @return 订阅结果
   */
  public Observable<IapResult> subscribe(String productId) {
    // With a null old list, this is a plain new subscription.
    return updateSubscribe(productId, null);
  }

  /**
   * 利用已经购买的产品ID获取产品详细信息
   *
   * @param productId 产品ID
   * @param isSubscribe 是否为订阅ID
   * @return 你要的详细详细信息
   */
  public Observable<TransactionDetails> getTransactionDetails(final String productId, final boolean isSubscribe) {
    return getInitObservable()
        .map(new Function<Boolean, TransactionDetails>() {
          @Override
          public TransactionDetails apply(Boolean aBoolean) throws Exception {
            // Refreshes owned purchases from Google before reading the cache, so purchases not
            // made in this session are visible.
            bp.loadOwnedPurchasesFromGoogle();
            return isSubscribe ?
                bp.getSubscriptionTransactionDetails(productId) :
                bp.getPurchaseTransactionDetails(productId);
          }
        })
        .filter(new Predicate<TransactionDetails>() {
          @Override
          public boolean test(TransactionDetails transactionDetails) throws Exception {
            // A null or mismatched record is dropped, so the stream may complete without emitting.
            return transactionDetails != null &&
                transactionDetails.purchaseInfo.purchaseData.productId != null &&
                transactionDetails.purchaseInfo.purchaseData.productId.equals(productId);
          }
        });
  }

  public Observable<SkuDetails> getSubscribeptionDefails(final String productId) {
    return getInitObservable()
        .map(new Function<Boolean, SkuDetails>() {
          @Override
          public SkuDetails apply(Boolean aBoolean) throws Exception {
            // Listing data such as price. It comes from the store listing, not from owned
            // purchases, so no refresh is done first.
            return bp.getSubscriptionListingDetails(productId);
          }
        });
  }

  public Observable<List<TransactionDetails>> getSubscriptionDetails(final List<String> productIds) {
    return getInitObservable()
        .map(new Function<Boolean, List<TransactionDetails>>() {
          @Override
          public List<TransactionDetails> apply(Boolean aBoolean) throws Exception {
            bp.loadOwnedPurchasesFromGoogle();
            // Refreshed first, like the single-product lookup, so the list reflects current
            // ownership.
            return bp.getSubscriptionTransactionDetails(productIds);
          }
        });
  }

  /**
   * @param productIds 获取一个产品集合的详细信息
   * @return 产品集合的详细信息
   */
  public Observable<List<SkuDetails>> getSubscribeptionDefails(final ArrayList<String> productIds) {
    return getInitObservable()
        .map(new Function<Boolean, List<SkuDetails>>() {
          @Override
          public List<SkuDetails> apply(Boolean aBoolean) throws Exception {
            return bp.getSubscriptionListingDetails(productIds);
          }
        });
  }


  public Observable<List<SkuDetails>> getPurchaseSkuDetails(final ArrayList<String> productIds) {
    return getInitObservable()
        .map(new Function<Boolean, List<SkuDetails>>() {
          @Override
          public List<SkuDetails> apply(Boolean aBoolean) throws Exception {
            return bp.getPurchaseListingDetails(productIds);
          }
        });
  }

  /**
   * @param productId 产品ID
   * @return 可用于获取价格等信息
   */
  public Observable<SkuDetails> getPurchaseSkuDetails(final String productId) {
    return getInitObservable()
        .map(new Function<Boolean, SkuDetails>() {
          @Override
          public SkuDetails apply(Boolean aBoolean) throws Exception {
            return bp.getPurchaseListingDetails(productId);
          }
        });
  }

  /**
   * @return 获取是否以自动订阅的订阅产品ID集合
   */
  public Observable<List<String>> getOwnedSubscripTion() {
    return getInitObservable()
        .map(new Function<Boolean, List<String>>() {
          @Override
          public List<String> apply(Boolean aBoolean) throws Exception {
            return bp.listOwnedSubscriptions();
          }
        });
  }

  @Override
  public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
    // Callbacks can still arrive after onDestory; with no processor there is nothing to report.
    if (bp == null) return;
    IapLogEvent.LogPurchased(activity, productId);
    if (pendingPayment != null) {
      // A one-time product is consumed at once so it can be bought again. A failed consume is
      // reported with code 7, the same code as the already-owned error.
      if (pendingPayment.first == PayType.BUY) {
        if (bp.consumePurchase(productId)) {
          IapLogEvent.LogConsumed(activity, productId);
          transactionDetailsPublishSubject.onNext(IapResult.newBuilder()
              .success(true)
              .transactionDetails(transactionDetails)
              .build());
        } else {
          transactionDetailsPublishSubject.onNext(onFailed("Consume failed!", 7, productId));
        }
      } else if (pendingPayment.first == PayType.SUB) {
        IapLogEvent.LogSubscribed(activity, productId);
        transactionDetailsPublishSubject.onNext(IapResult.newBuilder()
            .success(true)
            .transactionDetails(transactionDetails)
            .build());
      }
    }
    // Cleared in every case. A purchase not launched through this class has no pendingPayment and
    // emits nothing.
    pendingPayment = null;
  }

  @Override
  public void onPurchaseHistoryRestored() {

  }

  @Override
  public void onBillingError(String productId, int errorCode, Throwable error) {
    IapLogEvent.LogFailed(activity, productId, errorCode, error);
    // Code 7 means the product is already owned.
    if (errorCode == 7) {// 商品已拥有
      // 已拥有的商品先消费,再返回交易信息
      if (!TextUtils.isEmpty(productId) && bp.isPurchased(productId)) {
        if (bp.consumePurchase(productId)) {
          IapLogEvent.LogConsumed(activity, productId);
          // Reloads so that getPurchaseTransactionDetails reads the state after consumption.
          bp.loadOwnedPurchasesFromGoogle();
          transactionDetailsPublishSubject.onNext(IapResult.newBuilder()
              .success(true)
              .transactionDetails(bp.getPurchaseTransactionDetails(productId))
              .build());
        } else {
          transactionDetailsPublishSubject.onNext(onFailed("Consume Failed.", 7, productId));
        }
      } else {
        transactionDetailsPublishSubject.onNext(onFailed("Consume Failed.", 7, productId));
      }
    } else if (errorCode == 113) {
      // The false is filtered out by getInitObservable, but it does reach streams returned by
      // initWithActivity.
      booleanPublishSubject.onNext(false);
    } else {// 其他错误
      // Any other code becomes a failure carrying that error code and the message "Code".
      transactionDetailsPublishSubject.onNext(onFailed("Code", errorCode, productId));
    }
    pendingPayment = null;
  }

  @Override
  public void onBillingInitialized() {
    // Releases every request waiting in getInitObservable.
    booleanPublishSubject.onNext(true);
  }

  final String onCreatePayload() {
    // For example, Math.random() of 0.12345 gives 1234.5, cast to 1234 and appended to the prefix;
    // the suffix always falls between 0 and 9999.
    mIapPayloadString = IAP_PAYLOAD_BASE + ((int) (Math.random() * 10000));
    return mIapPayloadString;
  }

  /**
   * Failures carry a TransactionDetails built from the product ID, so getFilter can route them to
   * the matching request.
   */
  private IapResult onFailed(String msg, int code, String productId) {
    return IapResult.newBuilder()
        .success(false)
        .errMsg(msg)
        .transactionDetails(new TransactionDetails(productId))
        .code(code)
        .build();
  }

  /**
   * 购买或订阅的结果
   */
  public static class IapResult {
    public boolean success;
    public TransactionDetails transactionDetails;
    public String errMsg;
    public int code;

    public static Builder newBuilder() {
      return new Builder();
    }

    public static class Builder {
      /**
       * Every setter writes into this one instance, and build returns that same object. A builder
       * should therefore be used for a single result only.
       */
      private final IapResult result = new IapResult();

      public Builder success(boolean success) {
        result.success = success;
        return this;
      }

      public Builder transactionDetails(TransactionDetails transactionDetails) {
        result.transactionDetails = transactionDetails;
        return this;
      }

      public Builder errMsg(String errMsg) {
        result.errMsg = errMsg;
        return this;
      }

      public Builder code(int code) {
        result.code = code;
        return this;
      }

      public IapResult build() {
        return result;
      }
    }
  }

}
