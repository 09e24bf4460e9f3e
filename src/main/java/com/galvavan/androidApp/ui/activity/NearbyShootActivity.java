/*
 * Shows a three-column photo grid for one location and photographer, taken from the
 * NearbyImageBean passed in the intent, with a two-button toggle between request modes. getData
 * sends the user id, location id and webSelectPic, and adds paging only when the mode is 0.
 * getPicInfoList replaces or appends the adapter data. On the first reply the screen may switch
 * itself to the right button, which reloads in that mode. When launched with createPic, an extra
 * button builds a picture set from the loaded photos through PicsShareDetailsActivity.
 */
package com.galvavan.androidApp.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.IDBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.adapter.NearbyShootAdapter;
import com.galvavan.androidApp.ui.base.BaseListNewActivity;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyShootActivity extends BaseListNewActivity implements RadioGroup.OnCheckedChangeListener {
    private NearbyImageBean bean;
    private NearbyShootAdapter adapter;

    private RadioButton radioButton_left;
    private RadioButton radioButton_right;
    /**
     * 1 selects the left button's unpaged request and 0 the right button's paged one. Only
     * onCheckedChanged changes it.
     */
    private int webSelectPic = 1;
    /**
     * True until the first getPicInfoList reply, so the automatic switch to the right button can
     * happen at most once.
     */
    private boolean first = true;

    @Override
    protected void initView() {
        findTopBar();
        bean = (NearbyImageBean) getIntent().getSerializableExtra(Constant.DATA);
        // Without the bean there are no ids to request, so the screen closes before any views are
        // bound.
        if (bean == null) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("createPic", false)) {
            TextView tv_create_pic = findViewById(R.id.tv_create_pic);
            tv_create_pic.setVisibility(View.VISIBLE);
            tv_create_pic.setOnClickListener(this);
        }
        setTopTitle(bean.getName());
        findRefresh();

        RadioGroup radioGroup = findViewById(R.id.radioGroup_id);
        radioButton_left = findViewById(R.id.radioButton_left);
        radioButton_right = findViewById(R.id.radioButton_right);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", bean.getPhotographerId());
        params.put("locId", bean.getId());
        params.put("webSelectPic", webSelectPic);
        // Paging keys are sent only in mode 0. Mode 1 asks for the whole list in one request.
        if (webSelectPic == 0) {
            params.put("page", NEW_PAGE);
            params.put("pageSize", pic_size);
        }
        mPresenter.getPicInfoList(params, true);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_create_pic:
                createPic();
                break;
        }
    }

    private void createPic() {
        // At least three loaded photos are required. For example, two photos only show the toast
        // and no dialog.
        if (adapter.getData().size() < 3) {
            ToastUtils.showToast("抱歉！不能生成图集。\n生成图片集时，图片数量不得少于3张…");
            return;
        }
        // The dialog has two outcomes. A title string creates a new share on the server (type 105,
        // reply in addShare), while a chosen existing set opens PicsShareDetailsActivity to add
        // the loaded photos to it.
        PopUtils.newIntence().createMyPicPop(activity, new OnSelectListenerImpl<String>() {
            @Override
            public void onConfig(String data) {
                // The title is kept so addShare can put it on the new bean once the server returns
                // its id.
                picTitle = data;
                showLoading(true);
                mPresenter.addShare(data, 105);
            }
        }, new OnSelectListenerImpl<NearbyImageBean>() {
            @Override
            public void onConfig(NearbyImageBean data) {
                PicsShareDetailsActivity.startActivityAddPic(activity, data, adapter.getData());
            }
        });
    }

    private String picTitle = "";

    @Override
    public void addShare(BaseModel<IDBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            NearbyImageBean bean = new NearbyImageBean();
            bean.shareMsg = picTitle;
            // The new share's numeric id is converted to a string for the bean, which then opens
            // with all currently loaded photos.
            bean.setId(String.valueOf(model.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity, bean, adapter.getData());
        }
    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> model) {
        List<NearbyImageBean> list = model.getData();
        // Mode 1 is unpaged, so it always replaces the list. In mode 0, page 1 replaces and later
        // pages append.
        if (NEW_PAGE == 1||webSelectPic==1) {
            adapter.setData(list);
        } else {
            adapter.setMoreData(list);
        }
        setGone(!ToolUtils.isList(list));
        // First reply only: an empty list, or one with at most 12 items, checks the right button.
        // That check fires onCheckedChanged, which reloads page 1 in mode 0. For example, 12 items
        // switch but 13 keep the left button.
        if (!ToolUtils.isList(list) && first) {
            radioButton_right.setChecked(true);
        } else if (first && list.size() <= 12) {
            radioButton_right.setChecked(true);
        }
        first = false;
    }

    @Override
    protected void getList() {
        getData();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Opens the large-picture viewer over all loaded photos, starting at the tapped
                // position.
                HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(adapter.getData()), position);
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity, 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_shoot;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton_left:
                // Each branch swaps the two backgrounds, sets the mode, resets NEW_PAGE to 1 and
                // reloads, so switching buttons always starts from the first page.
                radioButton_left.setBackgroundResource(R.drawable.info_shape_left_select);
                radioButton_right.setBackgroundResource(R.drawable.info_shape_right_no);
                webSelectPic = 1;
                NEW_PAGE = 1;
                getData();
                break;
            case R.id.radioButton_right:
                radioButton_left.setBackgroundResource(R.drawable.info_shape_left_no);
                radioButton_right.setBackgroundResource(R.drawable.info_shape_right_select);
                webSelectPic = 0;
                NEW_PAGE = 1;
                getData();
                break;
        }
    }
}
