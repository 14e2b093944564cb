/*
 * Builds one shared OkHttp client on first use and returns that same instance afterwards, with a
 * 10 second connect timeout and a 30 second read timeout. EncryptInterceptor is added before the
 * logging interceptor, so it runs first and any logging would see the already signed URL and
 * headers.
 */
package com.brimevia.gameservice.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

public class MobileHttpClient {
    private static final int READ_TIMEOUT = 30;
    private static final int CONNECT_TIMEOUT = 10;
    private static OkHttpClient mOkHttpClient;

    public static OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new EncryptInterceptor());

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // request bodies and signed URLs are not written to the log
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(loggingInterceptor);
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }



}
