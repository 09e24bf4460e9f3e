/*
 * Hosts three child fragments behind three text tabs: FootprintBuyMapFragment,
 * LocationYiGouFragment and LocalLocationFragment. All three are created once in initViews and
 * kept in the fragments list. showFragment switches between them, adding a fragment on first use
 * and hiding the other two, while selectTabView colours the chosen tab. The first two tabs open
 * only after limit passes a network and login check; the third opens without it. Each successful
 * tap also gives CollectActivity new scroll data: the shared GlobalValue.buyImageList for the map
 * tab, and an empty list for the other two.
 */
package com.galvavan.androidApp.uinew.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseMVPFragment;
import com.galvavan.androidApp.uinew.home.CollectActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class FootprintBuyFragment extends BaseMVPFragment {

    private TextView tv_map, tv_buy_loc, tv_buy_local_loc;
    private FootprintBuyMapFragment buyMapFragment;
    private LocationYiGouFragment haveCoordinateFragment;
    private LocalLocationFragment haveCoordinateFragmentFragment;
    /**
     * Holds the three child fragments so that each transaction in showFragment can hide every
     * fragment except the chosen one.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public static FootprintBuyFragment newInstance(Bundle bundle) {
        FootprintBuyFragment fragment = new FootprintBuyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        tv_map = (TextView) findView(R.id.tv_map);
        tv_buy_loc = (TextView) findView(R.id.tv_buy_loc);
        tv_buy_local_loc = (TextView) findView(R.id.tv_buy_local_loc);
        tv_map.setOnClickListener(this);
        tv_buy_loc.setOnClickListener(this);
        tv_buy_local_loc.setOnClickListener(this);

        // The same empty Bundle instance is passed to all three newInstance calls.
        Bundle bundle = new Bundle();
        buyMapFragment = FootprintBuyMapFragment.newInstance(bundle);
        haveCoordinateFragment = LocationYiGouFragment.newInstance(bundle);
        haveCoordinateFragmentFragment = LocalLocationFragment.newInstance(bundle);
        fragments.add(buyMapFragment);
        fragments.add(haveCoordinateFragment);
        fragments.add(haveCoordinateFragmentFragment);
        //默认选中
        if(NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            // At start the map tab is chosen only when the device is online and the session id is
            // non-empty. Otherwise the local-location tab is shown, the one onClick also opens
            // without the limit check. This initial choice does not call setScrollData.
            selectTabView(tv_map);
            showFragment(buyMapFragment);
        }else {
            selectTabView(tv_buy_local_loc);
            showFragment(haveCoordinateFragmentFragment);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_map:
                // The tab switches only when limit returns true. Otherwise the current tab, its
                // colour and the activity's scroll data all stay as they were.
                if(limit()) {
                    selectTabView(tv_map);
                    showFragment(buyMapFragment);
                    ((CollectActivity) activity).setScrollData(GlobalValue.buyImageList);
                }
                break;
            case R.id.tv_buy_loc:
                if(limit()) {
                    selectTabView(tv_buy_loc);
                    showFragment(haveCoordinateFragment);
                    ((CollectActivity) activity).setScrollData(new ArrayList<>());
                }
                break;
            case R.id.tv_buy_local_loc:
                // There is no limit check here, so this tab can be selected while offline or
                // signed out.
                selectTabView(tv_buy_local_loc);
                showFragment(haveCoordinateFragmentFragment);
                ((CollectActivity) activity).setScrollData(new ArrayList<>());
                break;
            default:
                break;
        }
    }

    //检测网络
    @Override
    public boolean limit() {
        // The network is checked first. Offline, the dialog is shown and isLogin is never called;
        // online, the result is whatever isLogin returns.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        }
        return isLogin();
    }

    private void selectTabView(TextView textView) {
        // Exactly one of the three tabs matches the argument by reference and gets the selected
        // colour; the other two get the unselected one.
        final int selectColor = ToolUtils.showColor(activity, R.color.read);
        final int unSelectColor = ToolUtils.showColor(activity, R.color.color_333333);

        tv_map.setTextColor(textView == tv_map ? selectColor : unSelectColor);
        tv_buy_loc.setTextColor(textView == tv_buy_loc ? selectColor : unSelectColor);
        tv_buy_local_loc.setTextColor(textView == tv_buy_local_loc ? selectColor : unSelectColor);
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // All three fragments are visited in one transaction, so after the commit only the
        // requested fragment is shown. The add happens only the first time a fragment is chosen,
        // so later switches only toggle visibility and each fragment keeps its own state.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment showFragment = fragments.get(i);
            if (showFragment.equals(fragment)) {
                if (!showFragment.isAdded()) {
                    transaction.add(R.id.navigation_frame, showFragment);
                }
                transaction.show(showFragment);
            } else {
                transaction.hide(showFragment);
            }
        }
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_footprint_buy;
    }
}
