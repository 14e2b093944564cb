/*
 * Signs outgoing requests and tags them with the client name before they reach the network. For
 * any method other than GET, the body is read as UTF-8 text and an accesskey query parameter is
 * appended, computed as Base64(MD5(body + Base64(MD5(secret)))). GET requests keep their URL
 * unchanged. Every request, signed or not, then gets Client-Name and Client-Version headers and
 * continues down the chain.
 */
package com.brimevia.gameservice.network;

import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

public class EncryptInterceptor implements Interceptor {

    @Override
    public Response intercept( Chain chain) throws IOException {
        //请求
        Request request = generateAccessKey(chain.request());

        return chain.proceed(request.newBuilder().header("Client-Name", MobileSDKInitalCache.getInstance().getClientName()).header("Client-Version", "").build());
    }

    /**
     * 根据规则生成key
     */
    private Request generateAccessKey( Request request) {
        //创建RequestBody用于生成accessKey
        //上一步的请求URI中添加accessKey
        HttpUrl.Builder builder = request.url().newBuilder();

        String method = request.method();
        // The comparison ignores case, so only GET skips signing; POST, PUT, DELETE and any other
        // method are signed from their body.
        if(!method.toUpperCase().equals("GET")){
            try {
                //SecretKey获取
                String secretKeyStr = new String(Base64.encodeBase64(DigestUtils.md5("SECRET_KEY_PLACEHOLDER")));
                Buffer buff = new Buffer();
                // The body is copied into a separate okio Buffer so its text can be hashed; the
                // signature covers those exact bytes, so anything that changes the body later in
                // the chain leaves a key that no longer matches.
                request.body().writeTo(buff);
                String data = buff.readUtf8();
                builder.addQueryParameter("accesskey", new String(Base64.encodeBase64(DigestUtils.md5(data + secretKeyStr))));
            }catch (IOException e){

            }
        }

        //重新构建URL
        HttpUrl newHttpUrl = builder.build();

       request = request.newBuilder().url(newHttpUrl).build();
        return request;
    }
}
