/*
 * Makes and reads QR codes with ZXing. createQRImage encodes text into a BitMatrix and copies it
 * pixel by pixel into a bitmap, with an optional logo in the centre. loadBitmap decodes a file
 * path or content uri at a power-of-two reduction, and decodeQR turns a bitmap's pixels into a
 * luminance source for QRCodeReader. Both decode passes share the private decode, which reads
 * content uris through App.mContext.
 */
package com.galvavan.androidApp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.galvavan.androidApp.App;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes with ZXing: the user's card code, drawing a code, and reading one from a picture.
 */
public class ZxingUtils {

    /**
     * Content of a user's QR card: the user id itself, which the scanner hands back unchanged as
     * the scanned id.
     */
    public static String saveQrCodeCotent(String userId) {
        // A null id gives an empty code text, which createQRImage answers with null.
        return userId == null ? "" : userId.trim();
    }

    /** A width x height QR code of content (black on white), with logo in the middle when given. */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High correction so a centred logo still leaves the code readable.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // Leaves a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The writer scales the matrix to width x height, so reading it at every pixel below
            // yields the finished image.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo takes a fifth of the code's width.
                float scale = width / 5f / logo.getWidth();
                // Example: a 600 px code with a 240 px wide logo gives scale 0.5, a 120 x 120 logo
                // drawn at 240, 240. Math.max keeps a tiny result from reaching 0, which
                // createScaledBitmap rejects.
                Bitmap small = Bitmap.createScaledBitmap(logo, Math.max(1, (int) (logo.getWidth() * scale)),
                        Math.max(1, (int) (logo.getHeight() * scale)), true);
                new Canvas(bitmap).drawBitmap(small, (width - small.getWidth()) / 2f,
                        (height - small.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    /** Decodes a picture file (or content:// uri) scaled down to fit about maxWidth x maxHeight. */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. If the picture
        // can't be read they stay at 0 or below, and sample stays 1.
        decode(path, options);
        int sample = 1;
        // sample doubles while halving again would still leave a side at or above its limit.
        // Example: 4000 x 3000 with limits of 1000 x 1000 gives 2, then 4, then stops because
        // 4000/8 is 500, so it decodes at 1000 x 750. A limit of 0 or below keeps the full size.
        while (maxWidth > 0 && maxHeight > 0
                && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass reuses options, with bounds-only off and inSampleSize set.
        return decode(path, options);
    }

    /** The QR code found in bitmap, or null when there is none. */
    public static Result decodeQR(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // RGBLuminanceSource takes these ARGB ints directly, row by row.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching, which suits a single still picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binary, hints);
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            return null;
        }
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        if (!path.startsWith("content://")) return BitmapFactory.decodeFile(path, options);
        try (InputStream in = App.mContext.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
