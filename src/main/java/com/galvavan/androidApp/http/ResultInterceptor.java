/*
 * Turns each response from the OkHttp chain into an exception when the status is not 200 or the
 * JSON body's "code" is 401; otherwise the already-read body is rebuilt so downstream readers can
 * still read it.
 */
package com.galvavan.androidApp.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInterceptor implements Interceptor {

    public static final String TAG = "network";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response reResponse = chain.proceed(request);
        MediaType mediaType = reResponse.body().contentType();
        int code = reResponse.code();
        String bodyString = reResponse.body().string();
        // Other 2xx codes such as 204 also throw; only exactly 200 passes.
        if (code != 200)
            throw new HttpIntefException(code);
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            // optInt gives 0 for a missing or non-numeric code, and a body that is not a JSON
            // object falls into the catch, so both pass through.
            int rcode = jsonObject.optInt("code");
            if (401 == rcode) {
                throw new StatusCodeException(rcode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the body was consumed above, so hand a fresh copy downstream
        ResponseBody responseBody = ResponseBody.create(mediaType, bodyString);
        Response response = reResponse.newBuilder().body(responseBody).build();
        return response;
    }

}
