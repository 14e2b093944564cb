package com.brimevia.gameservice.service.tbc.response;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.brimevia.gameservice.base.Callback;
import com.brimevia.gameservice.network.ActionException;
import com.brimevia.gameservice.service.tbc.UnityUtil;
import com.brimevia.gameservice.service.tbc.request.TbcPurchaseReq;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ReportFailRequestService extends IntentService {
    /**
     * This is the only action onHandleIntent acts on. Intents with any other action are dropped.
     */
    private static final String ACTION_RESEND = "com.brimevia.gameservice.service.tbc.response.action.report";
    private static final String ACTION_BAZ = "com.brimevia.gameservice.service.tbc.response.action.BAZ";

    private static final String EXTRA_REQUEST_JSON = "com.brimevia.gameservice.service.tbc.response.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.brimevia.gameservice.service.tbc.response.extra.PARAM2";
    private Gson gson;

    public ReportFailRequestService() {
        super("ReportFailRequestService");
        gson = new Gson();
    }

    /**
     * Starts this service to resend the given failed purchase request (as JSON).
     * If the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startResendService(Context context, String req) {
        Intent intent = new Intent(context, ReportFailRequestService.class);
        intent.setAction(ACTION_RESEND);
        intent.putExtra(EXTRA_REQUEST_JSON, req);
        Log.e("Unity", "startResendService " + req);
        // IntentService queues each intent and handles them one at a time on its worker thread.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_RESEND.equals(action)) {
                final String requestJson = intent.getStringExtra(EXTRA_REQUEST_JSON);
                handleActionResend(requestJson);
            }
        }
    }

    /**
     * Resends the failed purchase request given as JSON in the background thread;
     * on success it is removed from the saved requests, on failure saved again.
     */
    private void handleActionResend(final String requestJson) {
        // Null or empty JSON is ignored, and nothing is saved or removed.
        if ((requestJson != null) && !requestJson.isEmpty()) {
            try {
                final TbcPurchaseReq req = gson.fromJson(requestJson, TbcPurchaseReq.class);
                // Gson returns null for a JSON literal null, and then no resend happens.
                if (req != null) {
                    // The result decides where the request goes: success removes it from the saved
                    // failures, and any error stores it again.
                    UnityUtil.ResendFailPurchaseRequest(this, req, new Callback<TbcPurchaseResp>() {
                        @Override
                        public void handle(TbcPurchaseResp resp) {
                            HandleSuccessRequest(req);
                        }

                        @Override
                        public void exception(ActionException e) {
                            HandleFailRequest(req);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    final void HandleFailRequest(final TbcPurchaseReq req) {
        UnityUtil.SaveFailedRequest(this, req);
    }

    final void HandleSuccessRequest(final TbcPurchaseReq req) {
        UnityUtil.RemoveFailRequest(this, req);
    }
}
