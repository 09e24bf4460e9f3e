/*
 * Location helpers: one checks whether the GPS provider is on, and one fills a picked photo's
 * LocalMedia with position, altitude and shooting time read from EXIF. getPicInfo opens the EXIF
 * data either from a content Uri (asking for the unredacted original on API 29+) or from a file
 * path. It copies what it finds into the media and falls back to the file's modification time when
 * no EXIF time parses. Both times go through TimeUtil.stampToDate.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location helpers: the GPS switch, and the shooting place and time stored in a photo's EXIF.
 */
public class GpsUtil {

    /** True when the GPS provider is switched on. */
    public static boolean gpsIsOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Reads the photo's EXIF into media: latitude/longitude (left at 0 when the photo has none),
     * altitude in metres and the shooting time as "yyyy-MM-dd HH:mm:ss" (else the file's time).
     * Returns the same media.
     */
    public static LocalMedia getPicInfo(Context context, LocalMedia media) {
        if (media == null || media.getPath() == null) return media;
        String path = media.getPath();
        ExifInterface exif = null;
        try {
            if (path.startsWith("content://")) {
                Uri uri = Uri.parse(path);
                if (Build.VERSION.SDK_INT >= 29) {
                    // If requesting the original throws, the plain Uri is used, so time and
                    // altitude can still be read.
                    try {
                        // The original keeps the GPS tags (needs ACCESS_MEDIA_LOCATION).
                        uri = MediaStore.setRequireOriginal(uri);
                    } catch (RuntimeException ignored) {
                    }
                }
                // openInputStream may return null, which leaves exif null. The stream is closed
                // right after ExifInterface has read it.
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    try {
                        exif = new ExifInterface(in);
                    } finally {
                        in.close();
                    }
                }
            } else {
                exif = new ExifInterface(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            }
        } catch (IOException | SecurityException e) {
            // Unreadable files and denied access are only logged. exif stays null and the
            // file-time fallback below runs.
            AppLog.i("GpsUtil", "no exif for " + path + ": " + e);
        }

        if (exif != null) {
            float[] latLong = new float[2];
            // latLong[0] is the latitude and latLong[1] the longitude, both in decimal degrees.
            // They are written only when the photo has GPS tags.
            if (exif.getLatLong(latLong)) {
                media.setLat(latLong[0]);
                media.setLon(latLong[1]);
            }
            // getAltitude(0) gives 0 when the tag is missing and a negative value below sea level.
            // Rounding gives whole metres, so 12.6 becomes 13.
            media.setAltitude((int) Math.round(exif.getAltitude(0)));
            String time = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            // DateTimeOriginal is the capture time; the general DateTime tag is used only when it
            // is absent.
            if (time == null) time = exif.getAttribute(ExifInterface.TAG_DATETIME);
            String createTime = exifTime(time);
            if (createTime != null) {
                media.setCreateTime(createTime);
                // Returns early, so a readable EXIF time always wins over the file's time.
                return media;
            }
        }
        // For a content Uri this File never exists, so such media get no creation time unless EXIF
        // supplied one.
        File file = new File(path);
        if (file.exists()) {
            media.setCreateTime(TimeUtil.stampToDate(file.lastModified()));
        }
        return media;
    }

    /** EXIF "yyyy:MM:dd HH:mm:ss" as "yyyy-MM-dd HH:mm:ss"; null when absent or unreadable. */
    private static String exifTime(String time) {
        if (time == null || time.trim().isEmpty()) return null;
        try {
            // Locale.US keeps the parsing the same whatever the device language. The parsed time
            // is taken in the default time zone.
            Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(time.trim());
            return date == null ? null : TimeUtil.stampToDate(date.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
