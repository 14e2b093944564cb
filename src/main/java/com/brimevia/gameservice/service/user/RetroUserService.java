/*
 * Retrofit turns each method into an HTTP call on the game server; calling one only builds a Call,
 * and nothing is sent until it is executed or enqueued. Paths are relative to the Retrofit base
 * URL, and most put the user token in a path segment that Retrofit URL-encodes. Bodies and answers
 * go through the converter the Retrofit instance was built with.
 */
package com.brimevia.gameservice.service.user;

import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.user.request.FollowRequest;
import com.brimevia.gameservice.service.user.request.LockScreenBonusRequest;
import com.brimevia.gameservice.service.user.request.LoginRequest;
import com.brimevia.gameservice.service.user.request.RedeemGiftRequest;
import com.brimevia.gameservice.service.user.request.SnsLoginRequest;
import com.brimevia.gameservice.service.user.request.SocialShareRequest;
import com.brimevia.gameservice.service.user.request.UpdateUserRequest;
import com.brimevia.gameservice.service.user.response.FetchBalanceResponse;
import com.brimevia.gameservice.service.user.response.FetchCardsResponse;
import com.brimevia.gameservice.service.user.response.FetchOrdersResponse;
import com.brimevia.gameservice.service.user.response.FollowResponse;
import com.brimevia.gameservice.service.user.response.IpApiResponse;
import com.brimevia.gameservice.service.user.response.LockScreenBonusResponse;
import com.brimevia.gameservice.service.user.response.LoginResponse;
import com.brimevia.gameservice.service.user.response.RedeemGiftResponse;
import com.brimevia.gameservice.service.user.response.RefreshUserLevelResponse;
import com.brimevia.gameservice.service.user.response.SnsLoginResponse;
import com.brimevia.gameservice.service.user.response.SocialShareResponse;
import com.brimevia.gameservice.service.user.response.UpdateUserResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The game server's user endpoints, relative to the server address.
 */
interface RetroUserService {

    /**
     * The only POST without a token in its path: the user is known from the body alone, and the
     * caller picks the action when building the LoginRequest.
     */
    @POST("user/login")
    Call<LoginResponse> login(@Body LoginRequest request);

    /**
     * The body's action is RestUtil.Action.BIND_SNS, and the answer has LoginResponse's fields.
     */
    @POST("user/sns/{userToken}")
    Call<SnsLoginResponse> snsLogin(@Path("userToken") String userToken, @Body SnsLoginRequest request);

    /**
     * Overload without limit, so the query holds only offset, e.g. offset 20 gives
     * user/balance/{token}?offset=20.
     */
    @GET("user/balance/{userToken}")
    Call<FetchBalanceResponse> fetchBalance(@Path("userToken") String userToken, @Query("offset") int offset);

    /**
     * With limit the query gets both ints, e.g. offset 20 and limit 10 give ?offset=20&limit=10;
     * as primitives neither can be left out.
     */
    @GET("user/balance/{userToken}")
    Call<FetchBalanceResponse> fetchBalance(@Path("userToken") String userToken, @Query("offset") int offset, @Query("limit") int limit);

    @GET("user/orders/{userToken}")
    Call<FetchOrdersResponse> fetchOrders(@Path("userToken") String userToken, @Query("offset") int offset);

    @GET("user/orders/{userToken}")
    Call<FetchOrdersResponse> fetchOrders(@Path("userToken") String userToken, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Two path segments, token then shelf id, each filled in and encoded separately.
     */
    @GET("user/cards/{userToken}/{shelfId}")
    Call<FetchCardsResponse> fetchCardShelf(@Path("userToken") String userToken, @Path("shelfId") String shelfId);

    @POST("user/redeem/{userToken}")
    Call<RedeemGiftResponse> redeem(@Path("userToken") String userToken, @Body RedeemGiftRequest request);

    /**
     * Posts to the bare user path; the body's action is whatever the caller gave
     * UpdateUserRequest.
     */
    @POST("user/{userToken}")
    Call<UpdateUserResponse> updateUser(@Path("userToken") String userToken, @Body UpdateUserRequest request);

    /**
     * The only call with no user token; the key is a query parameter, so it is part of the URL.
     */
    @GET("ip_api")
    Call<IpApiResponse> ipRequest(@Query("key") String key);

    /**
     * The social-share and follow bonuses differ only in path and body type: both bodies take a
     * provider in their constructor, and both answers extend SurpriseResponse.
     */
    @POST("user/social_bonus/{userToken}")
    Call<SocialShareResponse> getSocialBonus(@Path("userToken") String userToken, @Body SocialShareRequest request);

    @POST("user/follow_bonus/{userToken}")
    Call<FollowResponse> getFollowBonus(@Path("userToken") String userToken, @Body FollowRequest request);

    /**
     * Takes a bare BaseRequest, so the caller builds it with the action this endpoint expects.
     */
    @POST("user/level/{userToken}")
    Call<RefreshUserLevelResponse> refreshUserLevel(@Path("userToken") String userToken, @Body BaseRequest request);

    @POST("user/lock_screen_bonus/{userToken}")
    Call<LockScreenBonusResponse> getLockScreenBonus(@Path("userToken") String userToken, @Body LockScreenBonusRequest request);
}
