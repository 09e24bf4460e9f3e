package com.huawei.hms.maps.model;

import java.util.List;

/**
 * Stand-in for the HMS Map Kit's Marker: a marker the map keeps, with the app's tag attached.
 */
public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> owner;
    private Object tag;

    /** Made by the map, which passes the list it keeps its markers in. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.remove(this);
    }
}
