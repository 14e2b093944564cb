/*
 * Builds a Retrofit client for the game server and exposes one asynchronous method per endpoint.
 * Each method turns its arguments into a request and hands the Call and callback to
 * enqueueRetrofitCall from BaseService. The base URL is read from MobileSDKInitalCache when an
 * instance is constructed, so a later address change reaches only new instances. Only purchase
 * alters its request before sending, by attaching a signature to the purchase data.
 */
package com.brimevia.gameservice.service.tbc;

import com.brimevia.gameservice.base.BaseService;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;
import com.brimevia.gameservice.network.BaseRequest;
import com.brimevia.gameservice.network.MobileHttpClient;
import com.brimevia.gameservice.service.tbc.pojo.TbcPurchaseData;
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

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TbcService extends BaseService {

    private RetroTbcService retroTbcService;

    /**
     * The scalars converter is registered before Gson, so String and primitive bodies are handled
     * as plain text and all other types fall through to Gson.
     */
    public TbcService() {
        retroTbcService = new Retrofit.Builder()
                .baseUrl(MobileSDKInitalCache.getInstance().getServerAddress())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(MobileHttpClient.getClient())
                .build()
                .create(RetroTbcService.class);
    }

    public void signUp(Callback<TbcLoginResp> callback) {
        // signUp and loginWithExsitUser send the same LoginRequest built with "sign_in"; only the
        // endpoint differs.
        LoginRequest loginRequest = new LoginRequest("sign_in");
        enqueueRetrofitCall(retroTbcService.signUp(loginRequest), callback);
    }

    public void loginWithExsitUser(String userId, Callback<TbcLoginResp> callback) {
        LoginRequest loginRequest = new LoginRequest("sign_in");
        enqueueRetrofitCall(retroTbcService.loginWithExsitUser(userId, loginRequest), callback);
    }

    public void checkInBonus(String userId, Callback<CheckInBonusResp> callback) {

        // The check-in endpoint gets an empty BaseRequest as its body.
        BaseRequest request = new BaseRequest();
        enqueueRetrofitCall(retroTbcService.checkInBonus(userId,request), callback);
    }

    /**
     * Sets sec on tbcPurchaseReq.tbcPurchaseData in place, so the caller's object carries the
     * signature afterwards. That includes the copy PurchaseActivity saves when the call fails.
     */
    public void purchase(String userId, TbcPurchaseReq tbcPurchaseReq, Callback<TbcPurchaseResp> callback) {
        TbcPurchaseData tbcPurchaseData = tbcPurchaseReq.tbcPurchaseData;
        if(tbcPurchaseData != null){
            String data = tbcPurchaseData.data;
            String udid= tbcPurchaseData.udid;
            boolean sanbBox = tbcPurchaseData.isSandbox;
            // String concatenation turns a null data or udid into "null" and the boolean into
            // "true" or "false". With data "d", udid "u" and isSandbox false, the source is the
            // fixed prefix followed by "dufalse".
            String source = "SERVER_SECRET_PLACEHOLDER" + data + udid + sanbBox;
            // digest of the signed source, then encoded
            byte[] mac = Base64.encodeBase64(DigestUtils.md5(source));
            // The 16-byte MD5 digest encodes to 24 Base64 characters ending in "==", all ASCII, so
            // the default charset does not change the text.
            String sec = new String(mac);
            tbcPurchaseData.sec = sec;
        }
        // Sent even when tbcPurchaseData is null, in which case no signature is added.
        enqueueRetrofitCall(retroTbcService.purchase(userId,tbcPurchaseReq), callback);

    }
    public void syncTime(String userId,Callback<SyncTimeResp> callback){
        enqueueRetrofitCall(retroTbcService.syncTime(userId), callback);
    }

    public void updateDiamond(String userId,TbcDiamondUpdateReq tbcDiamondReq,Callback<TbcDiamondResp> callback){
        enqueueRetrofitCall(retroTbcService.updateDiamond(userId,tbcDiamondReq), callback);
    }

    public void syncDiamond(String userId,TbcDiamondSyncReq tbcDiamondReq,Callback<TbcDiamodSyncResp> callback){
        enqueueRetrofitCall(retroTbcService.syncDiamond(userId,tbcDiamondReq), callback);
    }

    public void syncScore(String userId, TbcScoreSyncReq tbcScoreSyncReq, Callback<TbcScoreSyncResp> callback) {
        enqueueRetrofitCall(retroTbcService.syncScore(userId,tbcScoreSyncReq), callback);
    }

    public void leaderBoard(String userId, Callback<TbcLeaderBoardResp> callback) {
        enqueueRetrofitCall(retroTbcService.leaderBoard(userId), callback);
    }
}
