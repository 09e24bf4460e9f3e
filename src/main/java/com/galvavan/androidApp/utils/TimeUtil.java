/*
 * Formats dates with SimpleDateFormat and parses texts through two private parse methods. One
 * applies a single pattern; the other tries epoch digits and then each pattern in PATTERNS in
 * order. The public converters build on these, and most fall back from a given format to the
 * general parse. When nothing matches they return the input text or 0 instead of failing.
 */
package com.galvavan.androidApp.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing; the parsers accept the server's texts and epoch milliseconds.
 */
public class TimeUtil {
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * parse(String) tries these first to last. A pattern must consume the whole text, so a longer
     * form, such as the one with milliseconds, is not shadowed by a shorter pattern listed before
     * it.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy-MM", "yyyy"};

    public static String getTime(String format) {
        return getTime(new Date(), format);
    }

    /** Now moved by days (negative for the past), in format. */
    public static String getTime(String format, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getTime(calendar.getTime(), format);
    }

    /** A date text in any accepted form, re-formatted; unparseable text is returned as it is. */
    public static String getTime(String time, String format) {
        if (TextUtils.isEmpty(time)) return "";
        Date date = parse(time);
        return date == null ? time : getTime(date, format);
    }

    public static String getTime(Date date) {
        return getTime(date, DEFAULT_FORMAT);
    }

    public static String getTime(Date date, String format) {
        // A new SimpleDateFormat is made on every call, since one instance must not be shared
        // between threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** A date text in inFormat, re-formatted to outFormat; other text is returned as it is. */
    public static String getTimes(String time, String inFormat, String outFormat) {
        if (TextUtils.isEmpty(time)) return "";
        Date date = parse(time, inFormat);
        // Texts not in inFormat get a second chance through every accepted form.
        if (date == null) date = parse(time);
        return date == null ? time : getTime(date, outFormat);
    }

    /** Epoch milliseconds of a date-time text; 0 when it can't be read. */
    public static long dateToStamp(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    /** Epoch milliseconds of a "yyyy-MM-dd" text (start of that day); 0 when it can't be read. */
    public static long dateToStamps(String time) {
        // The day is parsed as local midnight; other forms fall back to dateToStamp.
        Date date = parse(time, "yyyy-MM-dd");
        return date == null ? dateToStamp(time) : date.getTime();
    }

    /** Epoch milliseconds of a date-time text; 0 when it can't be read. */
    public static long dateToMillisecond(String time) {
        return dateToStamp(time);
    }

    public static String stampToDate(long millis) {
        return getTime(new Date(millis), DEFAULT_FORMAT);
    }

    /** Now moved by days, as "yyyy-MM-dd HH:mm:ss". */
    public static String getEndTime(int days) {
        return getTime(DEFAULT_FORMAT, days);
    }

    /** Now moved by days, as "yyyy-MM-dd". */
    public static String getEndTimes(int days) {
        return getTime("yyyy-MM-dd", days);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** A duration in milliseconds as text, e.g. "2小时5分钟", "12分钟", "40秒". */
    public static String getTimeStrings(long millis) {
        if (millis < 0) millis = 0;
        // Seconds show only when the span has no whole minute. 45000 ms gives 45 seconds, while
        // 90061000 ms is 90061 s, which gives 1 day, 1 hour and 1 minute and drops the last
        // second.
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (hours > 0) sb.append(hours).append("小时");
        if (minutes > 0) sb.append(minutes).append("分钟");
        if (sb.length() == 0) sb.append(seconds).append("秒");
        return sb.toString();
    }

    /** Whole days in a span. */
    public static long getTimeShortDay(long millis) {
        // Integer division truncates: 47 hours give 1 day, and a negative span rounds toward zero.
        return millis / (24L * 60 * 60 * 1000);
    }

    /** end minus start, in ms. */
    public static long getTimeCha(String start, String end, String format) {
        Date s = parse(start, format);
        Date e = parse(end, format);
        // When either text fails format, both sides go through the general parse, and an
        // unreadable side counts as 0.
        if (s == null || e == null) return dateToStamp(end) - dateToStamp(start);
        return e.getTime() - s.getTime();
    }

    private static Date parse(String time, String format) {
        if (TextUtils.isEmpty(time)) return null;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // Strict mode rejects out-of-range fields, such as month 13, instead of rolling them over.
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(time.trim(), pos);
        // ParsePosition stops where the pattern ends, so a text with anything left over is
        // rejected. For example, a date followed by a time fails the yyyy-MM-dd pattern.
        return pos.getIndex() == time.trim().length() ? date : null;
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) return null;
        String t = time.trim();
        // Any run of 10 to 13 digits counts as an epoch value, and 11 or 12 digits are taken as
        // milliseconds like 13. A four-digit year never matches here, so it reaches the yyyy
        // pattern.
        if (t.matches("\\d{10,13}")) {
            long value = Long.parseLong(t);
            // 10 digits are seconds, 13 are milliseconds.
            return new Date(t.length() <= 10 ? value * 1000 : value);
        }
        for (String pattern : PATTERNS) {
            Date date = parse(t, pattern);
            if (date != null) return date;
        }
        return null;
    }
}
