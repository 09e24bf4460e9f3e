package com.huawei.hms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HMS Map Kit's HuaweiMap (not served here; its renderer is native): keeps the
 * markers, camera and map type the code sets (lines and polygons are not drawn, so not kept), calls the camera-change, marker-click and
 * long-click listeners and gives a snapshot of the view. It draws no tiles.
 */
public class HuaweiMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 3f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private float maxZoom = 20f;
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLongClickListener mapLongClickListener;

    HuaweiMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon();
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width(), height()));
    }

    /** Moves at once; the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The language is dropped, whereas the library shows map labels in the given language.
     */
    public void setLanguage(String language) {
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        if (camera.zoom > maxZoom) {
            setCamera(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    /** Draws the map view into a bitmap and hands it over on the main looper. */
    public void snapshot(SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            // The bitmap shows only the view's background and child views, because nothing draws
            // tiles, markers, lines or polygons; the library's snapshot holds the rendered map.
            view.draw(new Canvas(bitmap));
            callback.onSnapshotReady(bitmap);
        });
    }

    /** A tap on the view: the top marker whose icon is under it gets the click. */
    void onTap(float x, float y) {
        float slop = 12 * view.getResources().getDisplayMetrics().density;
        double scale = CameraUpdate.worldSize(camera.zoom);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) {
                continue;
            }
            double px = (CameraUpdate.mercatorX(options.getPosition().longitude)
                    - CameraUpdate.mercatorX(camera.target.longitude)) * scale + width() / 2.0;
            double py = (CameraUpdate.mercatorY(options.getPosition().latitude)
                    - CameraUpdate.mercatorY(camera.target.latitude)) * scale + height() / 2.0;
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap(view.getContext());
            // A marker without an icon can be hit only within the slop square around its point,
            // whereas the library would draw and hit-test a default marker icon.
            int w = icon == null ? 0 : icon.getWidth();
            int h = icon == null ? 0 : icon.getHeight();
            double left = px - options.getAnchorU() * w;
            double top = py - options.getAnchorV() * h;
            if (x >= left - slop && x <= left + w + slop && y >= top - slop && y <= top + h + slop) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored; on false, the library goes on to
                    // centre the camera on the marker and show its info window.
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
    }

    /** A long press on the view: the listener gets the coordinate under it. */
    void onLongPress(float x, float y) {
        if (mapLongClickListener == null) {
            return;
        }
        double scale = CameraUpdate.worldSize(camera.zoom);
        double mx = CameraUpdate.mercatorX(camera.target.longitude) + (x - width() / 2.0) / scale;
        double my = CameraUpdate.mercatorY(camera.target.latitude) + (y - height() / 2.0) / scale;
        mapLongClickListener.onMapLongClick(new LatLng(CameraUpdate.latitudeOf(my), CameraUpdate.longitudeOf(mx)));
    }

    private void setCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, Math.max(MIN_ZOOM, Math.min(maxZoom, position.zoom)));
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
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
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }
}
