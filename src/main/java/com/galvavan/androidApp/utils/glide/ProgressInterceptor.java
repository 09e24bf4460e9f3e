/*
 * Gives Glide image loads a percentage progress callback. install replaces Glide's GlideUrl loader
 * with OkHttpFetcher, which runs each request through an OkHttp client holding one
 * ProgressInterceptor. intercept looks the request URL up in LISTENER_MAP and, on a hit, wraps the
 * body in ProgressResponseBody, whose source counts bytes as Glide reads them. addListener must
 * run before the load starts, and entries stay in the map until removeListener.
 */
package com.galvavan.androidApp.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.galvavan.androidApp.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Download progress for Glide loads. Glide's network loads go through an OkHttp client carrying
 * this interceptor (installed on the first addListener); each response body reports its percentage
 * to the listener registered under the request's URL, on the loading thread.
 */
public class ProgressInterceptor implements Interceptor {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Keyed by URL string and shared between the caller's thread and Glide's loading threads,
     * hence the concurrent map. A second listener for the same URL replaces the first.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();
    /**
     * Read and written only inside the synchronized install, so the loader is registered once per
     * process.
     */
    private static boolean installed;

    /** Reports the load of url (the exact string given to Glide) as 0-100 to listener. */
    public static void addListener(String url, ProgressListener listener) {
        // If App.mContext is null, install returns without registering the loader. The listener is
        // still stored but gets no reports until a later call installs it.
        install(App.mContext);
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The lookup compares the request URL's string form with the registered key exactly, so a
        // URL registered in another form gets no progress.
        ProgressListener listener = LISTENER_MAP.get(request.url().toString());
        // Without a listener or a body, the response is returned unwrapped, so other loads are not
        // slowed.
        if (listener == null || response.body() == null) return response;
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    /** Routes Glide's URL loads through an OkHttp client with this interceptor. */
    private static synchronized void install(Context context) {
        if (installed || context == null) return;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor()).build();
        // Registering for GlideUrl to InputStream replaces Glide's network loader, so every remote
        // load from then on goes through client.
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory factories) {
                // A new fetcher is made for each load; width and height are not needed to fetch
                // bytes.
                return (StreamModelLoader<GlideUrl>) (model, width, height) -> new OkHttpFetcher(client, model);
            }

            @Override
            public void teardown() {
            }
        });
        installed = true;
    }

    /** Fetches one GlideUrl with OkHttp. */
    private static class OkHttpFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient client;
        private final GlideUrl url;
        private volatile Call call;
        private ResponseBody body;

        OkHttpFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            // Headers carried by the GlideUrl are copied onto the OkHttp request.
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            // call is stored before execute so that cancel can stop it; the field is volatile so a
            // cancel from another thread sees it.
            call = client.newCall(builder.build());
            Response response = call.execute();
            body = response.body();
            // A failed status or missing body throws; body is already stored, so cleanup still
            // closes it.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Request failed with code: " + response.code());
            }
            return body.byteStream();
        }

        @Override
        public void cleanup() {
            if (body != null) body.close();
        }

        @Override
        public String getId() {
            // Glide's caches key on this, which is the GlideUrl's own cache key.
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            Call c = call;
            if (c != null) c.cancel();
        }
    }

    /** Counts the bytes read and reports each new whole percentage. */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once, so repeated calls share one buffer and one byte count.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;
                    int last = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        long total = contentLength();
                        if (n == -1) {
                            // At end of stream the count is set to the full length, so the last
                            // report is always 100 when the length is known.
                            read = total > 0 ? total : read;
                        } else {
                            read += n;
                        }
                        // Example: a length of 2000 after 500 bytes gives 25. With no length (-1)
                        // progress stays 0 until end of stream, then becomes 100.
                        int progress = total > 0 ? (int) (100 * read / total) : (n == -1 ? 100 : 0);
                        // last starts at -1, so the first read always reports; later reads report
                        // only when the whole percentage changes. Calls come on the thread that
                        // reads the body.
                        if (progress != last) {
                            last = progress;
                            listener.onProgress(progress);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
