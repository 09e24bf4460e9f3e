/*
 * Shows the favourites page: initView builds a CollectView over the inflated layout and puts a
 * FootprintBuyFragment into navigation_frame unless one is already there, then turns on the view's
 * scroll layout. setScrollData passes a list of images to that view, or hides the view's scroll
 * area when the list is empty.
 */
package com.galvavan.androidApp.uinew.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.home.fragment.FootprintBuyFragment;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseMVPActivity {

    private CollectView view;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的收藏");
        view = new CollectView(activity, inflate);
        FragmentManager manager = getSupportFragmentManager();
        // Checking the frame first keeps a restored fragment from being joined by a second copy
        // after the activity is recreated.
        if (manager.findFragmentById(R.id.navigation_frame) == null) {
            // A new fragment instance is made only when none was restored, so isAdded is false at this point.
            FootprintBuyFragment fragment = FootprintBuyFragment.newInstance(new Bundle());
            FragmentTransaction transaction = manager.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(R.id.navigation_frame, fragment);
            }
            transaction.show(fragment);
            transaction.commit();
        }
        view.setScrollLayout(true);
    }

    /**
     * Null becomes an empty list. Only items with non-zero latitude are counted: latitudes 0, 22.5
     * and 30 give 2, passed with the whole list and 5 to the view.
     */
    public void setScrollData(List<NearbyImageBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        int i = 0;
        for (NearbyImageBean item : dataList) {
            if (item.getLatitude() != 0) {
                ++i;
            }
        }
        if (ToolUtils.isList(dataList)) {
            view.setScrollData(dataList, i, 5);
        } else {
            view.hideScrollView();
        }
    }

}
