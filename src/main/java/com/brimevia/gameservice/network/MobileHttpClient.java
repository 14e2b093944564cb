package com.brimevia.gameservice.network;

import e.ar;
import e.at;
import e.b.a_2;
import e.b.b_2;

import java.util.concurrent.TimeUnit;

public class MobileHttpClient {
    private static final int READ_TIMEOUT = 30;
    private static final int CONNECT_TIMEOUT = 10;
    private static ar mOkHttpClient;

    public static ar getClient() {
        if (mOkHttpClient == null) {
            at builder = new at()
                    .b(READ_TIMEOUT, TimeUnit.SECONDS)
                    .a(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .a(new EncryptInterceptor());

            a_2 loggingInterceptor = new a_2();
            // request bodies and signed URLs are not written to the log
            loggingInterceptor.a(b_2.NONE);
            builder.a(loggingInterceptor);
            mOkHttpClient = builder.a();
        }
        return mOkHttpClient;
    }



}
