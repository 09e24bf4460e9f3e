package com.galvavan.androidApp.bean;

/**
 * One trace on the footprint map (footprintNote/listTraceMapThreeNew). Only named by a view
 * callback that does nothing with it.
 */
public class TraceDetailsBean {
}
