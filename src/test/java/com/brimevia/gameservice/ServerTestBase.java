/*
 * Base for Robolectric tests that talk to a local GameServer through the real SDK, starting it
 * before and stopping it after each test. The static helpers turn callback-style SDK calls into
 * blocking ones, so a test can take an answer, require success, or read an error code.
 */
package com.brimevia.gameservice;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.base.MobileSDK;
import com.brimevia.gameservice.network.ActionException;
import com.brimevia.gameservice.service.tbc.TbcService;
import com.brimevia.gameservice.service.tbc.response.TbcLoginResp;
import com.brimevia.gameservice.service.user.pojo.AppInitParam;

import gameserver.GameServer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the server stand-in and inits the SDK against it, as app code does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected GameServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        // The server starts first, because init needs its URL.
        server = GameServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void init(String url) {
        AppInitParam param = new AppInitParam();
        param.setContext(activity);
        // Header tests expect this client name to come back in the client-name header.
        param.setClientName("channel-a");
        param.setServerAddress(url);
        param.setVersionName("2.1");
        MobileSDK.initWithAppAuth(param);
    }

    /** Runs a service call and gives what reached its callback: the answer or the ActionException. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static Object result(Consumer<Callback> call) throws Exception {
        // Both callback branches complete the same future, so whichever fires first is kept and
        // any later call is ignored.
        final CompletableFuture<Object> result = new CompletableFuture<>();
        call.accept(new Callback() {
            @Override
            public void handle(Object t) {
                result.complete(t);
            }

            @Override
            public void exception(ActionException e) {
                result.complete(e);
            }
        });
        // Waits at most 10 seconds; a callback that never fires makes this throw TimeoutException,
        // which fails the test.
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Turns an ActionException into an AssertionError carrying its code; otherwise the answer is
     * cast unchecked, so a wrong T fails with ClassCastException only where the caller uses it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static <T> T call(Consumer<Callback> call) throws Exception {
        Object result = result(call);
        if (result instanceof ActionException) {
            throw new AssertionError("error " + ((ActionException) result).code);
        }
        return (T) result;
    }

    /**
     * Casts without checking, so a call that succeeds throws ClassCastException instead of
     * returning a code.
     */
    @SuppressWarnings("rawtypes")
    protected static int errorCode(Consumer<Callback> call) throws Exception {
        return ((ActionException) result(call)).code;
    }

    protected static JsonObject json(Object answer) {
        // Going through Gson's tree lets tests check fields by their serialized names, e.g.
        // "user_id", rather than by Java field names.
        return new Gson().toJsonTree(answer).getAsJsonObject();
    }

    /** The last request the server got. */
    protected GameServer.Received sent() {
        // peekLast leaves the entry in place and returns null if nothing was received.
        return server.received.peekLast();
    }

    protected String newUser() throws Exception {
        // Each caller gets a fresh account from a real sign-up through TbcService.
        TbcLoginResp user = call(MobileSDK.getService(TbcService.class)::signUp);
        return user.userId;
    }
}
