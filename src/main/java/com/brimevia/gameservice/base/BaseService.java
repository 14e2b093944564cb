/*
 * Turns an asynchronous Retrofit call into the project's own Callback, so subclasses get either a
 * body or an ActionException. A 200 reply with a body goes to handle. A 200 with no body, any
 * other status, a timeout or any other transport failure each go to exception with a matching
 * error code.
 */
package com.brimevia.gameservice.base;

import com.brimevia.gameservice.network.ActionException;
import com.brimevia.gameservice.network.ErrorCode;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseService {

    protected void enqueueRetrofitCall(Call call, final Callback callback) {
        call.enqueue(new retrofit2.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only 200 counts as success: a 201 or 204 goes to exception with the status
                // itself as the code.
                if (200 == response.code()) {
                    if (response.body() != null) {
                        callback.handle(response.body());
                    } else {
                        callback.exception(new ActionException(ErrorCode.ERROR_EMPTY_RETURN));
                    }
                } else {
                    callback.exception(new ActionException(response.code()));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                t.printStackTrace();
                if (t instanceof SocketTimeoutException) {
                    callback.exception(new ActionException(ErrorCode.ERROR_CONNECT_TIMEOUT));
                } else {
                    callback.exception(new ActionException(ErrorCode.ERROR_CONNECT_FAILED));
                }
            }
        });
    }
}
