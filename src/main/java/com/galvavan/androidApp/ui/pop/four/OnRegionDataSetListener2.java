/*
 * Callbacks through which TravelAreaDialog reports each pick, a reset and a commit; for any pick
 * the level callback comes before config.
 */
package com.galvavan.androidApp.ui.pop.four;

/**
 * Callbacks of TravelAreaDialog. Each pick reports its level; a pick on the dialog's deepest level
 * of four is setOnAreaSelected. config commits the picks made so far, clear says they were reset.
 */
public interface OnRegionDataSetListener2 {

    void setOnProvinceSelected(RegionBean region);

    void setOnCitySelected(RegionBean region);

    void setOnZoneSelected(RegionBean region);

    void setOnAreaSelected(RegionBean region);

    /**
     * Called after the picks are dropped, when the first tab is tapped while picks exist.
     */
    void clear();

    /**
     * @param levelType how many levels were picked (1 province … 4 scenic area or shooting place)
     */
    void config(int levelType);
}
