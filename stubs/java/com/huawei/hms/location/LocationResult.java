package com.huawei.hms.location;

import java.util.List;

/**
 * Stand-in for the HMS Location Kit's LocationResult: the fixes of one update.
 */
public class LocationResult {
    private final List<HWLocation> locations;

    LocationResult(List<HWLocation> locations) {
        this.locations = locations;
    }

    public HWLocation getLastHWLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
