/*
 * Declares the game server's HTTP endpoints for Retrofit. TbcService creates the implementation
 * and wraps each method. Every method returns an unexecuted Call, puts userId into the URL path,
 * and has its @Body serialised by the converters TbcService registers.
 */
package com.brimevia.gameservice.service.tbc;

import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.service.tbc.request.TbcDiamondSyncReq;
import com.brimevia.gameservice.service.tbc.request.TbcDiamondUpdateReq;
import com.brimevia.gameservice.service.tbc.request.TbcPurchaseReq;
import com.brimevia.gameservice.service.tbc.request.TbcScoreSyncReq;
import com.brimevia.gameservice.service.tbc.response.CheckInBonusResp;
import com.brimevia.gameservice.service.tbc.response.SyncTimeResp;
import com.brimevia.gameservice.service.tbc.response.TbcDiamodSyncResp;
import com.brimevia.gameservice.service.tbc.response.TbcDiamondResp;
import com.brimevia.gameservice.service.tbc.response.TbcLeaderBoardResp;
import com.brimevia.gameservice.service.tbc.response.TbcLoginResp;
import com.brimevia.gameservice.service.tbc.response.TbcPurchaseResp;
import com.brimevia.gameservice.service.tbc.response.TbcScoreSyncResp;
import com.brimevia.gameservice.service.user.request.LoginRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Package-private, so only code in this package, such as TbcService, can create or use it.
 */
interface RetroTbcService {


    /**
     * The route for users who have no id yet; the existing-user variant below takes the same
     * LoginRequest body.
     */
    @POST("/tbc/user/no_user_id")
    Call<TbcLoginResp> signUp(@Body LoginRequest loginRequest);

    @POST("/tbc/user/{userId}")
    Call<TbcLoginResp> loginWithExsitUser(@Path("userId") String userId, @Body LoginRequest loginRequest);

    @POST("/tbc/bonus/check_in_bonus/{userId}")
    Call<CheckInBonusResp> checkInBonus(@Path("userId") String userId, @Body BaseRequest request) ;

    @POST("/tbc/shop/purchase/{userId}")
    Call<TbcPurchaseResp> purchase(@Path("userId") String userId, @Body TbcPurchaseReq body);
    //获取服务器时间
    @GET("/tbc/sync_time/{userId}")
    Call<SyncTimeResp> syncTime(@Path("userId") String userId);

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root. It shares its route with syncDiamond, and the two
     * differ only in body and response type.
     */
    @POST("tbc/user/{userId}")
    Call<TbcDiamondResp> updateDiamond(@Path("userId") String userId, @Body TbcDiamondUpdateReq tbcDiamondReq);

    @POST("tbc/user/{userId}")
    Call<TbcDiamodSyncResp> syncDiamond(@Path("userId") String userId, @Body TbcDiamondSyncReq tbcDiamondReq);

    @POST("/tbc/leader_board/update_highest_score/{userId}")
    Call<TbcScoreSyncResp> syncScore(@Path("userId") String userId, @Body TbcScoreSyncReq highestScore);

    /**
     * A plain GET with no body, like syncTime.
     */
    @GET("/tbc/leader_board/highest_score/{userId}")
    Call<TbcLeaderBoardResp> leaderBoard(@Path("userId") String userId);
}
