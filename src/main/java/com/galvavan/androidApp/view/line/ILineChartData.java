/*
 * Immutable holder for a single float value that LineChartHelper reads when it builds a chart.
 */
package com.galvavan.androidApp.view.line;

/**
 * One value of a line chart (e.g. the altitude of a track point, in metres).
 */
public class ILineChartData {

    private final float value;

    public ILineChartData(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
