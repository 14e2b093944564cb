/*
 * Retrofit description of the game endpoints. Each method maps to one HTTP call whose relative
 * path resolves against the base URL of the Retrofit instance, with the user id substituted into
 * the path. POST methods send a BaseRequest subclass as the body, so each carries the action,
 * client name, version and timestamp; GET methods pass extra values as query parameters. The
 * interface is package-private, so only classes in this package can reference it. Each returned
 * Call runs once, either through execute or through enqueue.
 */
package com.brimevia.gameservice.service.game;

import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.game.pojo.GameConfig;
import com.brimevia.gameservice.service.game.pojo.LevelGameCommonInfo;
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
import com.brimevia.gameservice.service.game.scratchplus.request.BonusScratchPlusReq;
import com.brimevia.gameservice.service.game.scratchplus.request.BuyStratchPlusReq;
import com.brimevia.gameservice.service.game.scratchplus.request.PlayStratchPlusReq;
import com.brimevia.gameservice.service.game.scratchplus.response.BonusScratchPlusResp;
import com.brimevia.gameservice.service.game.scratchplus.response.BuyStratchPlusResp;
import com.brimevia.gameservice.service.game.scratchplus.response.FetchScratchPlusStatusResp;
import com.brimevia.gameservice.service.game.scratchplus.response.PlayStratchPlusResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The game server's game endpoints, relative to the server address.
 */
interface RetroGameService {

    /**
     * FreeChestRequest adds nothing to BaseRequest, so the caller-supplied action is the only
     * call-specific body field; the answer is a PlayGameResponse subtype.
     */
    @POST("game/free_chest/{userId}")
    Call<FreeChestResponse> freeChest(@Path("userId") String userId, @Body FreeChestRequest request);

    /**
     * Same shape as freeChest: an action-only body, answered by a PlayGameResponse subtype.
     */
    @POST("game/lucky_spin/{userId}")
    Call<BetLuckySpinResponse> betLuckySpin(@Path("userId") String userId, @Body BetLuckySpinRequest request);

    /**
     * Action-only body; JunkFilesResponse parses with SurpriseResponse's fields, as do the phone
     * boost, daily reward and surprise answers.
     */
    @POST("game/junk_files/{userId}")
    Call<JunkFilesResponse> earnVarJunkFiles(@Path("userId") String userId, @Body JunkFileRequest request);

    /**
     * Same pattern as the junk files call, answered by PhoneBoostResponse.
     */
    @POST("game/phone_boost/{userId}")
    Call<PhoneBoostResponse> earnVarPhoneBoost(@Path("userId") String userId, @Body PhoneBoostRequest request);

    /**
     * DailyRewardRequest fixes the action to daily_reward, so callers pass nothing beyond the user
     * id.
     */
    @POST("game/daily_reward/{userId}")
    Call<DailyRewardResponse> dailyReward(@Path("userId") String userId, @Body DailyRewardRequest request);

    /**
     * RefreshGameStatusRequest sends action refresh_game_status and a comma-separated game_names
     * string. The scratch, general and level status calls share this body and differ only in path
     * and answer type.
     */
    @POST("game/scratch/status/{userId}")
    Call<GameConfig> refreshScratchStatus(@Path("userId") String userId, @Body RefreshGameStatusRequest request);

    /**
     * Same body as the scratch status call, answered with the full GameConfig.
     */
    @POST("game/status/{userId}")
    Call<GameConfig> refreshGameStatus(@Path("userId") String userId, @Body RefreshGameStatusRequest request);

    /**
     * The answer is the level state alone: level, play count and one GameItem.
     */
    @POST("game/level/status/{userId}")
    Call<LevelGameCommonInfo> refreshLevelGameStatus(@Path("userId") String userId, @Body RefreshGameStatusRequest request);

    /**
     * The slot string goes into the body beside the action.
     */
    @POST("game/scratch/{userId}")
    Call<ScratchPlayResponse> playScratch(@Path("userId") String userId, @Body PlayScratchRequest request);

    /**
     * POST to game/invite redeems the code in InviteRequest; the GET on the same path only reads
     * the history.
     */
    @POST("game/invite/{userId}")
    Call<InviteResponse> getInviteBonus(@Path("userId") String userId, @Body InviteRequest request);

    @GET("game/invite/{userId}")
    Call<InviteHistoryResponse> fetchInvitedFriends(@Path("userId") String userId, @Query("invite_code") String inviteCode);

    @GET("game/balance/{userId}")
    Call<BalanceResponse> fetchBalance(@Path("userId") String userId, @QueryMap Map<String, Object> query);

    /**
     * Same query map pattern with String values; OrderResponse also carries a next value for
     * paging.
     */
    @GET("game/order/{userId}")
    Call<OrderResponse> fetchOrder(@Path("userId") String userId, @QueryMap Map<String, String> query);

    /**
     * Query map as for orders; notifications come back with their own next value.
     */
    @GET("game/notification/{userId}")
    Call<FetchNotificationResponse> fetchNotification(@Path("userId") String userId, @QueryMap Map<String, String> query);

    /**
     * Takes a plain BaseRequest, so the caller sets the action itself; the answer is the shared
     * PlayGameResponse.
     */
    @POST("game/video_chest/{userId}")
    Call<PlayGameResponse> playVideoChest(@Path("userId") String userId, @Body BaseRequest request);

    /**
     * SurpriseRequest fixes the action to surprise and adds auth_code.
     */
    @POST("game/surprise/{userId}")
    Call<SurpriseResponse> getSurpriseBonus(@Path("userId") String userId, @Body SurpriseRequest request);

    @GET
    Call<FetchOffersResponse> fetchOffers(@Url String url, @QueryMap Map<String, String> query);

    /**
     * Nothing is sent beyond the path, and the answer must be convertible to String by a converter
     * registered on the Retrofit instance.
     */
    @GET("game/market/{userId}")
    Call<String> goGameMarket(@Path("userId") String userId);

    /**
     * Plain GET with only the user id; the items list an sku and a count.
     */
    @GET("game/package/{userId}")
    Call<FetchUserPackageResponse> fetchUserPackage(@Path("userId") String userId);

    /**
     * client_name is sent here as a query parameter, while POST calls carry it in the BaseRequest
     * body.
     */
    @GET("game/shop/{userId}")
    Call<FetchShopResponse> fetchShop(@Path("userId") String userId, @Query("client_name") String clientName);

    /**
     * PurchaseProductRequest fixes the action to purchase_product, and the caller fills sku and
     * purchase_method. The answer's order_id is the same field the order list and email
     * confirmation use.
     */
    @POST("game/shop/purchase/{userId}")
    Call<PurchaseProductResponse> purchaseProduct(@Path("userId") String userId, @Body PurchaseProductRequest request);

    /**
     * GET and POST share game/cranemachine; this read lists the machines and the plays left.
     */
    @GET("game/cranemachine/{userId}")
    Call<QueryCranemachineStatusResp> queryCranemachineStatus(@Path("userId") String userId, @QueryMap Map<String, String> query);

    /**
     * The play body names a machine and its cost in game_info, and the caller sets the action.
     */
    @POST("game/cranemachine/{userId}")
    Call<CranemachinePlayGameResp> cranemachinePlayGame(@Path("userId") String userId, @Body CranemachinePlayGameReq request);

    /**
     * Sends email and order_id under action confirm_email; the answer holds one Order record.
     */
    @POST("game/order/confirm_email/{userId}")
    Call<ConfirmEmailAtOrderResp> confirmEmailAtOrder(@Path("userId") String userId, @Body ConfirmEmailAtOrderReq request);

    /**
     * Reuses RefreshGameStatusRequest, so the body carries game_names too; the answer lists the
     * held plus cards and the user.
     */
    @POST("game/scratch_plus/status/{userId}")
    Call<FetchScratchPlusStatusResp> fetchScratchPlusStatus(@Path("userId") String userId, @Body RefreshGameStatusRequest request);

    /**
     * Card id and type go in the body, and the answer has ScratchPlayResponse's shape.
     */
    @POST("game/scratch_plus/play/{userId}")
    Call<PlayStratchPlusResp> playStratchPlus(@Path("userId") String userId, @Body PlayStratchPlusReq request);

    /**
     * The buy list maps card type values to counts, together with a channel. Buy and bonus answers
     * have the status response's shape, so the card list can be refreshed from either one.
     */
    @POST("game/scratch_plus/buy/{userId}")
    Call<BuyStratchPlusResp> buyStratchPlus(@Path("userId") String userId, @Body BuyStratchPlusReq request);

    /**
     * The bonus body carries only a channel, under action bonus_scratch_plus.
     */
    @POST("game/scratch_plus/bonus/{userId}")
    Call<BonusScratchPlusResp> bonusStratchPlus(@Path("userId") String userId, @Body BonusScratchPlusReq request);

    /**
     * game_info holds the tower index; the quick hit level call sends the same body type.
     */
    @POST("game/quick_hit/{userId}")
    Call<PlayGameResponse> playQuickHit(@Path("userId") String userId, @Body QuickHitRequest request);

    /**
     * Slots, classic lucky spin and most level plays take a plain BaseRequest, so the caller
     * supplies the action.
     */
    @POST("game/slots/{userId}")
    Call<PlayGameResponse> playSlots(@Path("userId") String userId, @Body BaseRequest request);

    /**
     * Answered by ClassicLuckySpinResponse, unlike the other spin calls.
     */
    @POST("game/classic_lucky_spin/{userId}")
    Call<ClassicLuckySpinResponse> playClassicLuckySpin(@Path("userId") String userId, @Body BaseRequest request);

    /**
     * Each level variant has its own path segment, and all of them answer PlayLevelGameResponse,
     * which adds the level state to PlayGameResponse.
     */
    @POST("game/level/ScratchLevel/{userId}")
    Call<PlayLevelGameResponse> playScratchLevel(@Path("userId") String userId, @Body BaseRequest request);

    /**
     * The only level play that sends a game_info body.
     */
    @POST("game/level/QuickHitLevel/{userId}")
    Call<PlayLevelGameResponse> playQuickHitLevel(@Path("userId") String userId, @Body QuickHitRequest request);

    @POST("game/level/SlotsLevel/{userId}")
    Call<PlayLevelGameResponse> playSlotsLevel(@Path("userId") String userId, @Body BaseRequest request);

    /**
     * Numbered variants hit separate paths but share the body and answer types.
     */
    @POST("game/level/SlotsLevel2/{userId}")
    Call<PlayLevelGameResponse> playSlotsLevel2(@Path("userId") String userId, @Body BaseRequest request);

    @POST("game/level/SlotsLevel3/{userId}")
    Call<PlayLevelGameResponse> playSlotsLevel3(@Path("userId") String userId, @Body BaseRequest request);

    /**
     * The lucky spin levels follow the same pattern as the slots levels: separate paths, with a
     * shared body and answer.
     */
    @POST("game/level/LuckySpinLevel/{userId}")
    Call<PlayLevelGameResponse> playLuckySpinLevel(@Path("userId") String userId, @Body BaseRequest request);

    @POST("game/level/LuckySpinLevel2/{userId}")
    Call<PlayLevelGameResponse> playLuckySpinLevel2(@Path("userId") String userId, @Body BaseRequest request);

    @POST("game/level/LuckySpinLevel3/{userId}")
    Call<PlayLevelGameResponse> playLuckySpinLevel3(@Path("userId") String userId, @Body BaseRequest request);
}
