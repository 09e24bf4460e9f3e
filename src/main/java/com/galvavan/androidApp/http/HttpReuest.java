/*
 * Performs a plain GET with HttpURLConnection on a new background thread, appending URL-encoded
 * query parameters to a base URL. The result goes back through CallBack on the activity's UI
 * thread. A 200 response is read to a String by streamToString and passed with its code to
 * onSuccess. Any other status calls onSuccess with a null result, and any thrown exception calls
 * onFaild.
 */
package com.galvavan.androidApp.http;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class HttpReuest {

    public static String TAG = "HttpReuest";
    public static HttpReuest httpReuest = new HttpReuest();
    /**
     * Read from the api.base.url system property when the class loads. urlText is appended to it
     * with no separator added.
     */
    public static String baseUrl = System.getProperty("api.base.url", "http://203.0.113.10/jb-api/");
    public static HttpReuest newIntence(){
        if (httpReuest != null){
            httpReuest = new HttpReuest();
        }
        return httpReuest;
    }
    // Get方式请求
    public void requestGet(final Activity activity, final String urlText, final HashMap<String, String> paramsMap, final CallBack callBack){
        Gson gson = new Gson();
        /**开启子线程访问网络，参数传递*/
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder builder = new StringBuilder();

                    /**构建访问的url*/
                    String requestUrl = baseUrl + urlText;
                    // Parameters are joined in HashMap iteration order, which is not insertion
                    // order. Only values are encoded: for a key q with value "a b", the URL gets
                    // ?q=a+b. A null value makes URLEncoder throw, which lands in the catch and
                    // reaches onFaild.
                    if (paramsMap != null && paramsMap.size() > 0){
                        Iterator it = paramsMap.keySet().iterator();
                        int i = 0;
                        while (it.hasNext()){
                            String key = (String) it.next();
                            if (i > 0){
                                builder.append("&");
                            }
                            builder.append(String.format("%s=%s", key, URLEncoder.encode(paramsMap.get(key), "utf-8")));
                            i++;
                        }
                        requestUrl += "?" + builder.toString();
                    }
                    Log.e(TAG, "Get方式请求成功，"
                            + "requestUrl--->" + requestUrl);

                    /**创建URL对象*/
                    URL url = new URL(requestUrl);
                    /**打开连接*/
                    final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    /**设置超时时间*/
                    connection.setConnectTimeout(15000);
                    /**设置读取超时时间*/
                    connection.setReadTimeout(15000);
                    /**设置是否时候缓存*/
                    connection.setUseCaches(true);
                    /**设置头方法信息*/
                    connection.setRequestMethod("GET");
                    /**传递数据类型设置*/
                    connection.setRequestProperty("Content-Type", "application/json");
                    /**传递长连接保持*/
                    connection.addRequestProperty("Connection", "Keep-Alive");
                    /**创建连接*/
                    connection.connect();

                    // Blocks until the status line arrives, bounded by the 15-second connect and
                    // read timeouts set above.
                    final int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK){
                        final String result = streamToString(connection.getInputStream());
                        // streamToString returns null when reading fails, so that case is turned
                        // into an exception and reported through onFaild instead of as a success.
                        if (result == null){
                            throw new IOException("读取响应数据失败");
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result, responseCode);
                            }
                        });
                        Log.e(TAG, "Get方式请求成功，result--->" + result);
                    }
                    else{
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Non-200 statuses are reported through onSuccess, not onFaild, so
                                // callers must check for a null result and look at code.
                                callBack.onSuccess(null, responseCode);
                            }
                        });
                        Log.e(TAG, "Get方式请求失败");
                    }
                    /**断开连接*/
                    connection.disconnect();
                } catch (final Exception e) {
                    // Covers malformed URLs, timeouts, I/O errors and the null-result case above.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFaild(e);
                        }
                    });
                    Log.e(TAG, e.toString());
                }

            }
        }).start();

    }
    /**
     * 功能：服务器返回的响应的流转换成String
     * @param inputStream 服务器响应的流
     */
    public String streamToString(InputStream inputStream){
        // Copies the stream in 1024-byte chunks into memory, closes it and decodes the bytes with
        // the platform default charset. Any read error is logged and yields null.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1){
                baos.write(bytes, 0, len);
            }
            baos.close();
            inputStream.close();
            byte[] result = baos.toByteArray();
            return new String(result);

        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }
    /**定义回调接口*/
    public interface CallBack{
        /**请求成功回调*/
        void onSuccess(String result, int code);
        /**请求失败回调*/
        void onFaild(Exception e);
    }

}
