package com.amap.api.maps.model;

import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the Amap map SDK's Marker: a marker the map keeps, with the app's object attached.
 * The map that made it passes its marker list and the action that hides its info window.
 */
public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final List<Marker> owner;
    private final Consumer<Marker> infoWindowHider;
    private Object object;

    public Marker(String id, MarkerOptions options, List<Marker> owner, Consumer<Marker> infoWindowHider) {
        this.id = id;
        this.options = options;
        this.owner = owner;
        this.infoWindowHider = infoWindowHider;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void hideInfoWindow() {
        infoWindowHider.accept(this);
    }

    public void remove() {
        hideInfoWindow();
        owner.remove(this);
    }
}
