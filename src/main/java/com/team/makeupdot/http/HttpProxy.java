/*
 * Keeps one OkHttpClient for the whole process and a Retrofit built on it with Gson conversion and
 * RxJava call adapters. The private constructor builds the client once, with its timeouts and
 * token interceptor. getRetrofit compares the normalised stored address with the last one it used
 * and rebuilds only when it differs, so services created from an older Retrofit keep the old base
 * URL.
 */
package com.team.makeupdot.http;

import android.text.TextUtils;

import com.team.makeupdot.utils.ConstantUrl;
import com.team.makeupdot.utils.config.LocalConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the server address stored under "address" (set on
 * the request-address screen), ConstantUrl.ROOT when none is stored; the Retrofit is built again
 * when that address changes. Every request carries the login token in the "token" header.
 */
public class HttpProxy {
    private static HttpProxy instance;
    private final OkHttpClient client;
    private Retrofit retrofit;
    private String baseUrl;

    private HttpProxy() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on every request rather than when the client is built, so
                    // a login or logout applies to the next call. With no token the request goes
                    // out unchanged.
                    String token = LocalConfig.getInstance() == null ? "" : LocalConfig.getInstance().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public static synchronized HttpProxy getInstance() {
        if (instance == null) {
            instance = new HttpProxy();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        String address = ConstantUrl.ROOT;
        if (LocalConfig.get() != null) {
            address = LocalConfig.get().get("address", ConstantUrl.ROOT);
        }
        if (TextUtils.isEmpty(address)) {
            address = ConstantUrl.ROOT;
        }
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        if (retrofit == null || !address.equals(baseUrl)) {
            baseUrl = address;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
