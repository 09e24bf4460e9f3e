/*
 * Lists NearbyImageBean items passed in by the caller and returns the one the user taps.
 * startActivity opens the screen for result with request code 1004 and the list as a Serializable
 * extra. getData reads the list back, sorts it with ToolUtils.distanceSort when ToolUtils.isList
 * accepts it, and gives it to the adapter. A tap puts the adapter's chosen item under
 * ContantParmer.DATA, sets RESULT_OK and finishes.
 */
package com.galvavan.androidApp.uicom.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.adapter.NearbyShootingAdapter;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.Serializable;
import java.util.List;

public class ShootingThreeColumnsActivity extends BaseMVPActivity {

    private static final String KEY_DATA = "key_data";

    private NearbyShootingAdapter shootingAdapter;


    public static void startActivity(Activity activity, List<NearbyImageBean> list) {
        // The cast requires the list passed in to be a Serializable implementation. The caller
        // receives the tapped item in onActivityResult under request code 1004.
        activity.startActivityForResult(new Intent(activity, ShootingThreeColumnsActivity.class)
                .putExtra(KEY_DATA, (Serializable) list), 1004);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_three;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄地列表");
        RecyclerView recyclerView = findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter field is assigned inside the setAdapter call, so both the click callback and
        // getData can reach it. getData therefore needs initView to have run first.
        recyclerView.setAdapter(shootingAdapter = new NearbyShootingAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent();
                intent.putExtra(ContantParmer.DATA, (Serializable) shootingAdapter.getChoseData(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }));
    }

    @Override
    protected void getData() {
        List<NearbyImageBean> data = (List<NearbyImageBean>) getIntent().getSerializableExtra(KEY_DATA);
        if (ToolUtils.isList(data))
            ToolUtils.distanceSort(data);
        // The list reaches the adapter whether or not it was sorted, since only the sort depends
        // on ToolUtils.isList.
        shootingAdapter.setData(data);
    }
}
