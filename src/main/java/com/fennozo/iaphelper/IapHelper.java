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

import io.a.b_2;
import io.a.c.d_2;
import io.a.c.e_2;
import io.a.c.g;
import io.a.c_2;
import io.a.g.a_2;

import java.util.ArrayList;
import java.util.List;

public enum IapHelper implements BillingProcessor.IBillingHandler {
  One;
  private static final String IAP_PAYLOAD_BASE = "as89:aaa";
  BillingProcessor bp;
  Activity activity;
  Pair<PayType, String> one;
  private String mIapPayloadString = "";
  a_2<IapResult> transactionDetailsPublishSubject = a_2.c();
  private volatile a_2<Boolean> booleanPublishSubject = a_2.c();

  /**
   * 是否可以支持支付的API
   *
   * @param context 上下文
   * @return true-可以/false-不可以
   */
  public boolean isIapAvaiable(Context context) {
    return BillingProcessor.isIabServiceAvailable(context);
  }

  /**
   * 创建{@link #bp}变量,此方式会在activity不为空且与{@link #activity}不同时创建
   *
   * @param activity   活动页面
   * @param apiKeyBase64 IPA访问令牌
   * @return 当且仅有与创建时参数相同的Activity可返回true
   */
  public b_2<Boolean> initWithActivity(Activity activity, String apiKeyBase64) {
    if (activity != null && this.activity != activity) {
      onDestory();
      this.activity = activity;
      bp = new BillingProcessor(activity, apiKeyBase64, this);
      transactionDetailsPublishSubject = a_2.c();
    }
    final Activity motherActivity = activity;
    return booleanPublishSubject.a(new g<Boolean>() {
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
    return bp.handleActivityResult(requestCode, resultCode, data);
  }

  /**
   * 请在活动销毁时{@link Activity#onDestroy()}时调用
   */
  public void onDestory() {
    if (bp != null) {
      bp.release();
    }
    bp = null;
    one = null;
    activity = null;
    transactionDetailsPublishSubject = null;
  }

  public Activity getActivity() {
    return activity;
  }

  /**
   * @return 只有{@link IapHelper#bp}产生时及以后才有
   */
  private b_2<Boolean> getInitObservable() {
    return bp == null ? b_2.b() : booleanPublishSubject
        .b(bp.isInitialized())
        .a(new g<Boolean>() {
          @Override
          public boolean test(Boolean aBoolean) throws Exception {
            return aBoolean;
          }
        });
  }

  // 按产品ID过滤结果,无法比较时放行
  final g<IapResult> getFilter(final String productId) {
    return new g<IapResult>() {
      @Override
      public boolean test(IapResult transactionDetails) throws Exception {
        try {
          return transactionDetails.transactionDetails.productId.equals(productId);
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
  public b_2<IapResult> purchase(final String productId) {
    return getInitObservable()
        .a(new d_2<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            one = new Pair<>(PayType.BUY, productId);
            bp.purchase(activity, productId, onCreatePayload());
          }
        })
        .a(new e_2<Boolean, c_2<IapResult>>() {
          @Override
          public c_2<IapResult> apply(Boolean aBoolean) throws Exception {
            return transactionDetailsPublishSubject.a(getFilter(productId));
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
  public b_2<IapResult> updateSubscribe(final String productId, final List<String> oldSubscriptions) {
    return getInitObservable()
        .a(new d_2<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            one = new Pair<>(PayType.SUB.setList(oldSubscriptions), productId);
            bp.updateSubscription(activity, oldSubscriptions, productId, onCreatePayload());
          }
        }).a(new e_2<Boolean, c_2<IapResult>>() {
          @Override
          public c_2<IapResult> apply(Boolean aBoolean) throws Exception {
            return transactionDetailsPublishSubject.a(getFilter(productId));
          }
        });
  }

  /**
   * 订阅
   *
   * @param productId 产品ID
   * @return 订阅结果
   */
  public b_2<IapResult> subscribe(String productId) {
    return updateSubscribe(productId, null);
  }

  /**
   * 利用已经购买的产品ID获取产品详细信息
   *
   * @param productId 产品ID
   * @param isSubscribe 是否为订阅ID
   * @return 你要的详细详细信息
   */
  public b_2<TransactionDetails> getTransactionDetails(final String productId, final boolean isSubscribe) {
    return getInitObservable()
        .b(new e_2<Boolean, TransactionDetails>() {
          @Override
          public TransactionDetails apply(Boolean aBoolean) throws Exception {
            bp.loadOwnedPurchasesFromGoogle();
            return isSubscribe ?
                bp.getSubscriptionTransactionDetails(productId) :
                bp.getPurchaseTransactionDetails(productId);
          }
        })
        .a(new g<TransactionDetails>() {
          @Override
          public boolean test(TransactionDetails transactionDetails) throws Exception {
            return transactionDetails != null &&
                transactionDetails.purchaseInfo.purchaseData.productId != null &&
                transactionDetails.purchaseInfo.purchaseData.productId.equals(productId);
          }
        });
  }

  public b_2<SkuDetails> getSubscribeptionDefails(final String productId) {
    return getInitObservable()
        .b(new e_2<Boolean, SkuDetails>() {
          @Override
          public SkuDetails apply(Boolean aBoolean) throws Exception {
            return bp.getSubscriptionListingDetails(productId);
          }
        });
  }

  public b_2<List<TransactionDetails>> getSubscriptionDetails(final List<String> productIds) {
    return getInitObservable()
        .b(new e_2<Boolean, List<TransactionDetails>>() {
          @Override
          public List<TransactionDetails> apply(Boolean aBoolean) throws Exception {
            bp.loadOwnedPurchasesFromGoogle();
            return bp.getSubscriptionTransactionDetails(productIds);
          }
        });
  }

  /**
   * @param productIds 获取一个产品集合的详细信息
   * @return 产品集合的详细信息
   */
  public b_2<List<SkuDetails>> getSubscribeptionDefails(final ArrayList<String> productIds) {
    return getInitObservable()
        .b(new e_2<Boolean, List<SkuDetails>>() {
          @Override
          public List<SkuDetails> apply(Boolean aBoolean) throws Exception {
            return bp.getSubscriptionListingDetails(productIds);
          }
        });
  }


  public b_2<List<SkuDetails>> getPurchaseSkuDetails(final ArrayList<String> productIds) {
    return getInitObservable()
        .b(new e_2<Boolean, List<SkuDetails>>() {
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
  public b_2<SkuDetails> getPurchaseSkuDetails(final String productId) {
    return getInitObservable()
        .b(new e_2<Boolean, SkuDetails>() {
          @Override
          public SkuDetails apply(Boolean aBoolean) throws Exception {
            return bp.getPurchaseListingDetails(productId);
          }
        });
  }

  /**
   * @return 获取是否以自动订阅的订阅产品ID集合
   */
  public b_2<List<String>> getOwnedSubscripTion() {
    return getInitObservable()
        .b(new e_2<Boolean, List<String>>() {
          @Override
          public List<String> apply(Boolean aBoolean) throws Exception {
            return bp.listOwnedSubscriptions();
          }
        });
  }

  @Override
  public void onProductPurchased(String s, TransactionDetails transactionDetails) {
    if (bp == null) return;
    IapLogEvent.LogPurchased(activity, s);
    if (one != null) {
      if (one.first == PayType.BUY) {
        if (bp.consumePurchase(s)) {
          IapLogEvent.LogConsumed(activity, s);
          transactionDetailsPublishSubject.a_(IapResult.newBuilder()
              .success(true)
              .transactionDetails(transactionDetails)
              .build());
        } else {
          transactionDetailsPublishSubject.a_(onFailed("Consume failed!", 7, s));
        }
      } else if (one.first == PayType.SUB) {
        IapLogEvent.LogSubscribed(activity, s);
        transactionDetailsPublishSubject.a_(IapResult.newBuilder()
            .success(true)
            .transactionDetails(transactionDetails)
            .build());
      }
    }
    one = null;
  }

  @Override
  public void onPurchaseHistoryRestored() {

  }

  @Override
  public void onBillingError(String productId, int errorCode, Throwable error) {
    IapLogEvent.LogFailed(activity, productId, errorCode, error);
    if (errorCode == 7) {// 商品已拥有
      // 已拥有的商品先消费,再返回交易信息
      if (!TextUtils.isEmpty(productId) && bp.isPurchased(productId)) {
        if (bp.consumePurchase(productId)) {
          IapLogEvent.LogConsumed(activity, productId);
          bp.loadOwnedPurchasesFromGoogle();
          transactionDetailsPublishSubject.a_(IapResult.newBuilder()
              .success(true)
              .transactionDetails(bp.getPurchaseTransactionDetails(productId))
              .build());
        } else {
          transactionDetailsPublishSubject.a_(onFailed("Consume Failed.", 7, productId));
        }
      } else {
        transactionDetailsPublishSubject.a_(onFailed("Consume Failed.", 7, productId));
      }
    } else if (errorCode == 113) {
      booleanPublishSubject.a_(false);
    } else {// 其他错误
      transactionDetailsPublishSubject.a_(onFailed("Code", errorCode, productId));
    }
    one = null;
  }

  @Override
  public void onBillingInitialized() {
    booleanPublishSubject.a_(true);
  }

  final String onCreatePayload() {
    mIapPayloadString = IAP_PAYLOAD_BASE + ((int) (Math.random() * 10000));
    return mIapPayloadString;
  }

  private IapResult onFailed(String msg, int code, String productId) {
    return IapResult.newBuilder()
        .success(false)
        .errMsg(msg)
        .transactionDetails(new TransactionDetails(productId))
        .code(code)
        .build();
  }

}
