/*
 * Holds one upload's input, progress and result as plain fields. filePath, fileName and the form
 * map are set before sending, progress and total change while the body is written, and picId and
 * picPath come back from the server.
 */
package com.galvavan.androidApp.ui.upload;

import java.util.Map;

/**
 * One file upload: what to send (file, extra form fields), its progress while the body is written
 * (UploadFileRequestBody posts this object on EventBus after every write) and, as the data of the
 * upload response, the server's picId and picPath.
 */
public class UploadInfo {

    // 本地媒体id
    private long localityId;
    private String filePath;
    private String fileName;
    // 已写入字节数 / 总字节数
    private long progress;
    /**
     * For example, progress 512 with total 2048 means a quarter has been written.
     */
    private long total;
    // 上传状态，写入过程中为 "wait"
    private String downloadStatus;
    // 随文件一起提交的表单字段
    private Map<String, Object> map;
    // 上传成功后服务器返回
    private int picId;
    private String picPath;

    public void setLocalityId(long localityId) {
        this.localityId = localityId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public Map<String, Object> getMap() {
        // Returns the stored map itself, so changes the caller makes to it reach the upload.
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    /**
     * Stays 0 until filled from the response; this class has no setter for it.
     */
    public int getPicId() {
        return picId;
    }

    public String getPicPath() {
        return picPath;
    }
}
