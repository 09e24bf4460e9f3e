package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Amap 3D map SDK's AMap (not served here; its renderer is native): keeps the
 * markers, polylines and camera the code sets, calls the camera-change, map-click and marker-click
 * listeners, shows the info window of a tapped marker inside the MapView and gives a screenshot of
 * the view. It draws no tiles.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";
    private static final float MIN_ZOOM = 3f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private float maxZoom = 20f;
    private int markerCount;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + (++markerCount), options, markers, this::hideInfoWindow);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width(), height()));
    }

    /** Moves at once; the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
        if (camera.zoom > maxZoom) {
            setCamera(camera);
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * The my-location layer: GPS fixes from Android's LocationManager move the camera to the
     * device, once for LOCATE and at each fix for the following styles.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        this.myLocationEnabled = enabled;
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!enabled) {
            manager.removeUpdates(myLocationListener);
            return;
        }
        located = false;
        long interval = myLocationStyle == null ? 1000 : myLocationStyle.getInterval();
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, myLocationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // without the location permission the layer shows nothing
        }
    }

    private boolean located;
    private final LocationListener myLocationListener = location -> {
        int type = myLocationStyle == null ? MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE : myLocationStyle.getMyLocationType();
        boolean centre = type != MyLocationStyle.LOCATION_TYPE_SHOW && type != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER
                && !(type == MyLocationStyle.LOCATION_TYPE_LOCATE && located);
        located = true;
        if (centre) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    };

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The language argument is ignored here; the Amap SDK switches its map labels between Chinese
     * and English.
     */
    public void setMapLanguage(String language) {
    }

    /**
     * Accepted and ignored here, while the Amap SDK shows or hides its indoor map layer.
     */
    public void showIndoorMap(boolean show) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    /** Replaces all marker-click listeners with this one. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.clear();
        if (listener != null) {
            markerClickListeners.add(listener);
        }
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    /** Draws the map view into a bitmap and hands it over on the main looper. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    /** A tap on the view: the top marker under it gets the click, otherwise the map does. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float slop = 12 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            RectF rect = iconRect(marker, projection);
            if (rect == null) {
                continue;
            }
            RectF touchArea = new RectF(rect);
            touchArea.inset(-slop, -slop);
            if (!touchArea.contains(x, y)) {
                continue;
            }
            for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
                if (listener.onMarkerClick(marker)) {
                    return;
                }
            }
            showInfoWindow(marker, rect);
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, position.zoom));
        camera = new CameraPosition(position.target, zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Screen rectangle of a marker's icon, or null when it has no position. */
    private RectF iconRect(Marker marker, Projection projection) {
        MarkerOptions options = marker.getOptions();
        if (options.getPosition() == null) {
            return null;
        }
        Point point = projection.toScreenLocation(options.getPosition());
        Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap(view.getContext());
        int w = icon == null ? 0 : icon.getWidth();
        int h = icon == null ? 0 : icon.getHeight();
        float left = point.x - options.getAnchorU() * w;
        float top = point.y - options.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    /** Puts the adapter's window for the marker in the map view, centred above the icon. */
    private void showInfoWindow(Marker marker, RectF iconRect) {
        if (infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            return;
        }
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(unspecified, unspecified);
        window.setTranslationX(iconRect.centerX() - window.getMeasuredWidth() / 2f);
        window.setTranslationY(iconRect.top - window.getMeasuredHeight());
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindow = window;
        infoWindowMarker = marker;
    }

    private void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            view.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    /** View size, or the screen size while the view is not laid out yet. */
    private int width() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
    }

    private int height() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
