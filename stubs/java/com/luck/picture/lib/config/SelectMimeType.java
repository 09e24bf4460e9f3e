package com.luck.picture.lib.config;

/** Stand-in for PictureSelector's media kinds: 1 = image, 2 = video. */
public final class SelectMimeType {

    /**
     * Lacks PictureSelector's TYPE_ALL and TYPE_AUDIO.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
