/*
 * Static bridge methods that the Unity player side calls to reach the game's backend and Android
 * features, with results sent back as JSON strings through UnityPlayer.UnitySendMessage to the
 * Platform_oc object. Most server calls follow one pattern: build or parse a request, call a
 * TbcService method obtained from MobileSDK, and route handle or exception to a matching success
 * or error method name. init must run first, since it sets up MobileSDK with the current activity
 * and replays stored failed purchases. Failed purchase requests persist as Gson JSON strings in a
 * string set inside the unity SharedPreferences file, shared by the save, remove and load helpers.
 * Other methods open store, feedback and purchase screens, and schedule or stop
 * NotificationService.
 */
package com.brimevia.gameservice.service.tbc;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;
import com.brimevia.gameservice.network.ActionException;
import com.brimevia.gameservice.network.ErrorCode;
import com.brimevia.gameservice.service.tbc.request.TbcDiamondSyncReq;
import com.brimevia.gameservice.service.tbc.request.TbcDiamondUpdateReq;
import com.brimevia.gameservice.service.tbc.request.TbcPurchaseReq;
import com.brimevia.gameservice.service.tbc.request.TbcScoreSyncReq;
import com.brimevia.gameservice.service.tbc.response.ReportFailRequestService;
import com.brimevia.gameservice.service.tbc.response.SyncTimeResp;
import com.brimevia.gameservice.service.tbc.response.TbcDiamodSyncResp;
import com.brimevia.gameservice.service.tbc.response.TbcDiamondResp;
import com.brimevia.gameservice.service.tbc.response.TbcLeaderBoardResp;
import com.brimevia.gameservice.service.tbc.response.TbcLoginResp;
import com.brimevia.gameservice.service.tbc.response.TbcPurchaseResp;
import com.brimevia.gameservice.service.tbc.response.TbcScoreSyncResp;
import com.brimevia.gameservice.service.user.UserService;
import com.brimevia.gameservice.service.user.pojo.AppInitParam;
import com.brimevia.gameservice.service.user.pojo.ScoreSequence;
import com.brimevia.gameservice.service.user.pojo.SimpleUserInfo;
import com.brimevia.gameservice.service.user.response.UpdateUserResponse;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UnityUtil {

    /**
     * Intent extra keys shared with NotificationService; both startNotificationService overloads
     * write all four.
     */
    public static final String NOTIFY_TITLE = "notify_title";
    public static final String NOTIFY_CONTENT = "notify_content";
    public static final String NOTIFY_ID = "notify_id";
    public static final String NOTIFY_TIME = "notify_time";

    /**
     * Key of the string set in the unity preferences file that holds each failed purchase request
     * as its Gson JSON text.
     */
    private static String KEY_FAIL_PURCHASE = "fail_purchase";

    /**
     * Epoch milliseconds set by ApplicationBegin; stays 0 until that call, which makes
     * getBeginTime report the 90-second cap.
     */
    private static long mApplicationBegin = 0;

    /**
     * Returns the user id saved under user_id in the default preferences file, or an empty string
     * when none is stored; ResendFailPurchaseRequest uses it as the purchase owner.
     */
    private static String getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("default", Context.MODE_PRIVATE);
        return sharedPreferences.getString("user_id", "");
    }

    /**
     * Sets up the SDK with the activity Unity is currently showing, then replays saved failures
     * and starts NotificationService, in that order.
     */
    public static void init(String channelName, String serverUrl) {
        final Activity activity = UnityPlayer.currentActivity;
        AppInitParam initParam = new AppInitParam();
        initParam.setClientName(channelName);
        initParam.setContext(activity);
        initParam.setServerAddress(serverUrl);
        String versionName = "1.0";
        // If the package lookup fails, the version stays 1.0 rather than aborting init.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Log.d("ymym ", "init  :  " + versionName);

        initParam.setVersionName(versionName);
        MobileSDK.initWithAppAuth(initParam);
        // Each stored JSON string gets its own resend service start; entries stay stored here,
        // since only RemoveFailRequest deletes them. The returned set is only read, never changed.
        Set<String> set = LoadFailedRequest(activity);
        if (set != null && !set.isEmpty()) {
            Log.e("Unity", "retryRequestLength: " + set.size());
            for (String request : set) {
                Log.e("Unity", "retryRequest " + handleMsg(request));
                ReportFailRequest(activity, request);
            }
        }

        // Same command extra key as startNotificationService, but with start_report as its value.
        Intent intent = new Intent(activity, NotificationService.class);
        intent.putExtra("command_start_report", "start_report");
        activity.startService(intent);
    }

    /**
     * Marks the start time used by getBeginTime.
     */
    public static void ApplicationBegin() {
        mApplicationBegin = System.currentTimeMillis();
    }

    /**
     * Returns whole seconds since ApplicationBegin, capped at 90: 45,500 ms elapsed gives 45,
     * while 200,000 ms gives 200 and is clamped to 90. Integer division truncates, so under one
     * second yields 0.
     */
    public static int getBeginTime() {
        long now = System.currentTimeMillis();
        long time = now - mApplicationBegin;
        time = time / 1000;
        if (time > 90) {
            time = 90;
        }
        return (int) time;
    }

    /**
     * Starts a sign-up and forwards the login response or error as JSON; it shares callback names
     * with loginWithExsitUser, so the Unity side receives both flows on signUpCallback and
     * signErrorCallback.
     */
    public static void signUp() {
        TbcService tbcService = new TbcService();
        tbcService.signUp(new Callback<TbcLoginResp>() {
            @Override
            public void handle(TbcLoginResp tbcLoginResp) {
                UnityPlayer.UnitySendMessage("Platform_oc", "signUpCallback", handleMsg(tbcLoginResp));
            }

            @Override
            public void exception(ActionException e) {
                UnityPlayer.UnitySendMessage("Platform_oc", "signErrorCallback", handleMsg(e));
            }
        });
    }

    /**
     * Logs in with the given user string through the TbcService registered in MobileSDK, reporting
     * the same way as signUp.
     */
    public static void loginWithExsitUser(String user) {
        MobileSDK.getService(TbcService.class).loginWithExsitUser(user, new Callback<TbcLoginResp>() {
            @Override
            public void handle(TbcLoginResp tbcLoginResp) {
                UnityPlayer.UnitySendMessage("Platform_oc", "signUpCallback", handleMsg(tbcLoginResp));
            }

            @Override
            public void exception(ActionException e) {
                UnityPlayer.UnitySendMessage("Platform_oc", "signErrorCallback", handleMsg(e));
            }
        });
    }

    /**
     * Hands the purchase details to PurchaseActivity through intent extras; this method only
     * launches that screen and returns no result.
     */
    public static void purchase(String userID, String shopProductKey, String sku, String pubkey, String price) {
        Activity currentActivity = UnityPlayer.currentActivity;
        Intent intent = new Intent(currentActivity, PurchaseActivity.class);
        intent.putExtra("public_key", pubkey);
        intent.putExtra("sku", sku);
        intent.putExtra("user_id", userID);
        intent.putExtra("shop_product_key", shopProductKey);
        intent.putExtra("price", price);
        UnityPlayer.currentActivity.startActivity(intent);
    }

    /**
     * Opens the app's store page in a market: handler when one resolves, else in a browser with
     * the https link on the same ACTION_VIEW intent.
     */
    public static void goToGooglePlayStore() {
        Activity currentActivity = UnityPlayer.currentActivity;
        String appPackageName = currentActivity.getPackageName();
        String url = "market://details?id=" + appPackageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity returns null when no installed app handles the market scheme, in which
        // case startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(currentActivity.getPackageManager()) != null) {
            currentActivity.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            currentActivity.startActivity(intent);
        }
    }

    /**
     * Opens the game's Facebook page with the URL form chosen by getFacebookPageURL.
     */
    public static void feedback() {
        Activity currentActivity = UnityPlayer.currentActivity;
        String uri = getFacebookPageURL(currentActivity);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        currentActivity.startActivity(intent);
    }

    final static String FACEBOOK_URL = "https://www.facebook.com/";
    final static String FACEBOOK_PAGE_ID = "Example-Game-Page-000000000000000/";

    private static String getFacebookPageURL(Context context) {
        String url = FACEBOOK_URL + FACEBOOK_PAGE_ID;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                url = "fb://facewebmodal/f?href=" + url;
            } else { //older versions of fb app
                url = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return url; //normal web url
        }
        return url;
    }

    /**
     * True only when Google Play services report SUCCESS for the current activity; any other
     * ConnectionResult code returns false.
     */
    public static boolean isGoogleServiceAvailable() {
        Activity currentActivity = UnityPlayer.currentActivity;
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        return api.isGooglePlayServicesAvailable(currentActivity) == ConnectionResult.SUCCESS;
    }

    /**
     * Asks the server for time data for the user and forwards the response or error as JSON.
     */
    public static void syncTime(String userID) {
        MobileSDK.getService(TbcService.class).syncTime(userID, new Callback<SyncTimeResp>() {
            @Override
            public void handle(SyncTimeResp syncTimeResp) {
                UnityPlayer.UnitySendMessage("Platform_oc", "syncTimeCallback", handleMsg(syncTimeResp));

            }

            @Override
            public void exception(ActionException e) {
                UnityPlayer.UnitySendMessage("Platform_oc", "syncTimeErrorCallback", handleMsg(e));

            }
        });
    }

    /**
     * Parses the Unity JSON into a TbcDiamondUpdateReq, overwrites action, client name, version
     * and timestamp, then sends it; any values for those fields in the input are replaced.
     */
    public static void updateDiamond(String userID, String request) {

        Log.e("Unity", "updateDiamond " + request);
        Gson gson = new Gson();
        try {
            TbcDiamondUpdateReq updateReq = gson.fromJson(request, TbcDiamondUpdateReq.class);
            // Gson returns null for empty input instead of throwing, so that case is turned into a
            // JsonSyntaxException to reach the same invalid-parameter path.
            if (updateReq == null) {
                throw new JsonSyntaxException("empty request");
            }
            updateReq.action = "update_diamond_count";
            updateReq.clientName = MobileSDKInitalCache.getInstance().getClientName();
            updateReq.clientVersion = MobileSDKInitalCache.getInstance().getVersionName();
            updateReq.timestamp = System.currentTimeMillis();
            MobileSDK.getService(TbcService.class).updateDiamond(userID, updateReq, new Callback<TbcDiamondResp>() {
                @Override
                public void handle(TbcDiamondResp tbcDiamondResp) {
                    String msg = handleMsg(tbcDiamondResp);
                    Log.e("Unity", "update Diamond success" + msg);

                    UnityPlayer.UnitySendMessage("Platform_oc", "updateDiamondCallback", msg);
                }

                @Override
                public void exception(ActionException e) {
                    String msg = handleMsg(e);
                    Log.e("Unity", "update Diamond fail" + msg);
                    UnityPlayer.UnitySendMessage("Platform_oc", "updateDiamondErrorCallback", msg);

                }
            });
        } catch (JsonSyntaxException e) {
            // Malformed or empty JSON never reaches the server; Unity gets
            // updateDiamondErrorCallback with an ERROR_INVALID_PARAMETER exception serialized as
            // JSON.
            e.printStackTrace();
            Log.e("Unity", "JsonSyntaxException ", e);
            UnityPlayer.UnitySendMessage("Platform_oc", "updateDiamondErrorCallback",
                    handleMsg(new ActionException(ErrorCode.ERROR_INVALID_PARAMETER)));
        }
    }

    /**
     * Sends only the action and count fields for the user's diamond sync; results go to
     * syncDiamondCallback or syncDiamondErrorCallback.
     */
    public static void syncDiamond(String userID,int count) {
        Log.e("Unity", "syncDiamond " + userID + " count: " + count);

        TbcDiamondSyncReq req  = new TbcDiamondSyncReq();
        req.action = "sync_diamond_count";
        req.count  = count;
        MobileSDK.getService(TbcService.class).syncDiamond(userID, req, new Callback<TbcDiamodSyncResp>() {
            @Override
            public void handle(TbcDiamodSyncResp tbcDiamodSyncResp) {
                String msg = handleMsg(tbcDiamodSyncResp);
                Log.e("Unity", "syncDiamond success" + msg);

                UnityPlayer.UnitySendMessage("Platform_oc", "syncDiamondCallback", msg);
            }

            @Override
            public void exception(ActionException e) {
                String msg = handleMsg(e);
                Log.e("Unity", "syncDiamond fail" + msg);
                UnityPlayer.UnitySendMessage("Platform_oc", "syncDiamondErrorCallback", msg);

            }
        });


    }

    /**
     * scoreSquene is a JSON array of ScoreSequence objects; malformed JSON is replaced by an empty
     * list so the score is still sent.
     */
    public static void syncScore(String userID, int score, String scoreSquene) {
        Log.e("Unity", "syncScore " + userID + " score " + score + "scoreSquene " + scoreSquene);

        Gson gson = new Gson();
        List<ScoreSequence> scoreSequences;
        try {
            scoreSequences = gson.fromJson(scoreSquene, new TypeToken<List<ScoreSequence>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            scoreSequences = new ArrayList<>(0);
        }
        // Client name and version are read from MobileSDKInitalCache at send time, and the
        // timestamp is the current epoch milliseconds.
        TbcScoreSyncReq syncReq = new TbcScoreSyncReq();
        syncReq.score = score;
        syncReq.clientName = MobileSDKInitalCache.getInstance().getClientName();
        syncReq.clientVersion = MobileSDKInitalCache.getInstance().getVersionName();
        syncReq.timestamp = System.currentTimeMillis();
        syncReq.scoreSequence = scoreSequences;
        MobileSDK.getService(TbcService.class).syncScore(userID, syncReq, new Callback<TbcScoreSyncResp>() {
            @Override
            public void handle(TbcScoreSyncResp tbcScoreSyncResp) {
                String msg = handleMsg(tbcScoreSyncResp);
                Log.e("Unity", "syncScore success " + msg);

                UnityPlayer.UnitySendMessage("Platform_oc", "syncScoreCallback", msg);
            }

            @Override
            public void exception(ActionException e) {
                String msg = handleMsg(e);
                Log.e("Unity", "syncScore fail " + msg);
                UnityPlayer.UnitySendMessage("Platform_oc", "syncScoreErrorCallback", msg);
            }
        });

    }

    /**
     * Requests the user's leaderboard and forwards it or the error as JSON.
     */
    public static void leaderBoard(String userID) {
        Log.e("Unity", "leaderBoard " + userID);

        MobileSDK.getService(TbcService.class).leaderBoard(userID, new Callback<TbcLeaderBoardResp>() {
            @Override
            public void handle(TbcLeaderBoardResp tbcLeaderBoardResp) {
                String msg = handleMsg(tbcLeaderBoardResp);
                Log.e("Unity", "leaderBoard success " + msg);
                UnityPlayer.UnitySendMessage("Platform_oc", "leaderBoardCallback", msg);

            }

            @Override
            public void exception(ActionException e) {
                String msg = handleMsg(e);
                Log.e("Unity", "leaderBoard fail " + msg);
                UnityPlayer.UnitySendMessage("Platform_oc", "leaderBoardErrorCallback", msg);

            }
        });
    }


    /**
     * @param delay   毫秒
     */
    public static void startNotificationService(String title, String content, int id, long delay) {
        // Uses Unity's current activity as the context; delay is relative, and the stored
        // NOTIFY_TIME is absolute epoch ms: a 60,000 ms delay requested at 1,000,000 gives
        // 1,060,000.
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(activity, NotificationService.class);
        // Uses the notification command value, not the start_report value init sends, under the
        // same extra key.
        intent.putExtra("command_start_report", "command_start_notification");
        intent.putExtra(NOTIFY_TITLE, title);
        intent.putExtra(NOTIFY_CONTENT, content);
        intent.putExtra(NOTIFY_ID, id);
        long notify_time = System.currentTimeMillis() + delay;
        Log.d("ymym", "startNotificationService  111   " + delay);
        Log.d("ymym", "startNotificationService  222   " + notify_time);
        intent.putExtra(NOTIFY_TIME, notify_time);
        activity.startService(intent);
    }


    /**
     * @param delay   毫秒
     */
    public static void startNotificationService(Context activity, String title, String content, int id, long delay) {
        // Same intent as the overload above except the caller supplies the Context instead of
        // Unity's current activity.
        Intent intent = new Intent(activity, NotificationService.class);
        intent.putExtra("command_start_report", "command_start_notification");
        intent.putExtra(NOTIFY_TITLE, title);
        intent.putExtra(NOTIFY_CONTENT, content);
        intent.putExtra(NOTIFY_ID, id);
        long notify_time = System.currentTimeMillis() + delay;
        Log.d("ymym", "startNotificationService  111   " + delay);
        Log.d("ymym", "startNotificationService  222   " + notify_time);
        intent.putExtra(NOTIFY_TIME, notify_time);
        activity.startService(intent);
    }


    /**
     * 判断服务是否开启
     */
    public static boolean isRunning(Context context) {
        // Scans at most 50 running services for NotificationService by its fully qualified class
        // name; a null ActivityManager, an empty list or no match returns false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(50);
            if (runningService.isEmpty()) {
                return false;
            }
            for (int i = 0, size = runningService.size(); i < size; i++) {
                // The class name is a literal, so renaming or moving NotificationService needs
                // this string changed too.
                if (runningService.get(i).service.getClassName().equals("com.brimevia.gameservice.service.tbc.NotificationService")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Stops NotificationService only after isRunning finds it among the running services.
     */
    public static void stopNotificationService() {
        Activity activity = UnityPlayer.currentActivity;
        if (isRunning(activity)) {
            activity.stopService(new Intent(activity, NotificationService.class));
        }
    }

    /**
     * Preferences file name and key under which getGoogleInstallKey reads the install value.
     */
    public static String INSTALL = "install";

    public static String INSTALL_KEY = "key_install";

    //MODE_MULTI_PROCESS：可能跨进程读取
    public static String getGoogleInstallKey() {
        // Returns the stored install key, or an empty string when none has been written.
        SharedPreferences sharedPreferences = UnityPlayer.currentActivity.getSharedPreferences(UnityUtil.INSTALL, Context.MODE_MULTI_PROCESS);
        Log.d("pChannel", "pChannel getGoogleInstallKey " + sharedPreferences.getString(UnityUtil.INSTALL_KEY, ""));
        return sharedPreferences.getString(UnityUtil.INSTALL_KEY, "");
    }

    /**
     * Sends the category to the server as a user update, serialized from a SimpleUserInfo holding
     * only that field; Gson skips null fields by default, so other unset object fields are left
     * out of the JSON. Results are only logged.
     */
    public static  void reportAppFlyerHelper(String userId, String category){
        SimpleUserInfo simpleUserInfo = new SimpleUserInfo();
        simpleUserInfo.category = category;

        MobileSDK.getService(UserService.class).updateUser(userId, UnityUtil.handleMsg(simpleUserInfo), new Callback<UpdateUserResponse>() {
            @Override
            public void handle(UpdateUserResponse updateUserResponse) {
                Log.d("Unity", UnityUtil.handleMsg(updateUserResponse));
            }

            @Override
            public void exception(ActionException e) {
                Log.d("Unity", " reportAppFlyerHelper  exception : " + e.getMessage());
            }
        });
    }

    /**
     * Passes the reward amount to Unity as text, so an amount of 5 arrives as 5.0.
     */
    public static void addFyberRewardToUser(double amount) {
        UnityPlayer.UnitySendMessage("Platform_oc", "AddFyberRewardToUser", String.valueOf(amount) );
    }



    /**
     * 记录买单若未成功到sharepreference
     *
     * @param context
     * @param request
     */
    public static void SaveFailedRequest(Context context, TbcPurchaseReq request) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("unity", Context.MODE_PRIVATE);
        // copy: the set returned by getStringSet must not be modified
        Set<String> strings = new HashSet<String>(sharedPreferences.getStringSet(KEY_FAIL_PURCHASE, new HashSet<String>(1)));
        // Adding the Gson JSON to a set means an identical request saved twice is stored once.
        strings.add(new Gson().toJson(request));
        // apply writes to disk asynchronously, while the in-memory preferences see the new set at
        // once.
        sharedPreferences.edit().putStringSet(KEY_FAIL_PURCHASE, strings).apply();
    }

    /**
     * 移除失败后已成功的请求
     *
     * @param context
     * @param request
     */
    public static void RemoveFailRequest(Context context, TbcPurchaseReq request) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("unity", Context.MODE_PRIVATE);
        // copy: the set returned by getStringSet must not be modified
        Set<String> stringSet = new HashSet<String>(sharedPreferences.getStringSet(KEY_FAIL_PURCHASE, new HashSet<String>(1)));
        // Matching is by exact JSON text, so the request must serialize exactly as it did when
        // saved; a changed field leaves the old entry in place.
        String json = new Gson().toJson(request);
        Iterator<String> iterator = stringSet.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (TextUtils.equals(next, json)) {
                iterator.remove();
                break;
            }
        }
        // The set is written back even when nothing matched, leaving the stored content unchanged
        // in that case.
        sharedPreferences.edit().putStringSet(KEY_FAIL_PURCHASE, stringSet).apply();
    }

    /**
     * 读取买单失败
     *
     * @param context
     * @return
     */
    public static Set<String> LoadFailedRequest(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("unity", Context.MODE_PRIVATE);
        // Returns the stored set itself, or an empty set when nothing is saved; callers must copy
        // it before changing it, as the save and remove methods do.
        return sharedPreferences.getStringSet(KEY_FAIL_PURCHASE, new HashSet<String>(1));
    }

    /**
     * 通知买单同步失败
     *
     * @param request
     */
    public static void NotifyPurchaseSyncFail(TbcPurchaseReq request) {
        Log.d("ymym", "NotifyPurchaseSyncFail: " + handleMsg(request));
        // Forwards the failed request's JSON to Unity on PurchaseSyncErrorCallback.
        UnityPlayer.UnitySendMessage("Platform_oc", "PurchaseSyncErrorCallback", handleMsg(request));
    }

    private static void ReportFailRequest(Context context, String request) {
        Log.d("ymym ReportFailRequest", request);
        // Starts ReportFailRequestService to resend one stored purchase JSON string.
        ReportFailRequestService.startResendService(context, request);
    }

    /**
     * Resends a purchase for the user id kept in the default preferences; the caller's callback
     * receives the result, and nothing here touches the stored failure set.
     */
    public static void ResendFailPurchaseRequest(Context context, TbcPurchaseReq request, Callback<TbcPurchaseResp> callback) {
        Log.d("ymym ResendFailRequest", handleMsg(request));
        MobileSDK.getService(TbcService.class).purchase(getUserId(context), request, callback);
    }

    /**
     * Serializes any object to JSON with a new Gson; a null argument yields the text null.
     */
    public static <T> String handleMsg(T msg) {
        return new Gson().toJson(msg);
    }

}
