/*
 * Turns a three-level TravelAreaDialog into an area filter. Every pick callback stores its region
 * in last, clear drops it, and config hands last to the caller's listener together with the
 * committed level. The listener thus gets one result per commit: the deepest region picked. show()
 * opens the dialog.
 */
package com.galvavan.androidApp.ui.pop;

import android.app.Activity;

import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.pop.four.OnRegionDataSetListener2;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.ui.pop.four.RegionLevel;
import com.galvavan.androidApp.ui.pop.four.TravelAreaDialog;

/**
 * Area filter: a province, city or district picked in a three-level TravelAreaDialog. The choice
 * goes to onChoseData(level, name, id), level being "1" to "3" and id the region's id, when a
 * district is picked or "确定" is pressed after a province or city.
 */
public class TripAddressDialog {

    private final TravelAreaDialog areaDialog;
    /** The deepest pick so far. */
    private RegionBean last;

    public TripAddressDialog(Activity activity, OnSelectListenerImpl<Object> listener) {
        // With LEVEL_THREE the list never goes below districts, so setOnAreaSelected never fires
        // and a district pick commits through config(3).
        areaDialog = new TravelAreaDialog(activity, RegionLevel.LEVEL_THREE);
        areaDialog.setOnRegionDataSetListenr(new OnRegionDataSetListener2() {
            @Override
            public void setOnProvinceSelected(RegionBean region) {
                // A pick in the dialog drops all deeper picks, so overwriting last keeps it at the
                // deepest level picked.
                last = region;
            }

            @Override
            public void setOnCitySelected(RegionBean region) {
                last = region;
            }

            @Override
            public void setOnZoneSelected(RegionBean region) {
                last = region;
            }

            @Override
            public void setOnAreaSelected(RegionBean region) {
                last = region;
            }

            @Override
            public void clear() {
                // Sent when the first tab resets the picks, so a confirm that follows with nothing
                // picked sends nothing.
                last = null;
            }

            @Override
            public void config(int levelType) {
                // Confirming with no pick gives config(0) while last is null, so the listener is
                // not called.
                if (last != null && listener != null) {
                    listener.onChoseData(String.valueOf(levelType), last.getName(), last.getId());
                }
            }
        });
    }

    public void show() {
        areaDialog.showDialog();
    }
}
