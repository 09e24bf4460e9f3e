package com.galvavan.androidApp.ui.pop.four;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog for picking an administrative area level by level (province, city, district,
 * town), down to the level given at construction. Each level's list is the sub-districts of the
 * region picked above it, from the map SDK's district search (the first level from "中国"); ids are
 * the area codes. Picking reports to the listener and opens the next level; a pick on the last
 * level commits and closes. "确定" commits the picks so far; the level tabs go back to a level, and
 * the first tab starts over.
 */
public class TravelAreaDialog {

    private static final String ROOT_KEYWORD = "中国";

    private final Activity activity;
    private final int level;
    private final Dialog dialog;
    private final TextView[] tabs;
    private final TextView tv_hint;
    private final ArrayAdapter<String> listAdapter;
    /** The regions of the list on screen. */
    private final List<RegionBean> shown = new ArrayList<>();
    /** The pick of each level so far; null below the deepest pick. */
    private final RegionBean[] picked = new RegionBean[4];
    /** Level (1 to level) of the list on screen. */
    private int showingLevel = 1;
    /** Counts searches so a late answer for a level left meanwhile is dropped. */
    private int searchSerial;
    private OnRegionDataSetListener2 listener;

    public TravelAreaDialog(Activity activity, int level) {
        this.activity = activity;
        this.level = Math.max(1, Math.min(4, level));
        dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_travel_area, null);
        tabs = new TextView[]{view.findViewById(R.id.tv_one), view.findViewById(R.id.tv_two),
                view.findViewById(R.id.tv_thr), view.findViewById(R.id.tv_four)};
        tv_hint = view.findViewById(R.id.tv_hint);
        ListView listView = view.findViewById(R.id.list_area);
        listAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> pick(position));
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i + 1;
            tabs[i].setOnClickListener(v -> onTab(tabLevel));
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) listener.config(pickedDepth());
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.BOTTOM);
        updateTabs();
    }

    public void setOnRegionDataSetListenr(OnRegionDataSetListener2 listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog where it was left; the first time it loads the provinces.
     */
    public void showDialog() {
        if (shown.isEmpty() && pickedDepth() == 0) {
            load(1);
        }
        dialog.show();
    }

    private int pickedDepth() {
        int depth = 0;
        while (depth < picked.length && picked[depth] != null) depth++;
        return depth;
    }

    private void pick(int position) {
        if (position < 0 || position >= shown.size()) return;
        RegionBean region = shown.get(position);
        int pickLevel = showingLevel;
        picked[pickLevel - 1] = region;
        for (int i = pickLevel; i < picked.length; i++) picked[i] = null;
        updateTabs();
        if (listener != null) {
            switch (pickLevel) {
                case 1:
                    listener.setOnProvinceSelected(region);
                    break;
                case 2:
                    listener.setOnCitySelected(region);
                    break;
                case 3:
                    listener.setOnZoneSelected(region);
                    break;
                default:
                    listener.setOnAreaSelected(region);
                    break;
            }
        }
        if (pickLevel >= level) {
            // The last level: a town pick is committed by setOnAreaSelected itself.
            if (listener != null && pickLevel < 4) listener.config(pickLevel);
            dialog.dismiss();
        } else {
            load(pickLevel + 1);
        }
    }

    private void onTab(int tabLevel) {
        if (tabLevel > pickedDepth() + 1 || tabLevel > level) return;
        if (tabLevel == 1 && pickedDepth() > 0) {
            for (int i = 0; i < picked.length; i++) picked[i] = null;
            updateTabs();
            if (listener != null) listener.clear();
        }
        load(tabLevel);
    }

    /** Tab i shows the pick of level i, "请选择" for the next level, and nothing further down. */
    private void updateTabs() {
        int depth = pickedDepth();
        for (int i = 0; i < tabs.length; i++) {
            if (i < depth) {
                tabs[i].setText(picked[i].getName());
                tabs[i].setVisibility(View.VISIBLE);
            } else if (i == depth && i < level) {
                tabs[i].setText("请选择");
                tabs[i].setVisibility(View.VISIBLE);
            } else {
                tabs[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the list with the regions of a level: the sub-districts of the pick one level up.
     */
    private void load(int listLevel) {
        showingLevel = listLevel;
        shown.clear();
        listAdapter.clear();
        tv_hint.setText("加载中…");
        tv_hint.setVisibility(View.VISIBLE);
        String keyword = listLevel == 1 ? ROOT_KEYWORD : picked[listLevel - 2].getId();
        final int serial = ++searchSerial;
        try {
            DistrictSearch districtSearch = new DistrictSearch(activity);
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(keyword);
            query.setShowBoundary(false);
            districtSearch.setQuery(query);
            districtSearch.setOnDistrictSearchListener(result ->
                    activity.runOnUiThread(() -> {
                        if (serial == searchSerial) showResult(result);
                    }));
            districtSearch.searchDistrictAsyn();
        } catch (AMapException e) {
            tv_hint.setText("地区数据获取失败");
        }
    }

    private void showResult(DistrictResult result) {
        if (result == null || result.getAMapException() == null || result.getAMapException().getErrorCode() != 1000) {
            tv_hint.setText("地区数据获取失败");
            return;
        }
        List<RegionBean> regions = new ArrayList<>();
        if (ToolUtils.isList(result.getDistrict())) {
            DistrictItem item = result.getDistrict().get(0);
            if (item.getSubDistrict() != null) {
                for (DistrictItem sub : item.getSubDistrict()) {
                    regions.add(new RegionBean(sub.getName(), sub.getAdcode()));
                }
            }
        }
        shown.addAll(regions);
        for (RegionBean region : regions) listAdapter.add(region.getName());
        if (regions.isEmpty()) {
            tv_hint.setText(showingLevel == 1 ? "暂无地区数据" : "没有下一级地区，请点“确定”");
        } else {
            tv_hint.setVisibility(View.GONE);
        }
    }
}
