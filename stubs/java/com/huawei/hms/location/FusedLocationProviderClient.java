package com.huawei.hms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the HMS Location Kit's FusedLocationProviderClient: hands on to Android's
 * LocationManager (GPS provider). Each fix reaches the callback as an HWLocation in a
 * LocationResult on the given looper; a request again with the same callback replaces the first.
 */
public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            LocationListener listener = listeners.computeIfAbsent(callback, c -> location ->
                    c.onLocationResult(new LocationResult(Collections.singletonList(new HWLocation(location)))));
            // Only the GPS provider is asked, with no distance threshold, so the request's
            // priority plays no part; the library fuses satellite, network and other sources.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper);
            return Task.succeeded(null);
        } catch (RuntimeException e) {
            return Task.failed(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        try {
            LocationListener listener = listeners.remove(callback);
            if (listener != null) {
                locationManager.removeUpdates(listener);
            }
            return Task.succeeded(null);
        } catch (RuntimeException e) {
            return Task.failed(e);
        }
    }
}
