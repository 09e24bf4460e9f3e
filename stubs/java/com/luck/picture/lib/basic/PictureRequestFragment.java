package com.luck.picture.lib.basic;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the PictureSelector stand-in: a headless fragment that starts one system pick/capture
 * intent for its activity, turns what comes back into LocalMedia and reports it (onCancel when the
 * user backs out or nothing usable came back).
 */
public class PictureRequestFragment extends Fragment {

    /** Turns the returned intent (and the capture's output entry, if any) into media items. */
    interface ResultReader {
        ArrayList<LocalMedia> read(Intent data, Uri output);
    }

    private static final String TAG = "PictureRequestFragment";
    private static final int REQUEST = 0x5053;

    private Intent request;
    private Uri output;
    private ResultReader reader;
    private OnResultCallbackListener<LocalMedia> listener;
    private boolean started;

    static void start(Activity activity, Intent request, Uri output, ResultReader reader,
                      OnResultCallbackListener<LocalMedia> listener) {
        PictureRequestFragment fragment = new PictureRequestFragment();
        fragment.request = request;
        fragment.output = output;
        fragment.reader = reader;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across rotation so the answer still reaches the listener.
        setRetainInstance(true);
        if (started) return;
        started = true;
        try {
            startActivityForResult(request, REQUEST);
        } catch (ActivityNotFoundException e) {
            finish(new ArrayList<>());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST) return;
        finish(resultCode == Activity.RESULT_OK ? reader.read(data, output) : new ArrayList<>());
    }

    private void finish(ArrayList<LocalMedia> result) {
        if (result.isEmpty() && output != null) {
            // The capture's empty MediaStore entry is not kept.
            getActivity().getContentResolver().delete(output, null, null);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (listener == null) return;
        if (result.isEmpty()) listener.onCancel();
        else listener.onResult(result);
    }

    /** The picked items: every ClipData entry, else the intent's data. */
    static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * A media item for a file or content URI: path, MIME type, size and MediaStore id. A content
     * item with no file path of its own is copied into the app's cache so it has one.
     */
    static LocalMedia toMedia(Context context, Uri uri, boolean fromAlbum) {
        LocalMedia media = new LocalMedia();
        ContentResolver resolver = context.getContentResolver();
        String path = null, name = null;
        long size = -1, id = 0;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = string(cursor, MediaStore.MediaColumns.DATA);
                    name = string(cursor, OpenableColumns.DISPLAY_NAME);
                    String value = string(cursor, OpenableColumns.SIZE);
                    if (value != null) size = Long.parseLong(value);
                    value = string(cursor, MediaStore.MediaColumns._ID);
                    if (value != null) id = Long.parseLong(value);
                }
            } catch (RuntimeException ignored) {
                // A provider without these columns: the values are found below.
            }
        }
        String mimeType = resolver.getType(uri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(path != null ? path : uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (path == null || !new File(path).exists()) {
            String copied = copyToCache(context, uri, name != null ? name : "media_" + System.currentTimeMillis());
            if (copied != null) path = copied;
        }
        if (size < 0 && path != null) size = new File(path).length();
        media.setId(id);
        media.setPath(path != null ? path : uri.toString());
        media.setMimeType(mimeType);
        media.setSize(Math.max(size, 0));
        media.setType(mimeType != null && mimeType.startsWith("video") ? 2 : 1);
        media.setPhoto(fromAlbum);
        return media;
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) ? cursor.getString(index) : null;
    }

    private static String copyToCache(Context context, Uri uri, String name) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
