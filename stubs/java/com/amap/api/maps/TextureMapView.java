package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Amap 3D map SDK's TextureMapView (the MapView variant drawn on a texture; not
 * served here): the same plain view as the stand-in MapView.
 */
public class TextureMapView extends MapView {
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
