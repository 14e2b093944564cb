/*
 * Turns game, reward, shop, order and scratch-card actions into HTTP calls on a Retrofit interface
 * whose base URL comes from MobileSDKInitalCache and whose transport is the shared
 * MobileHttpClient. Every call therefore passes through EncryptInterceptor's signing and client
 * headers. Each public method builds a request object or a query map, hands it with the user code
 * to one RetroGameService method, and passes the resulting Call to
 * BaseService.enqueueRetrofitCall, which delivers the outcome to the caller's Callback.
 * goGameMarket alone handles the raw response itself to pull out a target address.
 * MobileSDKInitalCache must hold the server address and client name before a GameService is built.
 */
package com.brimevia.gameservice.service.game;

import com.brimevia.gameservice.base.BaseService;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;
import com.brimevia.gameservice.common.util.DeviceHelper;
import com.brimevia.gameservice.common.util.RestUtil;
import com.brimevia.gameservice.common.util.StringUtils;
import com.brimevia.gameservice.network.ActionException;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.network.ErrorCode;
import com.brimevia.gameservice.network.MobileHttpClient;
import com.brimevia.gameservice.service.game.pojo.CranemachineGameInfo;
import com.brimevia.gameservice.service.game.pojo.GameConfig;
import com.brimevia.gameservice.service.game.pojo.LevelGameCommonInfo;
import com.brimevia.gameservice.service.game.pojo.QuickHitGameInfo;
import com.brimevia.gameservice.service.game.request.BetLuckySpinRequest;
import com.brimevia.gameservice.service.game.request.ConfirmEmailAtOrderReq;
import com.brimevia.gameservice.service.game.request.CranemachinePlayGameReq;
import com.brimevia.gameservice.service.game.request.DailyRewardRequest;
import com.brimevia.gameservice.service.game.request.FreeChestRequest;
import com.brimevia.gameservice.service.game.request.InviteRequest;
import com.brimevia.gameservice.service.game.request.JunkFileRequest;
import com.brimevia.gameservice.service.game.request.PhoneBoostRequest;
import com.brimevia.gameservice.service.game.request.PlayScratchRequest;
import com.brimevia.gameservice.service.game.request.PurchaseProductRequest;
import com.brimevia.gameservice.service.game.request.QuickHitRequest;
import com.brimevia.gameservice.service.game.request.RefreshGameStatusRequest;
import com.brimevia.gameservice.service.game.request.SurpriseRequest;
import com.brimevia.gameservice.service.game.response.BalanceResponse;
import com.brimevia.gameservice.service.game.response.BetLuckySpinResponse;
import com.brimevia.gameservice.service.game.response.ClassicLuckySpinResponse;
import com.brimevia.gameservice.service.game.response.ConfirmEmailAtOrderResp;
import com.brimevia.gameservice.service.game.response.CranemachinePlayGameResp;
import com.brimevia.gameservice.service.game.response.DailyRewardResponse;
import com.brimevia.gameservice.service.game.response.FetchNotificationResponse;
import com.brimevia.gameservice.service.game.response.FetchOffersResponse;
import com.brimevia.gameservice.service.game.response.FetchShopResponse;
import com.brimevia.gameservice.service.game.response.FetchUserPackageResponse;
import com.brimevia.gameservice.service.game.response.FreeChestResponse;
import com.brimevia.gameservice.service.game.response.InviteHistoryResponse;
import com.brimevia.gameservice.service.game.response.InviteResponse;
import com.brimevia.gameservice.service.game.response.JunkFilesResponse;
import com.brimevia.gameservice.service.game.response.OrderResponse;
import com.brimevia.gameservice.service.game.response.PhoneBoostResponse;
import com.brimevia.gameservice.service.game.response.PlayGameResponse;
import com.brimevia.gameservice.service.game.response.PlayLevelGameResponse;
import com.brimevia.gameservice.service.game.response.PurchaseProductResponse;
import com.brimevia.gameservice.service.game.response.QueryCranemachineStatusResp;
import com.brimevia.gameservice.service.game.response.ScratchPlayResponse;
import com.brimevia.gameservice.service.game.response.SurpriseResponse;
import com.brimevia.gameservice.service.game.scratchplus.pojo.PlusScratchBuyChannel;
import com.brimevia.gameservice.service.game.scratchplus.pojo.PlusScratchCardType;
import com.brimevia.gameservice.service.game.scratchplus.pojo.ScratchPlusBuyList;
import com.brimevia.gameservice.service.game.scratchplus.request.BonusScratchPlusReq;
import com.brimevia.gameservice.service.game.scratchplus.request.BuyStratchPlusReq;
import com.brimevia.gameservice.service.game.scratchplus.request.PlayStratchPlusReq;
import com.brimevia.gameservice.service.game.scratchplus.response.BonusScratchPlusResp;
import com.brimevia.gameservice.service.game.scratchplus.response.BuyStratchPlusResp;
import com.brimevia.gameservice.service.game.scratchplus.response.FetchScratchPlusStatusResp;
import com.brimevia.gameservice.service.game.scratchplus.response.PlayStratchPlusResp;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class GameService extends BaseService {
    /**
     * Created once in the constructor and shared by every method of this instance.
     */
    private RetroGameService retroGameService;

    public GameService() {
        // The base URL is read only here, so a server address changed in the cache later is not
        // seen by an existing instance. Retrofit tries converters in the order they are added, so
        // Scalars comes first and String bodies and responses, such as goGameMarket's
        // Call<String>, are handled as plain text before Gson is consulted.
        retroGameService = new Retrofit.Builder()
                .baseUrl( MobileSDKInitalCache.getInstance().getServerAddress())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client( MobileHttpClient.getClient())
                .build()
                .create(RetroGameService.class);
    }

    public void freechest(String userCode, final Callback<FreeChestResponse> callback) {
        // Most play and earn methods tag their request with the same "play_game" event value; only
        // the endpoint called differs between them.
        final FreeChestRequest request = new FreeChestRequest("play_game");
        enqueueRetrofitCall(retroGameService.freeChest(userCode, request), callback);
    }

    public void betLuckySpin(String userCode, final Callback<BetLuckySpinResponse> callback) {
        final BetLuckySpinRequest request = new BetLuckySpinRequest("play_game");
        enqueueRetrofitCall(retroGameService.betLuckySpin(userCode, request), callback);
    }
    public void earnVarJunkFiles(String userCode, final Callback<JunkFilesResponse> callback) {
        final JunkFileRequest request = new JunkFileRequest("play_game");
        enqueueRetrofitCall(retroGameService.earnVarJunkFiles(userCode, request), callback);
    }
    public void earnVarPhoneBoost(String userCode, final Callback<PhoneBoostResponse> callback) {
        final PhoneBoostRequest request = new PhoneBoostRequest("play_game");
        enqueueRetrofitCall(retroGameService.earnVarPhoneBoost(userCode, request), callback);
    }

    public void dailyReward(String userCode, final Callback<DailyRewardResponse> callback) {
        // DailyRewardRequest is built with no event value, unlike the freechest, spin and earn
        // requests above.
        final DailyRewardRequest request = new DailyRewardRequest();
        enqueueRetrofitCall(retroGameService.dailyReward(userCode, request), callback);
    }

    public void refreshScratchStatus(final String userCode, final List<String> gameNames, final Callback<GameConfig> callback) {
        // The list of game names is passed through StringUtils.join with "," so the server
        // receives one string instead of a list.
        final RefreshGameStatusRequest request = new RefreshGameStatusRequest(StringUtils.join(gameNames, ","));
        enqueueRetrofitCall(retroGameService.refreshScratchStatus(userCode, request), callback);
    }

    public void refreshGameStatus(final String userCode, final List<String> gameNames, final Callback<GameConfig> callback) {
        // Same request shape as refreshScratchStatus; the two differ only in which
        // RetroGameService endpoint receives it.
        final RefreshGameStatusRequest request = new RefreshGameStatusRequest(StringUtils.join(gameNames, ","));
        enqueueRetrofitCall(retroGameService.refreshGameStatus(userCode, request), callback);
    }

    public void playScratch(final String userCode, final String slot, final Callback<ScratchPlayResponse> callback) {
        final PlayScratchRequest request = new PlayScratchRequest("play_game", slot);
        enqueueRetrofitCall(retroGameService.playScratch(userCode, request), callback);
    }

    public void getInviteBonus(String userCode, final String inviteCode, final Callback<InviteResponse> callback) {
        // Only the invite code travels in the body; the user code goes to the service method as
        // its own argument.
        final InviteRequest request = new InviteRequest(inviteCode);
        enqueueRetrofitCall(retroGameService.getInviteBonus(userCode, request), callback);
    }

    public void fetchInvitedFriends(String userCode, final String inviteCode, final Callback<InviteHistoryResponse> callback) {
        // No request object is built here; the invite code is passed to the service method as it
        // is.
        enqueueRetrofitCall(retroGameService.fetchInvitedFriends(userCode, inviteCode), callback);
    }

    public void fetchBalance(final String userCode, int count, long future, final Callback<BalanceResponse> callback) {
        // Values are kept as Integer and Long objects here, while fetchOrder and fetchNotification
        // convert theirs to strings first.
        final Map<String, Object> requestKeyValue = new HashMap<>();
        requestKeyValue.put("count", count);
        // Offset is added only for a positive value, so 0 and negatives both omit it; with future
        // = -5 this method sends only count, while fetchOrder would send offset "-5".
        if (future > 0) {
            requestKeyValue.put("offset", future);
        }
        enqueueRetrofitCall(retroGameService.fetchBalance(userCode, requestKeyValue), callback);
    }

    public void fetchOrder(final String userCode, int count, long future, final Callback<OrderResponse> callback) {
        final Map<String, String> requestKeyValue = new HashMap<>();
        requestKeyValue.put("count", String.valueOf(count));
        // Any non-zero value, negative included, is sent as offset; only 0 leaves it out.
        if (future != 0) {
            requestKeyValue.put("offset", String.valueOf(future));
        }
        enqueueRetrofitCall(retroGameService.fetchOrder(userCode, requestKeyValue), callback);
    }

    public void fetchNotification(final String userCode, int count, long future, final Callback<FetchNotificationResponse> callback) {
        final Map<String, String> requestKeyValue = new HashMap<>();
        requestKeyValue.put("count", String.valueOf(count));
        // Same rule as fetchOrder: offset appears for any non-zero future and is omitted only at
        // 0.
        if (future != 0) {
            requestKeyValue.put("offset", String.valueOf(future));
        }
        enqueueRetrofitCall(retroGameService.fetchNotification(userCode, requestKeyValue), callback);
    }

    public void playVideoChest(String userCode, final Callback<PlayGameResponse> callback) {
        // Plain BaseRequest carrying only the event value, with no game-specific fields.
        final BaseRequest request = new BaseRequest("play_game");
        enqueueRetrofitCall(retroGameService.playVideoChest(userCode, request), callback);
    }

    public void getSurpriseBounus(String userCode, String authCode, final Callback<SurpriseResponse> callback) {
        // The auth code is the only payload; the user code is passed separately to the service
        // call.
        final SurpriseRequest request = new SurpriseRequest(authCode);
        enqueueRetrofitCall(retroGameService.getSurpriseBonus(userCode, request), callback);
    }

    public void fetchOffers(String userCode, String platformKey, final Callback<FetchOffersResponse> callback) {
        // Device ID and country are read from the device at call time, so each request reflects
        // the current values.
        String deviceId = DeviceHelper.currentAndroidID();
        String country = DeviceHelper.currentCountry();
        final Map<String, String> requestKeyValue = new HashMap<>();
        requestKeyValue.put("country", country);
        requestKeyValue.put("platform", "android");
        requestKeyValue.put("deviceId", deviceId);
        // The caller's platformKey is sent as appId and the user code as userId, next to the fixed
        // "android" platform value.
        requestKeyValue.put("appId", platformKey);
        requestKeyValue.put("userId", userCode);
        // A JVM system property named gameservice.offer_url, when set, replaces
        // RestUtil.Param.FETCH_OFFER_URL; the chosen address is passed as the first argument of
        // fetchOffers.
        String offerUrl = System.getProperty("gameservice.offer_url", RestUtil.Param.FETCH_OFFER_URL);
        enqueueRetrofitCall(retroGameService.fetchOffers(offerUrl, requestKeyValue), callback);
    }

    public void goGameMarket(String userCode, final Callback<String> callback) {
        // The call is enqueued directly instead of through enqueueRetrofitCall, so this method
        // decides itself what reaches the callback.
        retroGameService.goGameMarket(userCode).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 200 reply is answered with the URL of the request that produced the final
                // response, not with the response body.
                if (200 == response.code()) {
                    String content = "";
                    try {
                        // raw().request() is the request OkHttp actually made last, so when
                        // redirects were followed this is the address they ended at.
                        content = response.raw().request().url().url().toString();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The callback runs even when reading the URL threw; it then gets the initial
                    // value of content.
                    callback.handle(content);
                } else {
                    // redirects hand back the target address
                    if (response.isSuccessful() || 301 == response.code() || 302 == response.code()) {
                        // Headers.get returns null when there is no Location header, so a 2xx
                        // reply other than 200 without one hands null to the callback.
                        final String newUrl = response.headers().get("Location");
                        callback.handle(newUrl);
                    } else {
                        // Every other status, including 4xx, 5xx and redirects other than 301 and
                        // 302, maps to ERROR_CONNECT_FAILED; the server's own code is not passed
                        // on.
                        callback.exception(new ActionException(ErrorCode.ERROR_CONNECT_FAILED));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                // Only a socket timeout becomes ERROR_CONNECT_TIMEOUT (-2); every other failure,
                // such as no network or a refused connection, becomes ERROR_CONNECT_FAILED (-3).
                if (t instanceof SocketTimeoutException) {
                    callback.exception(new ActionException(ErrorCode.ERROR_CONNECT_TIMEOUT));
                } else {
                    callback.exception(new ActionException(ErrorCode.ERROR_CONNECT_FAILED));
                }
            }
        });
    }

    public void fetchUserPackage(String userCode, final Callback<FetchUserPackageResponse> callback) {
        // Only the user code is sent; there is no request object or query map.
        enqueueRetrofitCall(retroGameService.fetchUserPackage(userCode), callback);
    }

    public void fetchShop(String userCode, final Callback<FetchShopResponse> callback) {
         // The client name is sent as a parameter here, and the interceptor also sends the same
         // value as the Client-Name header.
         String clientName =  MobileSDKInitalCache.getInstance().getClientName();
        enqueueRetrofitCall(retroGameService.fetchShop(userCode, clientName), callback);
    }

    public void purchaseProduct(String userCode, String sku, String purchaseMethod, final Callback<PurchaseProductResponse> callback) {
        // Sku and purchase method are set straight on the request fields after construction rather
        // than through a constructor.
        PurchaseProductRequest request = new PurchaseProductRequest();
        request.sku = sku;
        request.purchaseMethod = purchaseMethod;
        enqueueRetrofitCall(retroGameService.purchaseProduct(userCode, request), callback);
    }

    //机器人游戏
    public void queryCranemachineStatus(String userCode, final Callback<QueryCranemachineStatusResp> callback) {
        // The query map carries the current device country as country_code and the cached client
        // name as client_name.
        final Map<String, String> requestKeyValue = new HashMap<>();
        requestKeyValue.put("country_code",DeviceHelper.currentCountry());
        requestKeyValue.put("client_name", MobileSDKInitalCache.getInstance().getClientName());
        enqueueRetrofitCall(retroGameService.queryCranemachineStatus(userCode,requestKeyValue), callback);
    }

    public void cranemachinePlayGame(String userCode,CranemachineGameInfo cranemachineGameInfo, final Callback<CranemachinePlayGameResp> callback) {
        final CranemachinePlayGameReq request = new CranemachinePlayGameReq("play_game");
        // The caller's game info is attached after construction and is serialised together with
        // the "play_game" value.
        request.cranemachineGameInfo = cranemachineGameInfo;
        enqueueRetrofitCall(retroGameService.cranemachinePlayGame(userCode,request), callback);
    }

    public void confirmEmailAtOrder(String userCode,String email,long orderId, final Callback<ConfirmEmailAtOrderResp> callback) {
        // Email and order ID are the whole body; orderId is a long, matching the order IDs the
        // caller already holds.
        final ConfirmEmailAtOrderReq request = new ConfirmEmailAtOrderReq();
        request.email = email;
        request.orderId = orderId;
        enqueueRetrofitCall(retroGameService.confirmEmailAtOrder(userCode,request), callback);
    }
//刮刮乐加强
    public void fetchScratchPlusStatus(String userCode,final Callback<FetchScratchPlusStatusResp> callback){
        // Uses the same RefreshGameStatusRequest type as refreshGameStatus, but with the fixed
        // game name "ScratchPlus" instead of a joined list.
        final RefreshGameStatusRequest request = new RefreshGameStatusRequest("ScratchPlus");
        enqueueRetrofitCall(retroGameService.fetchScratchPlusStatus(userCode,request), callback);
    }
    public void playStratchPlus(String userCode,String cardId,PlusScratchCardType cardType,final Callback<PlayStratchPlusResp> callback){
        final PlayStratchPlusReq request = new PlayStratchPlusReq("play_game");
        request.cardId=cardId;
        // The card type is sent as its getValue() result; a null cardType throws here, before any
        // request is queued.
        request.cardType=cardType.getValue();
        enqueueRetrofitCall(retroGameService.playStratchPlus(userCode,request), callback);
    }
    public void buyStratchPlus(String userCode, ScratchPlusBuyList scratchPlusList, final Callback<BuyStratchPlusResp> callback){
        final BuyStratchPlusReq req = new BuyStratchPlusReq();
        // The buy list object is placed on the request as it is, with no checks or copying here.
        req.scratchPlusBuyList = scratchPlusList;
        enqueueRetrofitCall(retroGameService.buyStratchPlus(userCode,req), callback);
    }
    public void bonusScratchPlus(String userCode, PlusScratchBuyChannel channel, final Callback<BonusScratchPlusResp> callback){
        final BonusScratchPlusReq req = new BonusScratchPlusReq();
        // The channel is sent as its getValue() result; a null channel throws before any call is
        // made.
        req.channel=channel.getValue();
        enqueueRetrofitCall(retroGameService.bonusStratchPlus(userCode,req), callback);
    }
    //快速挑战
    public void playQuickHit(String userCode, int fromTowerIndex, final Callback<PlayGameResponse> callback) {
        final QuickHitRequest request = new QuickHitRequest("play_game");
        // The starting tower index is wrapped in QuickHitGameInfo and sent as the request's
        // gameInfo.
        request.gameInfo = new QuickHitGameInfo(fromTowerIndex);
        enqueueRetrofitCall(retroGameService.playQuickHit(userCode, request), callback);
    }
    //老虎机
    public void playSlots(String userCode, final Callback<PlayGameResponse> callback) {
        // Body identical to playVideoChest's; only the endpoint differs.
        final BaseRequest request = new BaseRequest("play_game");
        enqueueRetrofitCall(retroGameService.playSlots(userCode, request), callback);
    }
    //幸运转盘
    public void playClassicLuckySpin(String userCode,String eventType, final Callback<ClassicLuckySpinResponse> callback) {
        // Unlike the other play methods, the caller chooses the event value instead of the fixed
        // "play_game".
        final BaseRequest request = new BaseRequest(eventType);
        enqueueRetrofitCall(retroGameService.playClassicLuckySpin(userCode, request), callback);
    }

    /**
     * The level variants from here on answer with PlayLevelGameResponse instead of
     * PlayGameResponse or ClassicLuckySpinResponse, while sending the same kind of request body.
     */
    public void playScratchLevel(String userCode, final Callback<PlayLevelGameResponse> callback) {
        final BaseRequest request = new BaseRequest("play_game");
        enqueueRetrofitCall(retroGameService.playScratchLevel(userCode, request), callback);
    }
    //快速挑战
    public void playQuickHitLevel(String userCode, int fromTowerIndex, final Callback<PlayLevelGameResponse> callback) {
        final QuickHitRequest request = new QuickHitRequest("play_game");
        // Same body as playQuickHit; only the endpoint and the response type differ.
        request.gameInfo = new QuickHitGameInfo(fromTowerIndex);
        enqueueRetrofitCall(retroGameService.playQuickHitLevel(userCode, request), callback);
    }
    //老虎机slots
    public void playSlotsLevel(String userCode, final Callback<PlayLevelGameResponse> callback) {
        final BaseRequest request = new BaseRequest("play_game");
        // playSlotsLevel, playSlotsLevel2 and playSlotsLevel3 send identical bodies and differ
        // only in the endpoint they call.
        enqueueRetrofitCall(retroGameService.playSlotsLevel(userCode, request), callback);
    }
    public void playSlotsLevel2(String userCode, final Callback<PlayLevelGameResponse> callback) {
        final BaseRequest request = new BaseRequest("play_game");
        enqueueRetrofitCall(retroGameService.playSlotsLevel2(userCode, request), callback);
    }
    public void playSlotsLevel3(String userCode, final Callback<PlayLevelGameResponse> callback) {
        final BaseRequest request = new BaseRequest("play_game");
        enqueueRetrofitCall(retroGameService.playSlotsLevel3(userCode, request), callback);
    }
    //幸运转盘
    public void playLuckySpinLevel(String userCode,final Callback<PlayLevelGameResponse> callback) {
        final BaseRequest request = new BaseRequest("play_game");
        // The three lucky spin level methods likewise differ only in their endpoint; unlike
        // playClassicLuckySpin, all of them send "play_game".
        enqueueRetrofitCall(retroGameService.playLuckySpinLevel(userCode, request), callback);
    }
    public void playLuckySpinLevel2(String userCode, final Callback<PlayLevelGameResponse> callback) {
        final BaseRequest request = new BaseRequest("play_game");
        enqueueRetrofitCall(retroGameService.playLuckySpinLevel2(userCode, request), callback);
    }
    public void playLuckySpinLevel3(String userCode, final Callback<PlayLevelGameResponse> callback) {
        final BaseRequest request = new BaseRequest("play_game");
        enqueueRetrofitCall(retroGameService.playLuckySpinLevel3(userCode, request), callback);
    }
    public void refreshLevelGameStatus(final String userCode, final List<String> gameNames, final Callback<LevelGameCommonInfo> callback) {
        // Joins the names like refreshGameStatus, but the answer is parsed as LevelGameCommonInfo
        // instead of GameConfig.
        final RefreshGameStatusRequest request = new RefreshGameStatusRequest(StringUtils.join(gameNames, ","));
        enqueueRetrofitCall(retroGameService.refreshLevelGameStatus(userCode, request), callback);
    }
}
