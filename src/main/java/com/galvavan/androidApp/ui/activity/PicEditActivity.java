/*
 * Loads one uploaded picture or video by the id passed in the Intent, shows its details, and lets
 * the user edit and save its type, custom labels, story, visibility, date, region and location, or
 * delete, download, view or share it. getData asks the presenter for the type list and the custom
 * labels. The details request is sent only from the type-list callback, and getPicInfoDetailThree
 * then fills both the views and the working fields. Edits go into those fields through text
 * watchers, pickers, broadcasts and activity results, and getMap reads them when saving. The
 * location dialog is built once, writes to the same longitude, latitude and altitude fields, and
 * is dropped when the details are reloaded.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.AddressByCoordinateBean;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.LatLngBean;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.bean.PicDetailsBean;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareImageActivity;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.MapUtlis;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class PicEditActivity extends BaseMVPActivity {


    private RadioButton rb_noOpen, rb_open;
    private ImageView iv_icon, iv_video;
    /**
     * ed_lon and ed_lat are typed as TextView but carry text watchers that keep longitude and
     * latitude in step with their text.
     */
    private TextView ed_lon, ed_lat, ed_story, tv_altitude, tv_address, tv_pic_time, tv_upload_time, tv_picType, tv_custom_picType;
    private String picId, picPath;
    private int picType;
    /**
     * Stays null until the details arrive, and onClick ignores every click until then because
     * nearly every branch reads it.
     */
    private PicDetailsBean detailsBean;
    /**
     * Becomes true only when the page's own confirm button is pressed. A successful save then
     * closes the page; saves started from the location dialog leave it as it was.
     */
    private boolean isBack = false;
    /**
     * 其他参数
     */
    private double longitude, latitude;//图片经纬度
    /**
     * Together with longitude and latitude this is the working location sent on save. A zero means
     * no value and is shown as a blank field or "--".
     */
    private int altitude;//图片海拔高度
    /**
     * These start from the loaded details and are replaced only by the region-picker result
     * (request 1019). They are sent on save but not shown.
     */
    private String dicCountryId, dicProvinceId, dicCityId, shootingLocationId;//存储对应ID
    /**
     * picLabel holds the chosen custom label ids, comma-joined with a trailing comma. picDate
     * keeps the raw value, and the formatted text appears only in tv_pic_time.
     */
    private String countryName, provinceName, cityName, shootingName, picDate, picTypeId, picLabel;


    /**
     * picLabelList feeds the single-choice type picker. picLabelCustom feeds the multi-choice
     * label picker and is fetched again whenever the custom-labels event arrives.
     */
    private List<PicTypesBean> picLabelList, picLabelCustom;

    private String page;

    @Override
    protected void initView() {
        // Finds the views and routes their clicks to onClick. It then attaches the coordinate
        // watchers so that text set later by the details load also updates the fields.
        findTopBar();
        setTopTitle("图片编辑设置");
        page = ToolUtils.getString(getIntent().getStringExtra(ContantParmer.PAGE), "pic");


        iv_icon = findViewById(R.id.iv_icon);
        iv_video = findViewById(R.id.iv_video);
        tv_address = findViewById(R.id.tv_address);
        tv_picType = findViewById(R.id.tv_picType);
        tv_custom_picType = findViewById(R.id.tv_custom_picType);
        ed_lon = findViewById(R.id.ed_lon);
        ed_lat = findViewById(R.id.ed_lat);

        ed_story = findViewById(R.id.ed_story);
        // The story opens an edit dialog seeded with the current text, and the field changes only
        // when that dialog confirms.
        ed_story.setOnClickListener(v -> {
            PopCommUtils.showEditText200Dialogs(activity, ed_story.getText().toString(), 3, new OnSelectListenerImpl<String>() {
                @Override
                public void onConfig(String val) {
                    ed_story.setText(val);
                }
            });
        });

        rb_open = findViewById(R.id.rb_open);
        rb_noOpen = findViewById(R.id.rb_noOpen);
        tv_altitude = findViewById(R.id.tv_altitude);
        tv_pic_time = findViewById(R.id.tv_pic_time);
        tv_upload_time = findViewById(R.id.tv_upload_time);

        // All of these go through onClick, which does nothing until detailsBean is loaded.
        tv_picType.setOnClickListener(this);
        tv_custom_picType.setOnClickListener(this);
        tv_pic_time.setOnClickListener(this);
        findViewById(R.id.iv_icon).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_map_location).setOnClickListener(this);
        findViewById(R.id.tv_set_loc).setOnClickListener(this);
        findViewById(R.id.tv_setShooting).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.tv_pic_label_more).setOnClickListener(this);


        initEdit();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_edit2;
    }


    @Override
    protected void getData() {
        // The progress indicator stays up until getPicInfoDetailThree hides it, which happens only
        // after the type list and then the details have both arrived.
        showLocationProgress(true, "加载中...");
        mPresenter.picTypeList();
        mPresenter.listPicLabel();
    }


    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> bean) {
        picLabelList = bean.getData();
        picId = getIntent().getStringExtra(ContantParmer.ID);
        getPicDetails(picId);
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> bean) {
        // This runs on its own, apart from the type-list and details chain, and is also called
        // again by handleEvent.
        picLabelCustom = bean.getData();
    }

    /**
     * The only request parameter is picId. It is called from the type-list callback and again
     * after the map selector returns (request 1002).
     */
    private void getPicDetails(String picId) {
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        mPresenter.getPicInfoDetailThree(map);
    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> bean) {
        showLocationProgress(false, "");
        detailsBean = bean.getData();
        // The full URL is used for viewing an image, for the video check before a download and for
        // the shooting-region request. Other URLs are built from the same server path with
        // different prefixes.
        picPath = "http://cdn.picstore.example/imageUploadPath1" + detailsBean.getPicPath();
        picType = detailsBean.getPicType();

        // Type 0 gets a plain image thumbnail. Any other type loads through ToolUtils.videoPath
        // and shows the play overlay, and a click on it opens VideoActivity instead of the image
        // viewer.
        if (picType == 0) {
            Glide.with(activity)
                    .load("http://cdn.picstore.example/imageUploadPath2" + detailsBean.getPicPath())
                    .into(iv_icon);

            iv_video.setVisibility(View.GONE);
        } else {
            Glide.with(activity)
                    .load(ToolUtils.videoPath(detailsBean.getPicPath()))
                    .into(iv_icon);

            iv_video.setVisibility(View.VISIBLE);
        }

        // The region is joined with "-", for example country A, province B, city C gives "A-B-C".
        // A shooting-location name D adds "-D" at the end.
        if (TextUtils.isEmpty(detailsBean.getShootingLocationName())) {
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-" + detailsBean.getCityName());
        } else {
            tv_address.setText(detailsBean.getCountryName() + "-" + detailsBean.getProvinceName() + "-" + detailsBean.getCityName() + "-" + ToolUtils.getString(detailsBean.getShootingLocationName()));
        }

        // A zero coordinate counts as unset and leaves the field blank. That blank text then
        // parses back to whatever ToolUtils.getDoubleValue returns for an empty string.
        if (detailsBean.getLongitude() == 0) {
            ed_lon.setText("");
        } else {
            ed_lon.setText(String.valueOf(detailsBean.getLongitude()));
        }

        if (detailsBean.getLatitude() == 0) {
            ed_lat.setText("");
        } else {
            ed_lat.setText(String.valueOf(detailsBean.getLatitude()));
        }

        ed_story.setText(detailsBean.getPicStory());

        // isOpen 0 checks the not-open button and any other value checks the open one. On save the
        // state turns back into 1 or 0 from rb_open alone.
        if (detailsBean.getIsOpen() == 0) {
            rb_noOpen.setChecked(true);
        } else {
            rb_open.setChecked(true);
        }
        tv_altitude.setText(detailsBean.getAltitude() == 0 ? "--" : String.valueOf(detailsBean.getAltitude()));

        // A date holding a time part (it contains ':') is reformatted to yyyy-MM-dd for display. A
        // date without one is shown as it is, and an empty date leaves the layout's text in place.
        if (!TextUtils.isEmpty(detailsBean.picDate)) {
            if (detailsBean.picDate.contains(":")) {
                tv_pic_time.setText(TimeUtil.getTime(detailsBean.picDate, "yyyy-MM-dd"));
            } else {
                tv_pic_time.setText(detailsBean.picDate);
            }
        }

        tv_upload_time.setText(TimeUtil.getTime(detailsBean.uploadTime, "yyyy-MM-dd"));

        /**
         * 其他参数
         */
        longitude = detailsBean.getLongitude();
        // These run after the watchers fired on the text fields, so the raw bean values win. A
        // zero coordinate shows a blank field but stays exactly 0 here.
        latitude = detailsBean.getLatitude();

        dicCountryId = detailsBean.getCountryId();
        dicProvinceId = detailsBean.getProvinceId();
        dicCityId = detailsBean.getCityId();
        shootingLocationId = detailsBean.getShootingLocationId();

        countryName = detailsBean.getCountryName();
        provinceName = detailsBean.getProvinceName();
        cityName = detailsBean.getCityName();
        shootingName = detailsBean.getShootingLocationName();
        altitude = detailsBean.getAltitude();
        // The unformatted date is kept, so a save sends back the server's own value unless the
        // date picker replaced it.
        picDate = ToolUtils.getString(detailsBean.getPicDate());
        picTypeId = detailsBean.getPicTypeId();
        picLabel = detailsBean.getPicLabel();
        // A missing type name or label name shows the prompt text instead. The ids and labels
        // themselves stay as loaded.
        tv_picType.setText(TextUtils.isEmpty(detailsBean.getPicTypeName()) ? "选择图片标签…" : detailsBean.getPicTypeName());
        tv_custom_picType.setText(TextUtils.isEmpty(detailsBean.getPicLabelName()) ? "自定义图片标签…" : detailsBean.getPicLabelName());
    }


    @Override
    public void onClick(View v) {
        if (detailsBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_del:
                // Deletion runs only after the confirm dialog. deletePic handles the response and
                // clears the loading state.
                PopUtils.newIntence().showNormalDialog(activity, false, "确定要删除图片?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        Map<String, Object> map = new HashMap<>();
                        map.put("picId", detailsBean.getPicId());
                        mPresenter.deletePic(map);
                    }
                });
                break;
            //图片机位设置
            case R.id.tv_set_loc:
                showSetPicLoc(activity);
                break;

            case R.id.tv_download:
                showLoading(true);
                // picPath decides the kind of file, and the download URL uses its own prefix for
                // each kind. The working latitude and longitude are passed along, and the callback
                // only clears the loading state.
                if (ToolUtils.isVideo(picPath)) {
                    PhotoUtils.downloadFileUtils(activity, "http://cdn.picstore.example/imageUploadPath" + detailsBean.getPicPath(), path -> showLoading(false), latitude, longitude);


                } else {
                    PhotoUtils.downloadFileUtils(activity, "http://cdn.picstore.example/imageUploadPath0" + detailsBean.getPicPath(), path -> showLoading(false), latitude, longitude);
                }
                break;

            //查看图片
            case R.id.iv_icon:
                // Images open the viewer on picPath. Videos open VideoActivity with a separate URL
                // built from the server path.
                if (picType == 0) {
                    PhotoUtils.showPic(activity, picPath);
                } else {
                    startActivity(new Intent(activity, VideoActivity.class).putExtra(ContantParmer.DATA, "http://cdn.picstore.example/imageUploadPath" + detailsBean.getPicPath()));
                }
                break;

            //地图选点
            case R.id.tv_map_location:
                // Both coordinates must be non-zero. The current unsaved form is stored in
                // GlobalValue before the selector opens, and its result (request 1002) reloads the
                // details from the server.
                if (latitude != 0 && longitude != 0) {
                    GlobalValue.getInstance().saveMap = getMap();
                    startActivityForResult(new Intent(activity, SelectCoordinatesActivity.class)
                                    .putExtra(ContantParmer.TYPE, 1)
                                    .putExtra(ContantParmer.DATA, new LatLngBean(latitude, longitude))
                            , 1002);
                } else {
                    ToastUtils.show("无效位置坐标…");
                }
                break;

            //选择图片标签
            case R.id.tv_picType:

                PopUtils.newIntence()
                        .showPicTypeList(activity, picLabelList, picTypeId, new OnSelectListenerImpl<PicTypesBean>() {
                            @Override
                            public void onConfig(PicTypesBean val) {
                                // A null choice clears the type back to the prompt and an empty
                                // picTypeId, which is then sent on save.
                                if (val != null) {
                                    tv_picType.setText(val.getName());
                                    picTypeId = val.getId();
                                } else {
                                    tv_picType.setText("选择图片标签…");
                                    picTypeId = "";
                                }
                            }
                        });

                break;

            case R.id.tv_custom_picType:
            // Both views open the same multi-choice picker. For picked ids 3 and 7 named a and b,
            // picLabel becomes "3,7," and the label reads "a,b" after the last comma of the name
            // list is cut off.
            case R.id.tv_pic_label_more:

                PopUtils.newIntence()
                        .showPicTypeMoreList(activity, picLabelCustom, picLabel, new OnSelectListenerImpl<List<PicTypesBean>>() {
                            @Override
                            public void onConfig(List<PicTypesBean> val) {

                                if (ToolUtils.isList(val)) {
                                    StringBuilder builder = new StringBuilder();
                                    StringBuilder nameBuild = new StringBuilder();
                                    for (PicTypesBean bean : val) {
                                        builder.append(bean.getId()).append(",");
                                        nameBuild.append(bean.getName()).append(",");
                                    }
                                    picLabel = builder.toString();

                                    tv_custom_picType.setText(nameBuild.substring(0, nameBuild.toString().length() - 1));
                                } else {
                                    tv_custom_picType.setText("自定义图片标签…");
                                    picLabel = "";
                                }

                            }
                        });

                break;

            case R.id.tv_pic_time:
                // The raw picked value is stored for saving and only the displayed text is
                // formatted.
                PopUtils.newIntence().showPicDate(activity, picDate, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String time) {
                        tv_pic_time.setText(TimeUtil.getTime(time, "yyyy-MM-dd"));
                        picDate = time;
                    }
                });
                break;


            case R.id.tv_setShooting:
                // The picture id, URL, working coordinates and current region names and ids are
                // packed into one bean for the region screen. Its result comes back as request
                // 1019.
                AddressByCoordinateBean bean = ToolUtils.getUpdatePicLocNew(String.valueOf(detailsBean.getPicId()), picPath, latitude, longitude, countryName, provinceName, cityName, shootingName, dicCountryId, dicProvinceId, dicCityId, shootingLocationId);

                activity.startActivityForResult(new Intent(activity, PicEditSetShootingActivity.class).putExtra(ContantParmer.DATA, bean), 1019);
                break;

            case R.id.tv_config:
                // The flag must be set before config(), because updatePicInfoThree reads it to
                // decide whether to close the page.
                isBack = true;
                config();
                break;
            case R.id.tv_share:
                // A webDown value of 1 blocks sharing with a toast. Otherwise the picture id goes
                // to GlobalValue before the share screen starts.
                if (detailsBean.getWebDown() == 1) {
                    ToastUtils.show("抱歉！该照片已被平台限制或被举报，不能展示，也不能分享！");
                    return;
                }
                GlobalValue.getInstance().setShareValue(String.valueOf(detailsBean.getPicId()), 7);
                startActivity(new Intent(activity, ShareImageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Only the degree ranges are checked, so a zero or blank coordinate still passes and is sent
     * as 0.
     */
    private void config() {
        if (isValidLatLong(latitude, longitude)) {
            mPresenter.updatePicInfoThree(getMap());
        } else {
            ToastUtils.show("请输入有效的经纬度坐标！");
        }
    }


    /**
     * Collects the working fields into the save request, reading the story text and the
     * open/not-open radio at the moment of the call. It is also stored in GlobalValue before the
     * map selector opens.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("picId", detailsBean.getPicId());
        map.put("picTypeId", picTypeId);//图片类型
        map.put("picLabel", picLabel);//自定义图片类型
        map.put("dicCountryId", dicCountryId);
        map.put("dicProvinceId", dicProvinceId);
        map.put("dicCityId", dicCityId);
        map.put("shootingLocationId", shootingLocationId);

        map.put("picStory", ed_story.getText().toString());
        map.put("isOpen", rb_open.isChecked() ? 1 : 0);
        map.put("shootingLocLongitude", longitude);
        map.put("shootingLocLatitude", latitude);
        map.put("shootingLocAltitude", altitude);
        map.put("picDate", picDate);

        return map;
    }


    @Override
    public void updatePicInfoThree(BaseModel bean) {
        if (bean.isSuccess() && isBack) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.TYPE, 1));
            finish();
        } else {
            setLocValue(latitude, longitude, altitude);
            ToastUtils.show(bean.getMessage());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        if (requestCode == 1002) {
            // The map selector's changes are not read from its result; the details are fetched
            // from the server again instead.
            getPicDetails(picId);
            normalDialog = null; // 设置坐标 is built anew from the reloaded details
        } else if (requestCode == 1019) {
            // The result is a map of names and codes, and the city name key differs in form from
            // the others. The new ids are held locally and are sent only on the next save.
            Map<String, String> map = (Map<String, String>) data.getSerializableExtra(ContantParmer.DATA);

            countryName = map.get("dicCountryName");
            provinceName = map.get("dicProvinceName");
            cityName = map.get("dicCityCodeName");
            shootingName = map.get("shootingLocationName");
            if (TextUtils.isEmpty(shootingName)) {
                tv_address.setText(countryName + "-" + provinceName + "-" + cityName);
            } else {
                tv_address.setText(countryName + "-" + provinceName + "-" + cityName + "-" + shootingName);
            }
            dicCountryId = map.get("dicCountryCode");
            dicProvinceId = map.get("dicProvinceCode");
            dicCityId = map.get("dicCityCode");
            shootingLocationId = map.get("shootingLocationCode");
        } else if (requestCode == 98) {
            // Requests 98 and 99 (upload list and footprint upload) both return lat, lon and alt
            // extras. A missing extra reads as 0, and setLocValue then shows it as blank or "--".
            setLocValue(data.getDoubleExtra("lat", 0),
                    data.getDoubleExtra("lon", 0),
                    data.getIntExtra("alt", 0));

            ToastUtils.show("已同步上传图片设为图片机位…");
        } else if (requestCode == 99) {
            setLocValue(data.getDoubleExtra("lat", 0),
                    data.getDoubleExtra("lon", 0),
                    data.getIntExtra("alt", 0));

            ToastUtils.show("已同步上传坐标设为图片机位…");
        }
    }

    @Override
    public void deletePic(BaseModel bean) {
        showLoading(false);
        if (bean.isSuccess()) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(ContantParmer.TYPE, 2));
            finish();
        } else {
            ToastUtils.show(bean.getMessage());
        }
    }


    /**
     * 监听输入框状态
     */
    private void initEdit() {
        // Both watchers parse on every change, including setText calls from code. That lets the
        // details load and setLocValue reach the working fields through them.
        ed_lon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                longitude = ToolUtils.getDoubleValue(text);
            }
        });

        ed_lat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                latitude = ToolUtils.getDoubleValue(text);
            }
        });
    }

    @Override
    protected void registerMyReceiver(String[] action) {
        super.registerMyReceiver(new String[]{"map_location"});
    }

    /**
     * Set only when a current-location request starts. Just the first fix after it is applied, and
     * broadcasts at any other time are ignored.
     */
    private boolean refresh;

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent == null) {
            return;
        }
        String action = ToolUtils.getString(intent.getAction());
        if (action.equals("map_location")) {
            Bundle mBundle = intent.getBundleExtra("extra_bundle");
            // Clearing refresh and stopping location here means one request applies one fix. The
            // loading state shown by the request is cleared in the same step.
            if (mBundle != null && refresh) {
                showLoading(false);
                refresh = false;
                AliMapLocation.getSingleton().stopLocation();
                MapLocationBean locationBean = (MapLocationBean) mBundle.getSerializable(ContantParmer.DATA);
                setLocValue(locationBean.getLat(), locationBean.getLon(), locationBean.getAltitude());
                ToastUtils.show("已将当前位置坐标设为图片机位…");
            }
        }
    }

    /**
     * Built on the first open and reused after that. It is set back to null after the map selector
     * returns, so the next open starts again from the reloaded details.
     */
    private Dialog normalDialog;
    private EditText ed_lon_pop, ed_lat_pop, ed_alt_pop;

    public void showSetPicLoc(Activity activity) {
        // On the first build the fields are prefilled from detailsBean, not from the working
        // fields, so edits made on the page before then do not show in it.
        if (normalDialog == null) {
            normalDialog = new Dialog(activity, R.style.dialog);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_set_pic_loc, null);
            ToolUtils.setDialogBottomSetting(normalDialog, inflate, Gravity.CENTER);

            ed_lon_pop = inflate.findViewById(R.id.ed_lon_pop);
            ed_lat_pop = inflate.findViewById(R.id.ed_lat_pop);
            ed_alt_pop = inflate.findViewById(R.id.ed_alt_pop);

            if (detailsBean.getLongitude() == 0) {
                ed_lon_pop.setText("");
            } else {
                ed_lon_pop.setText(String.valueOf(detailsBean.getLongitude()));
            }

            if (detailsBean.getLatitude() == 0) {
                ed_lat_pop.setText("");
            } else {
                ed_lat_pop.setText(String.valueOf(detailsBean.getLatitude()));
            }

            if (detailsBean.getAltitude() == 0) {
                ed_alt_pop.setText("");
            } else {
                ed_alt_pop.setText(String.valueOf(detailsBean.getAltitude()));
            }

            inflate.findViewById(R.id.iv_pic).setOnClickListener(v -> {
                openImage(1);
            });

            inflate.findViewById(R.id.iv_upload).setOnClickListener(v -> {
                // Request 98 takes its coordinates from another uploaded item, and request 99 from
                // a footprint upload. onActivityResult handles both the same way.
                startActivityForResult(new Intent(activity, PicLocEditSelectActivity.class), 98);
            });

            inflate.findViewById(R.id.iv_loc).setOnClickListener(v -> {
                startActivityForResult(new Intent(activity, AddFootprintUploadActivity.class), 99);
            });

            // Location starts only after the permission check succeeds. The fix comes back through
            // the "map_location" broadcast, and a denied permission does nothing.
            inflate.findViewById(R.id.iv_current).setOnClickListener(v -> SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
                @Override
                public void success(int mType) {
                    showLoading(true);
                    refresh = true;
                    AliMapLocation.getSingleton().startLocationTime(10);
                }

                @Override
                public void onFailed(int mType) {

                }
            }));

            inflate.findViewById(R.id.iv_close).setOnClickListener(v -> normalDialog.dismiss());

            inflate.findViewById(R.id.tv_config).setOnClickListener(v -> {
                // Rejects exactly one zero coordinate. With latitude 30 and longitude 0 both parts
                // are true and the toast shows; with both at 0 both the check and the range check
                // pass.
                if ((latitude == 0 || longitude == 0) && (latitude != 0 || longitude != 0)) {
                    ToastUtils.show("经纬度不允许一个有数值、另一个为空");
                    return;
                }
                if (isValidLatLong(latitude, longitude)) {
                    normalDialog.dismiss();
                    config();
                } else {
                    ToastUtils.show("请输入有效的经纬度坐标！");
                }
            });

            // These watchers write the same fields as the page's watchers, so whichever field was
            // edited last, on the page or in the dialog, sets the value to save.
            ed_lon_pop.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    longitude = ToolUtils.getDoubleValue(text);
                }
            });

            ed_lat_pop.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    latitude = ToolUtils.getDoubleValue(text);
                }
            });

            ed_alt_pop.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // Altitude is kept as an int and parsed by ToolUtils.getIntValue.
                    altitude = ToolUtils.getIntValue(text);
                }
            });

        } else {
            // On reopen, a field that ToolUtils.getDoubleValue reads as 0 is blanked. Because this
            // clears the text, it also fires the watcher for that field.
            double lon = ToolUtils.getDoubleValue(ed_lon_pop.getText().toString());
            double lat = ToolUtils.getDoubleValue(ed_lat_pop.getText().toString());

            if (lon == 0) ed_lon_pop.setText("");
            if (lat == 0) ed_lat_pop.setText("");
        }

        normalDialog.show();
    }


    @Override
    protected void loadPicList(ArrayList<LocalMedia> list) {
        LocalMedia bean = list.get(0);
        if (bean.getLat() == 0 || bean.getLon() == 0) {
            com.galvavan.androidApp.utils.ToastUtils.showShort(activity, "选择的图片无位置信息，未同步。");
            return;
        }
        setLocValue(bean.getLat(), bean.getLon(), bean.getAltitude());
        ToastUtils.show("已将相册照片坐标设为图片机位…");
    }

    private void setLocValue(double lat, double lon, int alt) {
        // Setting the text fires the watchers, and the assignments at the end then overwrite the
        // fields with the values rounded by MapUtlis.getLocation. The page fields show zero as
        // blank or "--".
        ed_lon.setText(lon == 0 ? "" : String.valueOf(MapUtlis.getLocation(lon)));
        ed_lat.setText(lat == 0 ? "" : String.valueOf(MapUtlis.getLocation(lat)));
        tv_altitude.setText(alt == 0 ? "--" : String.valueOf(alt));

        // the dialog fields exist only after the location dialog was opened once
        if (ed_lon_pop != null) {
            // Unlike the page fields, the dialog's coordinates are written even when they are
            // zero, through MapUtlis.getLocation. Only altitude zero is blanked.
            ed_lon_pop.setText(String.valueOf(MapUtlis.getLocation(lon)));
            ed_lat_pop.setText(String.valueOf(MapUtlis.getLocation(lat)));
            ed_alt_pop.setText(alt == 0 ? "" : String.valueOf(alt));
        }

        latitude = MapUtlis.getLocation(lat);
        longitude = MapUtlis.getLocation(lon);
        altitude = alt;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        if (event.getCode() == EventCode.CUSTOMIZATION_LABELS) {
            mPresenter.listPicLabel();
        }
    }

    /**
     * The bounds are inclusive, so latitude 90 and longitude -180 pass while 90.1 fails. The
     * shared zero meaning no value also passes.
     */
    public boolean isValidLatLong(double latitude, double longitude) {
        if (latitude < -90 || latitude > 90) {
            return false; // 纬度不在有效范围内
        }

        if (longitude < -180 || longitude > 180) {
            return false; // 经度不在有效范围内
        }

        return true; // 经纬度有效
    }

}
