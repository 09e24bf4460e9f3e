/*
 * Shows a set of nearby pictures as a single-column list, a 3-column grid or a 5-column grid, and
 * lets the user build a shared picture set from them. initView wires two radio groups, two
 * RecyclerViews and three adapters. getData then picks the picture list, fills in each picture's
 * distance from the current location, hands the same list to all three adapters and, after a
 * delay, checks the radio button that suits the list's size. nearPic is shared state: the
 * delete-event handler and the picture-set flow both read it. onDestroy empties the global saved
 * list and stops the location updates that initView started.
 */
package com.galvavan.androidApp.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.HomeNearbyImageBean;
import com.galvavan.androidApp.bean.IDBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.adapter.NewHomeNearbyAdapter;
import com.galvavan.androidApp.ui.adapter.NewNearbyShootAdapter;
import com.galvavan.androidApp.ui.adapter.NewNearbyShootZAdapter;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**首页列表
 */
@BaseActivity.BindEventBus
public class NewHomeListActivity extends BaseMVPActivity {

    private RecyclerView recycle;
    private NewHomeNearbyAdapter imageAdapter;
    private NewNearbyShootAdapter picAdapter;
    /**
     * The one list shown by all three adapters; it is set in getData and shrunk by
     * handleEventUpdate.
     */
    private List<NearbyImageBean> nearPic;
    /**
     * Comes from the intent extra and may be null, in which case getData falls back to the global
     * saved list.
     */
    private HomeNearbyImageBean topBean;
    /**
     * The column count last chosen; the list mode stores 1, but its layout never reads it.
     */
    private int num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_list_new;
    }

    @Override
    protected void initView() {
        // Started here so getData can read the current coordinates; onDestroy stops it.
        AliMapLocation.getSingleton().startLocation();

        findTopBar();
        setTopTitle("图片列表");
        topBean = (HomeNearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // The create button stays hidden unless the caller passes true; a missing extra counts as
        // false.
        boolean createPic = getIntent().getBooleanExtra("createPic",false);

        if(createPic){
            TextView createPicButton = findViewById(R.id.tv_create_pic);
            createPicButton.setVisibility(View.VISIBLE);
            createPicButton.setOnClickListener(this);
        }

        RadioGroup rbPic = findViewById(R.id.radio_pic);
        RadioGroup rbPicBL = findViewById(R.id.radio_pic_bl);
        rb_one = findViewById(R.id.rb_one);
        rb_the = findViewById(R.id.rb_the);
        rb_five = findViewById(R.id.rb_five);
        rb_pic_ys = findViewById(R.id.rb_pic_ys);
        // The list mode checks rb_pic_ys and hides the second group and recycle_two, so a later
        // return to a grid starts on the first recycler. The grid modes give both recyclers a grid
        // with the same column count, so switching between them keeps the layout. The lambda reads
        // recycle and recycle_two, which are assigned further down; it only runs later, on a user
        // tap or on getData's delayed check.
        rbPic.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_one) {
                rb_pic_ys.setChecked(true);
                recycle.setVisibility(View.VISIBLE);
                recycle_two.setVisibility(View.GONE);
                rbPicBL.setVisibility(View.GONE);
                recycle.setLayoutManager(new LinearLayoutManager(activity));
                recycle.setAdapter(imageAdapter);
            }
            if (checkedId == R.id.rb_the) {
                num = 3;
                rbPicBL.setVisibility(View.VISIBLE);
                recycle.setLayoutManager(new GridLayoutManager(activity, num));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);
                recycle_two.setLayoutManager(new GridLayoutManager(activity, num));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);
            }
            if (checkedId == R.id.rb_five) {
                num = 5;
                rbPicBL.setVisibility(View.VISIBLE);
                recycle.setLayoutManager(new GridLayoutManager(activity, num));
                recycle.setAdapter(picAdapter);
                picAdapter.setNumber(num);
                recycle_two.setLayoutManager(new GridLayoutManager(activity, num));
                recycle_two.setAdapter(picZAdapter);
                picZAdapter.setNumber(num);
            }
        });
        // Chooses which of the two grid recyclers is visible; this group is shown only in the 3-
        // and 5-column modes.
        rbPicBL.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_pic_ys) {
                recycle_two.setVisibility(View.GONE);
                recycle.setVisibility(View.VISIBLE);
            }
            if (checkedId == R.id.rb_pic_zf) {
                recycle.setVisibility(View.GONE);
                recycle_two.setVisibility(View.VISIBLE);
            }
        });

        recycle = findViewById(R.id.recycle);
        // A 3-column grid is shown until getData's delayed check picks a mode.
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));

        // The list adapter reports a click by id, while both grid adapters report the clicked
        // position.
        imageAdapter = new NewHomeNearbyAdapter(activity, true, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int id) {
                List<NearbyImageBean> imageList = imageAdapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(imageList), id);
            }
        });

        picAdapter = new NewNearbyShootAdapter(activity, true, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                List<NearbyImageBean> shootList = picAdapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(shootList), position);
            }
        });

        recycle_two = findViewById(R.id.recycle_two);
        recycle_two.setLayoutManager(new GridLayoutManager(activity, 3));
        // The alternate grid for the same pictures, shown when rb_pic_zf is checked.
        picZAdapter = new NewNearbyShootZAdapter(activity, true, new OnAdapterClickListenerImpl() {

            @Override
            public void onItemClickListener(View view, int position) {
                List<NearbyImageBean> shootList = picZAdapter.getData();
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(shootList), position);
            }
        });
        recycle_two.setAdapter(picZAdapter);

    }

    @Override
    protected void getData() {
        if (topBean != null) {
            // The list carried by topBean is used when ToolUtils.isList accepts it; otherwise the
            // global saved list is used.
            nearPic = ToolUtils.isList(topBean.getNearPic()) ? topBean.getNearPic() : GlobalValue.getInstance().getSaveImageList();
        } else {
            nearPic = GlobalValue.getInstance().getSaveImageList();
        }
        if (ToolUtils.isList(nearPic)) {
            // 计算坐标离我距离
            if (topBean != null && topBean.isDecryption()) {
                // 需要解密纬度 经度
                for (NearbyImageBean bean : nearPic) {
                    // Pictures whose latitude or longitude is 0 are skipped and keep whatever
                    // distance they already had. In this branch each coordinate goes through
                    // ToolUtils.encrypt before the LatLng is built.
                    if (bean.getLatitude() != 0 && bean.getLongitude() != 0)
                        bean.setDistances(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()), new LatLng(ToolUtils.encrypt(bean.getLatitude()), ToolUtils.encrypt(bean.getLongitude()))));
                }
            } else {
                // 不需要解密
                for (NearbyImageBean bean : nearPic) {
                    if (bean.getLatitude() != 0 && bean.getLongitude() != 0)
                        bean.setDistances(AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()), new LatLng(bean.getLatitude(), bean.getLongitude())));
                }
            }
        }

        // The same list reference goes to every adapter.
        imageAdapter.setData(nearPic);
        picAdapter.setData(nearPic);
        picZAdapter.setData(nearPic);
        // new Handler() binds to the looper of the calling thread, and the check below runs 500 ms
        // later.
        Handler handler =new Handler();
        handler.postDelayed(() -> {
            // For example, 30 pictures give 5 columns, 6 pictures give the list and 10 pictures
            // give 3 columns. Checking the button fires the rbPic listener, which swaps the layout
            // manager and the adapter.
            if (nearPic.size() >= 25) {
                num = 5;
                rb_five.setChecked(true);
            } else if (nearPic.size() <= 6) {
                num = 1;
                rb_one.setChecked(true);
            } else {
                num = 3;
                rb_the.setChecked(true);
            }
        },500);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The create button is the only view this screen handles itself; other clicks are left to
        // the superclass.
        if (v.getId() == R.id.tv_create_pic) {
            createPic();
        }
    }

    private void createPic() {

        // A set needs at least 3 pictures; with 2, only the toast appears.
        if (nearPic.size() < 3) {
            ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
            return;
        }

        // The first callback creates a share under the entered title. The second opens the details
        // screen to add one chosen picture, together with the whole list.
        PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String data) {
                // 创建图集分享
                picTitle = data;
                // picTitle is saved before the request so that addShare can label the new set when
                // the response arrives.
                showLoading(true);
                mPresenter.addShare(data, 105);
            }
        }, new OnSelectListenerImpl<NearbyImageBean>() {
            @Override
            public void onConfig(NearbyImageBean data) {

                // 添加图片
                PicsShareDetailsActivity.startActivityAddPic(activity, data, nearPic);
            }
        });
    }

    @Override
    public void addShare(BaseModel<IDBean> body) {
        showLoading(false);
        // On failure, hiding the loading view is all that happens.
        if (body.isSuccess()) {
            // 创建成功

            NearbyImageBean bean = new NearbyImageBean();
            bean.shareMsg = picTitle;
            // The server's numeric id is stored as a string on a new bean that carries only the
            // title and this id.
            bean.setId(String.valueOf(body.getData().getId()));

            PicsShareDetailsActivity.startActivity(activity, bean, nearPic);
        }
    }

    /**
     * Written in the create-share callback and read in addShare.
     */
    private String picTitle;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventUpdate(Event<Integer> event) {
        // Only HOME_PIC_CHILD events are handled; the event data is the id of the removed picture.
        if (event.getCode() == EventCode.HOME_PIC_CHILD) {
            int mId = event.getData();
            int position = -1;
            // The loop compares each picId with the event's int as a string and does not break.
            // With duplicates, the last match is the one removed, and at most one entry is
            // removed.
            for (int i = 0; i < nearPic.size(); i++) {
                if (nearPic.get(i).getPicId().equals(String.valueOf(mId)))
                    position = i;
            }
            if (position != -1) {
                nearPic.remove(position);
            }
            // The adapters are refreshed even when no match was found and the list is unchanged.
            imageAdapter.setData(nearPic);
            picAdapter.setData(nearPic);
            picZAdapter.setData(nearPic);
        }
    }

    private RecyclerView recycle_two;
    private NewNearbyShootZAdapter picZAdapter;
    private RadioButton rb_one;
    private RadioButton rb_the;
    private RadioButton rb_five;
    private RadioButton rb_pic_ys;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The global list is replaced with an empty one, so a later screen opened without its own
        // list finds no pictures.
        GlobalValue.getInstance().setSaveImageList(new ArrayList<>());

        // Pairs with the startLocation call in initView.
        AliMapLocation.getSingleton().stopLocation();
    }
}
