package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * Stand-in for the Amap search SDK's DistrictSearch. The district search is an online service
 * that can't be reached here: every search answers as when offline, with no district and a
 * network AMapException, through the listener on the main looper.
 */
public class DistrictSearch {
    /** A client-side network error code; callers only tell 1000 (success) from the rest. */
    private static final int CODE_NETWORK_ERROR = 1804;

    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) throws AMapException {
    }

    /**
     * The query is dropped here, whereas the SDK's search sends it to the online district service.
     */
    public void setQuery(DistrictSearchQuery query) {
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDistrictSearched(new DistrictResult(new ArrayList<>(),
                        new AMapException("district search service unreachable", CODE_NETWORK_ERROR)));
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
