/*
 * Loads the server's instruction list once when the screen opens and hands it to the list adapter;
 * there is no loading indicator and no paging.
 */
package com.galvavan.androidApp.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.ExplainListBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.adapter.ExplainAdapter;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

/**
 * 重点提示: the server's list of instructions, title and date a row.
 */
public class ExplainActivity extends BaseMVPActivity {
    private ExplainAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("重点提示");
        RecyclerView recycleView = findViewById(R.id.recycle);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        // The listener is the default implementation with nothing overridden.
        adapter = new ExplainAdapter(activity, new OnAdapterClickListenerImpl());
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        mPresenter.useExplainList();
    }

    @Override
    public void useExplainList(BaseModel<List<ExplainListBean>> model) {
        // The data reaches the adapter before the check, so a failed or empty answer still
        // replaces what was shown; only then does the toast say there is nothing, as judged by
        // ToolUtils.isList.
        adapter.setData(model.getData());
        if (!ToolUtils.isList(model.getData())) {
            ToastUtils.showToast("暂无数据");
        }
    }
}
