/*
 * Checks TbcService against the test server. It covers the check-in bonus, a purchase that is
 * credited only when its purchase data is present and signed, and how failures reach the callback.
 * A failure arrives either as the HTTP status or as one of the SDK's own ErrorCode values, one for
 * an empty body and one for a refused connection.
 */
package com.brimevia.gameservice.service.tbc;

import static org.junit.Assert.assertEquals;

import com.brimevia.gameservice.ServerTestBase;
import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.network.ErrorCode;
import com.brimevia.gameservice.service.tbc.pojo.TbcPurchaseData;
import com.brimevia.gameservice.service.tbc.request.TbcPurchaseReq;
import com.brimevia.gameservice.service.tbc.response.CheckInBonusResp;
import com.brimevia.gameservice.service.tbc.response.TbcPurchaseResp;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.net.InetSocketAddress;

import org.junit.Test;

public class TbcServiceTest extends ServerTestBase {

    private TbcService tbc() {
        return MobileSDK.getService(TbcService.class);
    }

    @Test
    public void checkInBonusIsGivenOncePerDay() throws Exception {
        String user = newUser();
        CheckInBonusResp bonus = call(c -> tbc().checkInBonus(user, c));
        assertEquals(10, bonus.diamonds);
        assertEquals("channel-a", sent().body.get("client_name").getAsString());
        // A second check-in for the same user is refused with BONUS_ALREADY_GOT_ERROR.
        assertEquals(ErrorCode.BONUS_ALREADY_GOT_ERROR, errorCode(c -> tbc().checkInBonus(user, c)));
    }

    @Test
    public void aPurchaseIsCreditedOnlyWhenItsDataIsSigned() throws Exception {
        String user = newUser();
        TbcPurchaseReq request = new TbcPurchaseReq();
        request.productId = "gems_100";
        request.purchaseToken = "token-1";
        request.price = "1.99";
        request.tbcPurchaseData = new TbcPurchaseData();
        request.tbcPurchaseData.data = "{\"orderId\":\"o-1\"}";
        request.tbcPurchaseData.udid = "gems_100";
        // The price 1.99 comes back as 199 diamonds.
        TbcPurchaseResp answer = call(c -> tbc().purchase(user, request, c));
        assertEquals(199, answer.diamonds);
        // purchase fills sec on the request's own purchase data before sending, so the value left
        // on the object equals the one in the body.
        assertEquals(request.tbcPurchaseData.sec, sent().body.getAsJsonObject("purchase_data").get("sec").getAsString());

        request.tbcPurchaseData = null;
        // The same request without purchase data is refused with 403.
        assertEquals(403, errorCode(c -> tbc().purchase(user, request, c)));
    }

    @Test
    public void failuresCarryTheStatusOrTheSdksOwnCode() throws Exception {
        // An unknown user yields the plain HTTP status 404 as the error code.
        assertEquals(404, errorCode(c -> tbc().syncTime("nobody", c)));

        // Port 0 lets the system pick a free port. This server answers every path with the body
        // null, which the SDK reports as ERROR_EMPTY_RETURN.
        HttpServer nulls = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        nulls.createContext("/", exchange -> {
            // The declared length 4 matches the four bytes written.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("null".getBytes());
            exchange.close();
        });
        nulls.start();
        init("http://127.0.0.1:" + nulls.getAddress().getPort() + "/");
        assertEquals(ErrorCode.ERROR_EMPTY_RETURN, errorCode(c -> tbc().syncTime("u", c)));
        nulls.stop(0);

        // A server that was started and then stopped leaves an address that refuses connections,
        // which gives ERROR_CONNECT_FAILED.
        GameServer down = GameServer.start();
        down.stop();
        init(down.url());
        assertEquals(ErrorCode.ERROR_CONNECT_FAILED, errorCode(c -> tbc().syncTime("u", c)));
    }
}
