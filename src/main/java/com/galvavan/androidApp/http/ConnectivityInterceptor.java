/*
 * Stops each OkHttp request before it reaches the network when the device has no connected active
 * network. It throws NoConnectivityException, which then surfaces in the Retrofit failure
 * callback.
 */
package com.galvavan.androidApp.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvavan.androidApp.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**判断网络是否可用*/
public class ConnectivityInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {

        // A null App.mContext counts as offline, so requests made before it is set always fail
        // here.
        if (!isOnline(App.mContext)) {
            throw new NoConnectivityException();
        } else {
            Request.Builder builder = chain.request().newBuilder();
            return chain.proceed(builder.build());
        }
    }

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return true 可用   false 不可用
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network and a known but unconnected network both count as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }

}
