/*
 * saveLocalFile runs save on a new thread and posts the result to the main looper, so the listener
 * runs on the UI thread. save works in steps. First it copies the source into a cache file named
 * after the current millisecond time. The source may be an http or https address that must answer
 * 200, a content URI, or a plain path. For images with coordinates it then writes the GPS tags,
 * inserts a MediaStore row, and copies the cache file into that row. The cache file is deleted in
 * every case.
 */
package com.luck.picture.lib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the app's modified PictureSelector DownloadFileUtils: copies a web address, content
 * URI or file into the phone's gallery (a new MediaStore entry under Pictures, or Movies for
 * videos). Images get the given coordinates written as EXIF GPS tags (none when both are 0). The
 * listener gets the new file's path on the main thread, or "" when the copy failed.
 */
public class DownloadFileUtils {

    public static void saveLocalFile(Context context, String path, String mimeType,
                                     OnCallbackListener<String> listener, double lat, double lon) {
        Context app = context.getApplicationContext();
        new Thread(() -> {
            String result = save(app, path, mimeType, lat, lon);
            new Handler(Looper.getMainLooper()).post(() -> listener.onCall(result));
        }).start();
    }

    private static String save(Context context, String path, String mimeType, double lat, double lon) {
        boolean video = mimeType != null && mimeType.startsWith("video");
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        String name = System.currentTimeMillis() + "." + (extension != null ? extension : video ? "mp4" : "jpg");
        File temp = new File(context.getCacheDir(), name);
        try {
            try (InputStream in = open(context, path); OutputStream out = new FileOutputStream(temp)) {
                copy(in, out);
            }
            if (!video && (lat != 0 || lon != 0)) {
                try {
                    ExifInterface exif = new ExifInterface(temp.getPath());
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(lat));
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat >= 0 ? "N" : "S");
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(lon));
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lon >= 0 ? "E" : "W");
                    exif.saveAttributes();
                } catch (IOException ignored) {
                    // A format ExifInterface cannot write is saved without coordinates.
                }
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            String directory = video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
            File legacyFile = null;
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(directory);
                dir.mkdirs();
                legacyFile = new File(dir, name);
                values.put(MediaStore.MediaColumns.DATA, legacyFile.getPath());
            }
            Uri uri = resolver.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return "";
            try (InputStream in = new FileInputStream(temp);
                 OutputStream out = legacyFile != null ? new FileOutputStream(legacyFile) : resolver.openOutputStream(uri)) {
                if (out == null) return "";
                copy(in, out);
            }
            if (legacyFile != null) return legacyFile.getPath();
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
            }
            return uri.toString();
        } catch (IOException | RuntimeException e) {
            return "";
        } finally {
            temp.delete();
        }
    }

    /** Degrees as EXIF's "d/1,m/1,s/1000" rational triple. */
    private static String toRational(double degrees) {
        double value = Math.abs(degrees);
        int d = (int) value;
        value = (value - d) * 60;
        int m = (int) value;
        long s = Math.round((value - m) * 60 * 1000);
        return d + "/1," + m + "/1," + s + "/1000";
    }

    private static InputStream open(Context context, String path) throws IOException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return connection.getInputStream();
        }
        if (path.startsWith("content://")) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) throw new IOException("no stream for " + path);
            return in;
        }
        return new FileInputStream(path);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
