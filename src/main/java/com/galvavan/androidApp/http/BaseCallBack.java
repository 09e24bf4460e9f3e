/*
 * Adapts Retrofit's callback into three hooks. Any HTTP response goes straight to onSuccess. A
 * transport or parsing failure is sorted by exception type into a readable onFail message and, for
 * some types, a numeric onReStatus code.
 */
package com.galvavan.androidApp.http;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.galvavan.androidApp.utils.ContantParmer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * HTTP请求处理类
 * */
public abstract class BaseCallBack<T> implements Callback<T> {

    // 请求成功
    public abstract void onSuccess(Response<T> response);

    // 请求失败
    public abstract void onFail(String message);

    // 状态码
    public abstract void onReStatus(int restatus);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Branches are tested in order, so an exception that is an instance of an earlier type
        // always takes that earlier branch.
        if (t instanceof ConnectException) {
            onFail("服务器响应超时，请检查您的网络！");
        } else if (t instanceof SocketTimeoutException) {
            onFail("服务器响应超时！");
            onReStatus(456);
        } else if (t instanceof NoConnectivityException) {
            if (ContantParmer.isGroupService == true){
            }
            onFail("网络连接不可用，请检查您的网络！");
        }else if (t instanceof StatusCodeException){
            onReStatus(((StatusCodeException)t).getCode());
            onFail(((StatusCodeException)t).getCode()+"");
        }else if (t instanceof JsonSyntaxException){
            onFail("数据解析出现错误！");
        }else if (t instanceof HttpIntefException){
            // For codes other than 401, the subclass gets two onFail calls: the generic message
            // first, then the code as text. A 401 yields only onReStatus and the code text.
            if (((HttpIntefException)t).getCode() != 401){
                onFail("数据请求出现错误！");
            }
            onReStatus(((HttpIntefException)t).getCode());
            onFail(((HttpIntefException)t).getCode()+"");
        } else {
            if (ContantParmer.isNet == true){
            }
            onFail("网络请求出现错误！");
        }
        Log.e("onFailMessage", "onFailure: "+t );
    }
}
