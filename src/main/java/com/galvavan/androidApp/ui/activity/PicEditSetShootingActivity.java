/*
 * Lets the user narrow a picture's place level by level: country, province, city, then a scenic
 * area or shooting place inside that city. Both dictionaries are loaded once in getData and kept
 * in regions and shootings. Every pick is written straight into the address bean, and showNames
 * redraws all four labels from it. Each level needs the one above it chosen first, and a change at
 * any level clears every level below through setProvince and setCity. The confirm button copies
 * the bean into a serializable map and finishes with RESULT_OK.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.AddressByCoordinateBean;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置景区/拍摄地: picks a picture's country, province and city from the region dictionary
 * (dic/listLocPub; ids nest by prefix: country 3, province 5, city 7 digits) and its scenic area or
 * shooting place in that city (dic/listLoc), or adds a new one (NewShootingActivity). The picture
 * editor's fields arrive as an AddressByCoordinateBean in DATA; the choice goes back in DATA as a
 * map of names and codes.
 */
public class PicEditSetShootingActivity extends BaseMVPActivity {

    private static final int REQUEST_NEW_SHOOTING = 1020;

    private TextView tv_country, tv_province, tv_city, tv_shooting;
    /**
     * The working copy that the picks change; it starts from the editor's fields, or empty when
     * none were passed, in which case every label shows its hint.
     */
    private AddressByCoordinateBean address;
    /**
     * Both lists start empty, so a pick made before the answers arrive shows the nothing-to-choose
     * toast instead of failing.
     */
    private List<RegionBean> regions = new ArrayList<>();
    private List<CommonType> shootings = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit_set_shooting;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("设置景区/拍摄地");
        tv_country = findViewById(R.id.tv_country);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_shooting = findViewById(R.id.tv_shooting);
        tv_country.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_shooting.setOnClickListener(this);
        findViewById(R.id.tv_add_shooting).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        address = (AddressByCoordinateBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        if (address == null) {
            address = new AddressByCoordinateBean();
        }
        showNames();
        showLoading(true);
        // Both requests go out together; listLocPubs is the answer that hides the loading
        // indicator, while listLoc leaves it as it is.
        mPresenter.listLocPubs();
        mPresenter.listLoc();
    }

    private void showNames() {
        tv_country.setText(name(address.getCountryName(), "选择国家…"));
        tv_province.setText(name(address.getProvinceName(), "选择省份…"));
        tv_city.setText(name(address.getCityName(), "选择城市…"));
        tv_shooting.setText(name(address.getShootingName(), "选择景区/拍摄地…"));
    }

    private static String name(String value, String hint) {
        return TextUtils.isEmpty(value) ? hint : value;
    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> model) {
        showLoading(false);
        if (model.isSuccess() && model.getData() != null) {
            // A failed answer keeps the previous list, and so does a successful one with null
            // data, but without a toast.
            regions = model.getData();
        } else if (!model.isSuccess()) {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    @Override
    public void listLoc(BaseModel<List<CommonType>> model) {
        if (model.isSuccess() && model.getData() != null) {
            shootings = model.getData();
        } else if (!model.isSuccess()) {
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /** The regions of one level (by id length) inside the parent region. */
    private List<CommonType> regionsIn(String parentId, int length) {
        List<CommonType> list = new ArrayList<>();
        for (RegionBean region : regions) {
            // Nesting is by prefix and length only: with a country id 123, a province must be 5
            // characters starting with 123, say 12345, and its cities 7 characters starting with
            // 12345. The country level passes an empty parent, which every id starts with, so all
            // 3-character ids are kept.
            if (region.getId() != null && region.getId().length() == length && region.getId().startsWith(parentId)) {
                list.add(new CommonType(region.getName(), region.getId()));
            }
        }
        return list;
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country:
                // A new country clears the province, the city and the place through setProvince
                // with empty values.
                pick(regionsIn("", 3), "国家", data -> {
                    address.setCountryId(data.getId());
                    address.setCountryName(data.getName());
                    setProvince("", "");
                });
                break;
            case R.id.tv_province:
                if (TextUtils.isEmpty(address.getCountryId())) {
                    ToastUtils.showShort(activity, "请先选择国家");
                    return;
                }
                pick(regionsIn(address.getCountryId(), 5), "省份", data -> setProvince(data.getId(), data.getName()));
                break;
            case R.id.tv_city:
                if (TextUtils.isEmpty(address.getProvinceId())) {
                    ToastUtils.showShort(activity, "请先选择省份");
                    return;
                }
                pick(regionsIn(address.getProvinceId(), 7), "城市", data -> setCity(data.getId(), data.getName()));
                break;
            case R.id.tv_shooting:
                if (TextUtils.isEmpty(address.getCityId())) {
                    ToastUtils.showShort(activity, "请先选择城市");
                    return;
                }
                List<CommonType> inCity = new ArrayList<>();
                for (CommonType shooting : shootings) {
                    // Places are matched to the city by id prefix as well, so a place's id must
                    // begin with the city's full id.
                    if (ToolUtils.getString(shooting.getId()).startsWith(address.getCityId())) {
                        inCity.add(shooting);
                    }
                }
                if (inCity.isEmpty()) {
                    ToastUtils.showShort(activity, "该城市尚无景区/拍摄地，可添加新景区/拍摄地");
                    return;
                }
                PopUtils.newIntence().showBottomDialog(activity, inCity, "景区/拍摄地", 1, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        address.setShootingId(data.getId());
                        // Unlike the region levels, a place's label is taken from getShootLocName,
                        // not getName.
                        address.setShootingName(data.getShootLocName());
                        showNames();
                    }
                });
                break;
            case R.id.tv_add_shooting:
                if (TextUtils.isEmpty(address.getCityId())) {
                    ToastUtils.showShort(activity, "请先选择城市");
                    return;
                }
                // The new-place screen receives the current address bean, which carries the chosen
                // city.
                startActivityForResult(new Intent(activity, NewShootingActivity.class).putExtra(ContantParmer.DATA, address), REQUEST_NEW_SHOOTING);
                break;
            case R.id.tv_config:
                // Every field goes through ToolUtils.getString before it is sent; a HashMap is
                // Serializable, so the whole map travels as one extra under DATA. Levels left
                // unchosen are sent as they stand in the bean.
                HashMap<String, String> map = new HashMap<>();
                map.put("dicCountryName", ToolUtils.getString(address.getCountryName()));
                map.put("dicCountryCode", ToolUtils.getString(address.getCountryId()));
                map.put("dicProvinceName", ToolUtils.getString(address.getProvinceName()));
                map.put("dicProvinceCode", ToolUtils.getString(address.getProvinceId()));
                map.put("dicCityCodeName", ToolUtils.getString(address.getCityName()));
                map.put("dicCityCode", ToolUtils.getString(address.getCityId()));
                map.put("shootingLocationName", ToolUtils.getString(address.getShootingName()));
                map.put("shootingLocationCode", ToolUtils.getString(address.getShootingId()));
                setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, map));
                finish();
                break;
        }
    }

    /**
     * Single-method callback, so each region level can pass its own lambda to pick.
     */
    private interface Picked {
        void on(CommonType data);
    }

    /**
     * Shared by the three region levels: an empty level only toasts, and a choice runs that
     * level's callback before the labels are redrawn, so the cleared lower levels show their hints
     * at once.
     */
    private void pick(List<CommonType> list, String title, Picked picked) {
        if (list.isEmpty()) {
            ToastUtils.showShort(activity, "暂无可选的" + title);
            return;
        }
        PopUtils.newIntence().showBottomDialog(activity, list, title, 0, new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType data) {
                picked.on(data);
                showNames();
            }
        });
    }

    /** A new province clears the city and the shooting place below it. */
    private void setProvince(String id, String name) {
        address.setProvinceId(id);
        address.setProvinceName(name);
        setCity("", "");
    }

    /**
     * The place always empties along with the city, because places are filtered by the city's id.
     */
    private void setCity(String id, String name) {
        address.setCityId(id);
        address.setCityName(name);
        address.setShootingId("");
        address.setShootingName("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a new scenic area or shooting place was added: reload the places to pick it
        if (requestCode == REQUEST_NEW_SHOOTING && resultCode == RESULT_OK) {
            // Only the places list is reloaded; the choice in the bean stays, and the new place
            // still has to be picked from the list.
            mPresenter.listLoc();
            ToastUtils.showShort(activity, "已添加，请选择景区/拍摄地");
        }
    }
}
