/*
 * Wraps a file as a multipart/form-data request body and reports upload progress while OkHttp
 * writes it. writeTo routes the delegate's bytes through CountingSink. After each chunk,
 * CountingSink adds the bytes to its running total, updates the shared UploadInfo and posts it on
 * the default EventBus.
 */
package com.galvavan.androidApp.ui.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Title: UploadFileRequestBody.java</p>
 * <p>Description: 文件上传请求体</p>
 */
public class UploadFileRequestBody extends RequestBody {

    private RequestBody mRequestBody;


    private UploadInfo info;

    public UploadFileRequestBody(File file,UploadInfo info) {
        this.mRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.info =info;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // 通过计数的Sink写入，以便反馈上传进度
        CountingSink countingSink = new CountingSink(sink);
        // Okio.buffer sits on top of the counting sink, so CountingSink receives the data in
        // buffered chunks rather than per byte. The final flush pushes the last partial chunk
        // through, which posts the last progress event.
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        mRequestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        // 当前写入字节数
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        /**
         * @param source    待写入的数据
         * @param byteCount 当前写入的字节数
         */
        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // The delegate write runs first, so progress counts only bytes already handed on, and
            // an IOException from it skips the update.
            super.write(source, byteCount);
            bytesWritten += byteCount;


            info.setDownloadStatus("wait");
            info.setProgress(bytesWritten);
            // contentLength is read from the wrapped body on every chunk. Total and progress are
            // in bytes, so a 1000-byte file ends with progress 1000 and total 1000.
            info.setTotal(contentLength());
            EventBus.getDefault().post(info);


        }
    }
}
