/*
 * Shows a bottom dialog whose list comes from one region list loaded on first use. The list is
 * filtered by the id length of the level shown and by the id prefix of the pick one level up. A
 * list tap stores the pick in picked, drops deeper picks and tells the listener; it then either
 * loads the next level or commits and closes. The tabs show the picks and let the user go back up.
 * Picks and the loaded list outlive dismissal, so showDialog reopens where the user left off.
 */
package com.galvavan.androidApp.ui.pop.four;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.http.BaseCallBack;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.http.RetrofitApi;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Bottom dialog picking an area level by level (province, city, district, shooting place) from
 * the region dictionary, whose ids nest by prefix (5, 7, 9, 12 digits). A pick on the last level
 * commits and closes; "确定" commits the picks so far.
 */
public class TravelAreaDialog {

    /** The id length of each level's regions. */
    private static final int[] ID_LENGTHS = {5, 7, 9, 12};

    /**
     * Deepest level offered, from 1 to 4 once the constructor clamps it.
     */
    private final int level;
    private final Dialog dialog;
    /**
     * Tab views for levels 1 to 4, in order: index i is level i + 1.
     */
    private final TextView[] tabs;
    private final TextView tv_hint;
    private final ArrayAdapter<String> listAdapter;
    /**
     * Regions now in the list, in the same order as listAdapter's names, so a tapped position maps
     * back to its region.
     */
    private final List<RegionBean> shown = new ArrayList<>();
    /** The pick of each level so far; null below the deepest pick. */
    private final RegionBean[] picked = new RegionBean[4];
    /** Level (1 to level) of the list on screen. */
    private int showingLevel = 1;
    /** The region dictionary, with the shooting places for four levels; null until it is loaded. */
    private List<RegionBean> regions;
    private OnRegionDataSetListener2 listener;

    public TravelAreaDialog(Activity activity, int level) {
        // Clamped so the four-slot arrays are never overrun; for example, 0 becomes 1 and 7
        // becomes 4.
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
            // Copied on each pass because the lambda needs an effectively final value; each tab
            // keeps its own level.
            final int tabLevel = i + 1;
            tabs[i].setOnClickListener(v -> onTab(tabLevel));
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Commits the picks so far: province and city picked gives config(2), nothing picked
            // gives config(0).
            if (listener != null) listener.config(pickedDepth());
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.BOTTOM);
        // With nothing picked yet, only the first tab shows, reading "请选择".
        updateTabs();
    }

    public void setOnRegionDataSetListenr(OnRegionDataSetListener2 listener) {
        this.listener = listener;
    }

    /** Shows the dialog where it was left; the first time it loads the provinces. */
    public void showDialog() {
        // Loads only when nothing is listed and nothing is picked. A level that came up empty
        // after a pick keeps its hint on reopen instead of going back to provinces.
        if (shown.isEmpty() && pickedDepth() == 0) {
            load(1);
        }
        dialog.show();
    }

    /**
     * Counts picks from level 1 down to the first empty slot; province and city set gives 2.
     */
    private int pickedDepth() {
        int depth = 0;
        while (depth < picked.length && picked[depth] != null) depth++;
        return depth;
    }

    private void pick(int position) {
        // Ignores positions outside the current list, which stays empty while a reload is pending.
        if (position < 0 || position >= shown.size()) return;
        RegionBean region = shown.get(position);
        int pickLevel = showingLevel;
        picked[pickLevel - 1] = region;
        // Deeper picks belong to the old parent, so picking another province also clears its city
        // and district.
        for (int i = pickLevel; i < picked.length; i++) picked[i] = null;
        updateTabs();
        // The level callback runs before any config, so a listener that stores the region already
        // has it when the commit arrives.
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
        // At the deepest level the pick commits and the dialog closes; with three levels, a
        // district pick gives config(3).
        if (pickLevel >= level) {
            // The last level: a fourth-level pick is committed by setOnAreaSelected itself.
            if (listener != null && pickLevel < 4) listener.config(pickLevel);
            dialog.dismiss();
        } else {
            // Otherwise the next level's list opens under this pick.
            load(pickLevel + 1);
        }
    }

    private void onTab(int tabLevel) {
        // Only reachable levels respond. With province and city picked, tabs 1 to 3 work and tab 4
        // is ignored, as is any tab beyond level.
        if (tabLevel > pickedDepth() + 1 || tabLevel > level) return;
        // Going back to provinces drops every pick and tells the listener. Going back to a lower
        // tab keeps the picks until a new pick replaces them.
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
        // With level 3 and all three levels picked, tabs 1 to 3 show names and tab 4 is hidden,
        // because the "请选择" tab must lie within level.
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

    /** Fills the list with the level's regions inside the pick one level up. */
    private void load(int listLevel) {
        // Set before any fetch starts, so fetch's answer reloads this level.
        showingLevel = listLevel;
        shown.clear();
        listAdapter.clear();
        tv_hint.setVisibility(View.VISIBLE);
        // Until the dictionary arrives, the list stays empty under a loading hint.
        if (regions == null) {
            tv_hint.setText("加载中…");
            fetch();
            return;
        }
        // Relies on the pick one level up being set, which pick and onTab's gating ensure. Level 1
        // uses an empty prefix, so only id length filters it.
        String parentId = listLevel == 1 ? "" : picked[listLevel - 2].getId();
        for (RegionBean region : regions) {
            String id = ToolUtils.getString(region.getId());
            // For example, on level 3 under a city with a 7-digit id, a 9-digit id that starts
            // with those 7 digits is listed.
            if (id.length() == ID_LENGTHS[listLevel - 1] && id.startsWith(parentId)) {
                shown.add(region);
                listAdapter.add(region.getName());
            }
        }
        if (shown.isEmpty()) {
            // An empty deeper level tells the user to commit with confirm, since nothing further
            // can be picked.
            tv_hint.setText(showingLevel == 1 ? "暂无地区数据" : "没有下一级地区，请点“确定”");
        } else {
            tv_hint.setVisibility(View.GONE);
        }
    }

    /** Loads the region dictionary and, for four levels, the shooting places, then the level shown. */
    private void fetch() {
        RetrofitApi api = HttpUtil.getIntence().create();
        api.listLocPubs(ContantParmer.getSessionId()).enqueue(new Answer<List<RegionBean>>() {
            @Override
            void on(List<RegionBean> list) {
                // Three or fewer levels need only the region dictionary.
                if (level < 4) {
                    regions = list;
                    // Refills whichever level the last load set.
                    load(showingLevel);
                    return;
                }
                // For four levels, the shooting places are fetched next and appended to the same
                // list as RegionBeans, so load filters them by id length like the rest.
                api.listLoc(ContantParmer.getSessionId()).enqueue(new Answer<List<CommonType>>() {
                    @Override
                    void on(List<CommonType> places) {
                        for (CommonType place : places) list.add(new RegionBean(place.getName(), place.getId()));
                        regions = list;
                        load(showingLevel);
                    }
                });
            }
        });
    }

    /** An answer handed to on(data) when it succeeds; a failure shows on the hint. */
    private abstract class Answer<T> extends BaseCallBack<BaseModel<T>> {

        abstract void on(T data);

        @Override
        public void onSuccess(Response<BaseModel<T>> response) {
            BaseModel<T> model = response.body();
            // A null body, a failed result and null data all count as failure.
            if (model != null && model.isSuccess() && model.getData() != null) {
                on(model.getData());
            } else {
                onFail("");
            }
        }

        @Override
        public void onFail(String message) {
            // Only the hint changes; regions stays null, so the next load fetches again.
            tv_hint.setText("地区数据获取失败");
        }

        @Override
        public void onReStatus(int restatus) {
        }
    }
}
