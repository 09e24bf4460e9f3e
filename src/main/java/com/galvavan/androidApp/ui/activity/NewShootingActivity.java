/*
 * Creates a new scenic spot or shooting location. The city comes from an address passed in the
 * intent, and the presenter supplies lists of awareness levels and landform types. Bottom dialogs
 * let the user pick one of each, and confirm sends the name, city code and chosen ids through the
 * presenter. The presenter answers through awarenessAndGeologyType and addShootingLoc. On success
 * the screen returns RESULT_OK and closes.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.AddressByCoordinateBean;
import com.galvavan.androidApp.bean.AwarenessAndGeologyTypeBean;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewShootingActivity extends BaseMVPActivity {

    private TextView tv_address;
    private EditText ed_title;
    private TextView tv_geologyType;
    private TextView tv_awareness;
    /**
     * Lists for both pickers; null until the presenter's response arrives.
     */
    private AwarenessAndGeologyTypeBean data;
    private String geologyTypeId;
    private String awarenessId;
    private AddressByCoordinateBean address;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("添加新景区/拍摄地");
        tv_address = findViewById(R.id.tv_address);
        ed_title = findViewById(R.id.ed_title);
        tv_geologyType = findViewById(R.id.tv_geologyType);
        tv_awareness = findViewById(R.id.tv_awareness);
        tv_geologyType.setOnClickListener(this);
        tv_awareness.setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The address extra is optional; without it the address label stays as the layout set it.
        address = (AddressByCoordinateBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (address != null) {
            tv_address.setText(address.getCountryName() + "-" + address.getProvinceName() + "-" + address.getCityName());
        }
        // Loads both option lists; the result arrives in awarenessAndGeologyType.
        mPresenter.awarenessAndGeologyType();
    }


    @Override
    public void awarenessAndGeologyType(BaseModel<AwarenessAndGeologyTypeBean> model) {
        data = model.getData();
        List<CommonType> geologyType = data.getGeologyType();
        for (CommonType type : geologyType) {
            // Presets geologyTypeId to the entry whose name is the literal "name". With no match
            // it stays null; with several matches the last one wins.
            if (type.getName().equals("name")) {
                geologyTypeId = type.getId();
            }
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_config:
                showLocationProgress(true, "加载中...");
                // Values are sent as they stand, so an id is null when nothing was picked or
                // preset.
                Map<String, Object> map = new HashMap<>();
                map.put("name", ed_title.getText().toString());
                map.put("cityCode", address.getCityId());
                map.put("awarenessId", awarenessId);
                map.put("geologyTypeId", geologyTypeId);
                mPresenter.addShootingLoc(map);
                break;
            case R.id.tv_geologyType:
                // A selection writes both the visible label and the id sent on confirm.
                PopUtils.newIntence().showBottomDialog(activity, data.getGeologyType(), "地貌特点", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_geologyType.setText(commonType.getName());
                        geologyTypeId = commonType.getId();
                    }
                });
                break;
            case R.id.tv_awareness:
                PopUtils.newIntence().showBottomDialog(activity, data.getAwareness(), "知名度", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType commonType) {
                        tv_awareness.setText(commonType.getName());
                        awarenessId = commonType.getId();
                    }
                });
                break;
        }
    }

    @Override
    public void addShootingLoc(BaseModel model) {
        super.addShootingLoc(model);
        // The progress indicator is hidden before the result is checked, so it closes on both
        // outcomes.
        showLocationProgress(false, "");
        if (model.isSuccess()) {
            // -1 is Activity.RESULT_OK, so the caller sees success; a failure keeps the screen
            // open and shows the server message.
            setResult(-1, new Intent());
            finish();
        } else {
            ToastUtils.show(model.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_new_shooting;
    }
}
