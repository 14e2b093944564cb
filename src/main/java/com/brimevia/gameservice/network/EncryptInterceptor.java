package com.brimevia.gameservice.network;

import com.brimevia.gameservice.common.cache.MobileSDKInitalCache;

import e.ai;
import e.aj;
import e.al;
import e.am;
import e.ax;
import e.bd;

import f.f_2;

import java.io.IOException;

import org.a.a.a.b.a_2;

public class EncryptInterceptor implements al {

    @Override
    public bd intercept( am chain) throws IOException {
        //请求
        ax request = generateAccessKey(chain.a());

        bd response = chain.a(request.e().b("Client-Name", MobileSDKInitalCache.getInstance().getClientName()).b("Client-Version", "").a());

        return response;
    }

    /**
     * 根据规则生成key
     */
    private ax generateAccessKey( ax request) {
        //创建RequestBody用于生成accessKey
        //上一步的请求URI中添加accessKey
        aj builder = request.a().p();

        String method = request.b();
        if(!method.toUpperCase().equals("GET")){
            try {
                //SecretKey获取
                String secretKeyStr = new String(org.a.a.a.a.a_2.a(a_2.b("SECRET_KEY_PLACEHOLDER")));
                f_2 buff = new f_2();
                request.d().writeTo(buff);
                String data = buff.p();
                builder.a("accesskey", new String(org.a.a.a.a.a_2.a(a_2.b(data + secretKeyStr))));
            }catch (IOException e){

            }
        }

        //重新构建URL
        ai newHttpUrl = builder.c();

       request = request.e().a(newHttpUrl).a();
        return request;
    }
}
