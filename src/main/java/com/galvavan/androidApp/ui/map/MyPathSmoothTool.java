/*
 * Turns a list of TrackBean points into new TrackBean points for drawing. pathOptimize converts
 * them to LatLng and runs removeNoisePoint, kalmanFilterPath and reduceByThreshold in that order.
 * It then builds fresh beans that hold only latitude and longitude. Each stage returns a new list,
 * and the noise and thinning stages both measure with distanceToSegment.
 */
package com.galvavan.androidApp.ui.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.galvavan.androidApp.bean.TrackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleans a track for drawing: drops GPS jumps, Kalman-smooths, then thins (Douglas-Peucker).
 * The input is left as it is.
 */
public class MyPathSmoothTool {

    /** Kalman filter strength: how many passes are averaged in (1 to 5). */
    private final int intensity = 3;
    /** Douglas-Peucker tolerance in metres. */
    private final float threshhold = 0.3f;
    /** A point further than this from the previous kept one is treated as a GPS jump (metres). */
    private final float noiseThreshhold = 10;

    /** Lists of fewer than three points are only copied. */
    public List<TrackBean> pathOptimize(List<TrackBean> originList) {
        List<LatLng> points = new ArrayList<>();
        if (originList != null) {
            for (TrackBean bean : originList) {
                points.add(new LatLng(bean.getLatitude(), bean.getLongitude()));
            }
        }
        // The stages read the first and last points, so lists of two or fewer skip them. A null or
        // empty input gives an empty result.
        if (points.size() > 2) {
            points = removeNoisePoint(points);
            points = kalmanFilterPath(points);
            points = reduceByThreshold(points);
        }
        List<TrackBean> result = new ArrayList<>();
        for (LatLng latLng : points) {
            TrackBean bean = new TrackBean();
            bean.setLatitude(latLng.latitude);
            bean.setLongitude(latLng.longitude);
            result.add(bean);
        }
        return result;
    }

    /** Drops a point more than noiseThreshhold metres off the line between its neighbours. */
    private List<LatLng> removeNoisePoint(List<LatLng> list) {
        List<LatLng> out = new ArrayList<>();
        out.add(list.get(0));
        for (int i = 1; i < list.size() - 1; i++) {
            // prev is the last point kept, not the input's previous point, so after a drop the
            // next point is judged against the point before the gap.
            LatLng prev = out.get(out.size() - 1);
            LatLng cur = list.get(i);
            LatLng next = list.get(i + 1);
            // Keeps cur if it is within noiseThreshhold of segment prev-next, or if next is at
            // least as far from prev as cur is. Example: prev at the origin, cur 50 m to the side
            // and next 20 m ahead puts cur 50 m off the segment, and 20 is less than 50, so cur is
            // dropped.
            if (distanceToSegment(cur, prev, next) <= noiseThreshhold
                    || AMapUtils.calculateLineDistance(prev, next) >= AMapUtils.calculateLineDistance(prev, cur)) {
                out.add(cur);
            }
        }
        out.add(list.get(list.size() - 1));
        return out;
    }

    /** A 1-D Kalman filter on latitude and longitude, repeated intensity times. */
    private List<LatLng> kalmanFilterPath(List<LatLng> list) {
        List<LatLng> current = list;
        int passes = Math.max(1, Math.min(5, intensity));
        for (int p = 0; p < passes; p++) {
            List<LatLng> out = new ArrayList<>();
            // Each pass copies the first point of the previous pass unchanged and works on that
            // pass's output; the list size never changes.
            double lat = current.get(0).latitude, lng = current.get(0).longitude;
            double error = 1;
            // Equal process and measurement noise: the gain settles near 0.62.
            final double processNoise = 1, measureNoise = 1;
            out.add(current.get(0));
            for (int i = 1; i < current.size(); i++) {
                LatLng m = current.get(i);
                // Trace from error 1: the first point gives gain 2/3 and leaves error at 0.667,
                // and the next gives gain 0.625.
                error += processNoise;
                double gain = error / (error + measureNoise);
                lat += gain * (m.latitude - lat);
                lng += gain * (m.longitude - lng);
                error *= (1 - gain);
                out.add(new LatLng(lat, lng));
            }
            current = out;
        }
        return current;
    }

    private List<LatLng> reduceByThreshold(List<LatLng> list) {
        boolean[] keep = new boolean[list.size()];
        keep[0] = true;
        keep[list.size() - 1] = true;
        markFurthest(list, 0, list.size() - 1, keep);
        List<LatLng> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (keep[i]) out.add(list.get(i));
        }
        return out;
    }

    private void markFurthest(List<LatLng> list, int first, int last, boolean[] keep) {
        if (last - first < 2) return;
        double max = 0;
        int index = -1;
        for (int i = first + 1; i < last; i++) {
            double d = distanceToSegment(list.get(i), list.get(first), list.get(last));
            // The strict comparison keeps the earliest of equal distances, and because max starts
            // at 0 it never picks a point lying exactly on the segment.
            if (d > max) {
                max = d;
                index = i;
            }
        }
        // Example: if the furthest interior point is 0.2 m off first-last, every point between
        // them is dropped. At 0.5 m it is kept and both halves are checked again.
        if (index != -1 && max > threshhold) {
            keep[index] = true;
            markFurthest(list, first, index, keep);
            markFurthest(list, index, last, keep);
        }
    }

    /** Metres from p to segment a-b, on a local flat projection. */
    private double distanceToSegment(LatLng p, LatLng a, LatLng b) {
        double metresPerDegLat = 111320;
        // Longitude degrees shrink with latitude, so metres per degree are scaled by the cosine at
        // a.
        double metresPerDegLng = 111320 * Math.cos(Math.toRadians(a.latitude));
        double px = (p.longitude - a.longitude) * metresPerDegLng, py = (p.latitude - a.latitude) * metresPerDegLat;
        double bx = (b.longitude - a.longitude) * metresPerDegLng, by = (b.latitude - a.latitude) * metresPerDegLat;
        double len2 = bx * bx + by * by;
        // Clamps the projection to the segment. With b 100 m east of a, a point p 50 m east and 3
        // m north gives t 0.5 and 3 m. A p 120 m east gives t 1 and 20 m. If a equals b, t is 0
        // and the distance is measured to a.
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
        double dx = px - t * bx, dy = py - t * by;
        return Math.sqrt(dx * dx + dy * dy);
    }
}
