package me.jessyan.autosize;

/**
 * Stand-in for AndroidAutoSize's AutoSizeConfig (not served here): takes the font-scale settings
 * the app makes and keeps none. No screen adaptation is done, so layouts use the device's own density.
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether text ignores the system font scale. */
    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        // AndroidAutoSize's AutoSizeConfig stores this flag and then sizes text without the system
        // font scale; this stub drops it.
        return this;
    }

    /** The app's own font scale (0 = none). */
    public AutoSizeConfig setPrivateFontScale(float scale) {
        return this;
    }
}
