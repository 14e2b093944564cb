package com.brimevia.gameservice.service.tbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;
import com.brimevia.gameservice.network.ErrorCode;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityUtilTest {

    @Test
    public void initFillsTheSettingsThatServicesAndErrorsRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityUtil.init("channel-a", "http://127.0.0.1:9/");

        MobileSDKInitalCache cache = MobileSDKInitalCache.getInstance();
        assertEquals("channel-a", cache.getClientName());
        assertEquals("http://127.0.0.1:9/", cache.getServerAddress());
        TbcService service = MobileSDK.getService(TbcService.class);
        assertSame(service, MobileSDK.getService(TbcService.class));
        assertEquals("This bonus has already been collected.", ErrorCode.getErrorMsg(ErrorCode.BONUS_ALREADY_GOT_ERROR));
        assertEquals("The operation failed, please try again later.(-3)", ErrorCode.getErrorMsg(-3));
    }
}
