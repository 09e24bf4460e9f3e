/*
 * Shows one of two user lists chosen by the type extra: 0 loads the users this account follows
 * (myFocusUserList), and any other value loads the users who follow it (focusMyUserList). A row
 * action from the adapter becomes a focus request carrying the row's userId and the action's
 * state. A successful reply re-runs getData, so the whole list reloads from the server; a failure
 * only shows the server message. Only state 2 asks for confirmation before the request is sent.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.adapter.AttentionAdapter;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionActivity extends BaseMVPActivity {
    /**
     * Read once from the launching Intent in initView. getData and the adapter both depend on it
     * having been read first.
     */
    private int type;
    private AttentionAdapter adapter;

    /**
     * Launch helper; type 0 opens the list of users this account follows, and any other value
     * opens the list of its followers.
     */
    public static void startActivity(Context context, int type) {
        context.startActivity(new Intent(context, AttentionActivity.class)
                .putExtra(ContantParmer.TYPE, type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    protected void initView() {
        findTopBar();
        type = getIntent().getIntExtra(ContantParmer.TYPE, 0);
        // Any non-zero type, not only 1, selects the second title and the second list.
        if (type == 0) {
            setTopTitle("我关注的");
        } else {
            setTopTitle("关注我的");
        }
        RecyclerView recycleView = findViewById(R.id.recycle);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AttentionAdapter(this, type, new OnAdapterClickListenerImpl() {
            @Override
            public void onChildListener(int pos, int state) {
                // Only state 2 goes through a confirmation dialog asking to stop following the
                // photographer. Any other state sends the request at once.
                if (state == 2) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "取消关注该摄影师？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            setAttention(pos, state);
                        }
                    });
                } else {
                    setAttention(pos, state);
                }

            }
        });
        recycleView.setAdapter(adapter);

    }

    private void setAttention(int pos, int state) {
        showLoading(true);
        // The row's userId is sent under the key shootLocId, with type fixed at 0 and status set
        // to the state reported by the adapter.
        String id = ((NearbyImageBean) adapter.getChoseData(pos)).userId;
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", id);
        map.put("type", 0);
        map.put("status", state);
        mPresenter.focus(map);
    }

    @Override
    protected void getData() {
        if (type == 0) {
            mPresenter.myFocusUserList();
        } else {
            mPresenter.focusMyUserList();
        }
    }

    @Override
    public void focus(BaseModel<IdBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            getData();
        } else {
            ToastUtils.showToast(model.getMessage());
        }
    }

    @Override
    public void myFocusUserList(BaseModel<List<NearbyImageBean>> model) {
        setData(model.getData());
    }

    @Override
    public void focusMyUserList(BaseModel<List<NearbyImageBean>> model) {
        setData(model.getData());
    }

    /**
     * The data reaches the adapter before the emptiness check, so a null or empty result is still
     * handed over. ToolUtils.isList decides whether the no-data toast appears.
     */
    private void setData(List<NearbyImageBean> data) {
        adapter.setData(data);
        if (!ToolUtils.isList(data)) {
            ToastUtils.showToast("暂无数据");
        }
    }
}
