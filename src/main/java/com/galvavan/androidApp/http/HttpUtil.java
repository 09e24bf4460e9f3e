/*
 * Builds one Retrofit client on an OkHttp stack with one-minute connect, read and write timeouts
 * and an in-memory cookie jar. Two interceptors run in order: the connectivity check first, so
 * offline requests fail before any network use, then ResultInterceptor. getIntence lazily creates
 * and caches the shared instance.
 */
package com.galvavan.androidApp.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * HTTP请求网络数据处理类
 * */
public class HttpUtil {

    private RetrofitApi retrofitAPI;
    /**
     * Each HttpUtil owns its own CookiesManager, so cookies received here are not visible to
     * HttpUtils.
     */
    private final CookiesManager cookiesManager = new CookiesManager();
    public static HttpUtil mHttpUtil;
    public HttpUtil (){

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(1, TimeUnit.MINUTES)           // 链接超时
                .readTimeout(1, TimeUnit.MINUTES)              // 读取超时
                .cookieJar(cookiesManager)
                .writeTimeout(1, TimeUnit.MINUTES);                // 写入超时

        //        添加一个拦截器，用于检查网络是否可用
        httpClientBuilder.addInterceptor(new ConnectivityInterceptor());
//        添加一个拦截器，用于处理reponse
        httpClientBuilder.addInterceptor(new ResultInterceptor());
        OkHttpClient build = httpClientBuilder.build();


        retrofitAPI = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://www.api-host.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(build)
                .build()
                .create(RetrofitApi.class);
        // create() returns this wrapped instance, not the raw Retrofit proxy.
        retrofitAPI = RetrofitApi.leavingOutNulls(retrofitAPI);
    }

    public RetrofitApi create() {
        return retrofitAPI;
    }

    public static HttpUtil getIntence(){
        if (mHttpUtil == null){
            mHttpUtil = new HttpUtil();
        }
        return  mHttpUtil;
    }
}
