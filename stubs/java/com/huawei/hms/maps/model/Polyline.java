package com.huawei.hms.maps.model;

/**
 * Stand-in for the HMS Map Kit's Polyline: a line added to the map, which the stand-in does not draw.
 */
public final class Polyline {
}
