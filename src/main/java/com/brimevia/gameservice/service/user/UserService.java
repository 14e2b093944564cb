/*
 * Wraps a Retrofit client for the user endpoints. Each method turns its arguments into a request
 * object or path values, builds a Call on RetroUserService and hands it to enqueueRetrofitCall
 * from BaseService with the caller's Callback. Every method is void, so results reach the caller
 * only through that Callback. Most methods take a user token and pass it through unchanged; signUp
 * and getIpApiInfo do not take one.
 */
package com.brimevia.gameservice.service.user;

import android.text.TextUtils;

import com.brimevia.gameservice.base.BaseService;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.network.MobileHttpClient;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class UserService extends BaseService {
    /**
     * Retrofit proxy for RetroUserService; every call below goes through it.
     */
    private RetroUserService retroUserService;

    /**
     * The server address is read from MobileSDKInitalCache once, here, so changing it later does
     * not affect an existing UserService.
     */
    public UserService() {
        // The scalars converter is added before Gson because Retrofit tries converters in order
        // and Gson accepts any type, so plain-string bodies would otherwise go through Gson.
        retroUserService = new Retrofit.Builder()
                .baseUrl(MobileSDKInitalCache.getInstance().getServerAddress())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(MobileHttpClient.getClient())
                .build().create(RetroUserService.class);
    }

    /**
     * Builds a sign_in LoginRequest. A non-empty user name is copied in; a null or empty one
     * leaves the name as LoginRequest sets it.
     */
    public void signUp(GetAdIdHandler adIdHandler, String userName, Callback<LoginResponse> handler) {
        LoginRequest loginRequest = new LoginRequest("sign_in");
        if (!TextUtils.isEmpty(userName)) {
            loginRequest.user.name = userName;
        }
        // The advertising id is read from the handler at call time, so it must already be
        // available when signUp runs.
        loginRequest.deviceInfo.advertiseId = adIdHandler.getAdvertiseId();

        Call<LoginResponse> call = retroUserService.login(loginRequest);
        enqueueRetrofitCall(call, handler);
    }

    /**
     * Sends the caller-built SnsLoginRequest unchanged, unlike the other methods, which build
     * their own request.
     */
    public void snsLogin(String userToken, SnsLoginRequest snsLoginRequest, Callback<SnsLoginResponse> handler) {
        Call<SnsLoginResponse> call = retroUserService.snsLogin(userToken, snsLoginRequest);
        enqueueRetrofitCall(call, handler);
    }

    public void fetchBalance(String userToken, int offset, int limit, Callback<FetchBalanceResponse> handler) {
        Call<FetchBalanceResponse> call;
        // A limit of 0 picks the RetroUserService overload that takes no limit; any other value,
        // negatives included, goes to the three-argument call. Example: offset 20 with limit 0
        // calls fetchBalance(token, 20).
        if (limit == 0) {
            call = retroUserService.fetchBalance(userToken, offset);
        } else {
            call = retroUserService.fetchBalance(userToken, offset, limit);
        }

        enqueueRetrofitCall(call, handler);
    }

    public void fetchOrders(String userToken, int offset, int limit, Callback<FetchOrdersResponse> handler) {
        Call<FetchOrdersResponse> call;

        // Same rule as fetchBalance: a limit of 0 uses the offset-only call.
        if (limit == 0) {
            call = retroUserService.fetchOrders(userToken, offset);
        } else {
            call = retroUserService.fetchOrders(userToken, offset, limit);
        }

        enqueueRetrofitCall(call, handler);
    }

    /**
     * The shelf id is passed straight through, with no null or empty check here.
     */
    public void fetchCardShelf(String userToken, String shelfId, Callback<FetchCardsResponse> handler) {
        Call<FetchCardsResponse> call = retroUserService.fetchCardShelf(userToken, shelfId);
        enqueueRetrofitCall(call, handler);
    }

    /**
     * The sku and country code are copied into the request without checks.
     */
    public void redeem(String userToken, String sku, String countryCode, Callback<RedeemGiftResponse> handler) {
        RedeemGiftRequest request = new RedeemGiftRequest();
        request.sku = sku;
        request.countryCode = countryCode;
        Call<RedeemGiftResponse> call = retroUserService.redeem(userToken, request);
        enqueueRetrofitCall(call, handler);
    }

    public void updateUser(String userToken, String simpleNfo, Callback<UpdateUserResponse> handler) {
        UpdateUserRequest updateUserRequest = new UpdateUserRequest("update_user");
        updateUserRequest.simpleUserInfo = simpleNfo;
        Call<UpdateUserResponse> call = retroUserService.updateUser(userToken, updateUserRequest);
        enqueueRetrofitCall(call, handler);
    }

    public void refreshUserCoins(String userToken, Callback<UpdateUserResponse> handler) {
        // Uses the same endpoint and request type as updateUser. It differs only in the action
        // string and in leaving simpleUserInfo unset.
        UpdateUserRequest updateUserRequest = new UpdateUserRequest("refresh_user_coins");
        Call<UpdateUserResponse> call = retroUserService.updateUser(userToken, updateUserRequest);
        enqueueRetrofitCall(call, handler);
    }

    public void getIpApiInfo(Callback<IpApiResponse> handler) {
        // The only call with no token or user input; the key argument is a constant written here.
        Call<IpApiResponse> call = retroUserService.ipRequest("YOUR_IP_API_KEY");
        enqueueRetrofitCall(call, handler);
    }

    /**
     * The provider string goes into the SocialShareRequest constructor.
     */
    public void getSocialBonus(String userToken, String provider, Callback<SocialShareResponse> handler) {
        SocialShareRequest socialShareRequest = new SocialShareRequest(provider);
        Call<SocialShareResponse> call = retroUserService.getSocialBonus(userToken, socialShareRequest);
        enqueueRetrofitCall(call, handler);
    }

    /**
     * Same pattern as getSocialBonus, but with a FollowRequest and the follow endpoint.
     */
    public void getFollowBonus(String userToken, String provider, Callback<FollowResponse> handler) {
        FollowRequest followRequest = new FollowRequest(provider);
        Call<FollowResponse> call = retroUserService.getFollowBonus(userToken, followRequest);
        enqueueRetrofitCall(call, handler);
    }

    public void refreshUserLevel(String userToken, Callback<RefreshUserLevelResponse> handler) {
        // Sends a bare BaseRequest, so only what BaseRequest fills itself goes with the token.
        BaseRequest baseRequest = new BaseRequest();
        Call<RefreshUserLevelResponse> call = retroUserService.refreshUserLevel(userToken, baseRequest);
        enqueueRetrofitCall(call, handler);
    }

    /**
     * Both true and false for enable go to the same endpoint in a LockScreenBonusRequest.
     */
    public void getLockScreenBonus(String userToken, boolean enable, Callback<LockScreenBonusResponse> handler) {
        LockScreenBonusRequest lockScreenBonusRequest = new LockScreenBonusRequest();
        lockScreenBonusRequest.enable = enable;
        Call<LockScreenBonusResponse> call = retroUserService.getLockScreenBonus(userToken, lockScreenBonusRequest);
        enqueueRetrofitCall(call, handler);
    }
}
