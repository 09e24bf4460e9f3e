/*
 * Fragment counterpart of BaseListActivity: it wires a TwinklingRefreshLayout and RecyclerView
 * found through findView, and routes pull-down to onrefresh and pull-up to onloadMore. Both set
 * PAGE before calling the subclass's getList. showListData then stores pages from the response,
 * replaces or appends adapter data and shows or hides lin_empty, while the progress overrides stop
 * the refresh animation that matches PAGE.
 */
package com.galvavan.androidApp.ui.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.BasePageModel;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.LoadMoreView;
import com.galvavan.androidApp.view.PullDownView;

import java.util.List;

public abstract class BaseListFragment extends BaseMVPFragment {

    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    private BaseRecyclerAdapter adapter;
    protected LinearLayout lin_empty;

    /**
     * Uses findView, so it must run after onCreateView has inflated contView, for example from
     * initViews. refreshLayout and recycle must be in the layout, and getAdapter must return a
     * BaseRecyclerAdapter.
     */
    protected void findRefresh() {
        refresh = findView(R.id.refreshLayout);
        recycle = findView(R.id.recycle);
        lin_empty = findView(R.id.lin_empty);
        recycle.setLayoutManager(getLayoutManager());
        adapter = (BaseRecyclerAdapter) getAdapter();
        recycle.setAdapter(adapter);
        refresh.setHeaderView(new PullDownView(activity));
        refresh.setBottomView(new LoadMoreView(activity));
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                onrefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                onloadMore();
            }
        });

    }

    /**
     * 1 disables pull-down, 2 disables load-more, and any other value disables both.
     */
    protected void setNoRefresh(int type) {
        if (refresh == null) return;
        if (type == 1) {
            refresh.setEnableRefresh(false);
        } else if (type == 2) {
            refresh.setEnableLoadmore(false);
        } else {
            refresh.setEnableRefresh(false);
            refresh.setEnableLoadmore(false);
        }
    }

    protected void startRefresh() {
        if (refresh == null) return;
        refresh.startRefresh();
    }

    /**
     * Changes the empty view only while PAGE is 0, so an empty later page keeps the list shown.
     */
    protected void setGone(boolean gone) {
        if (lin_empty == null) return;
        if (PAGE == 0) {
            if (gone) {
                lin_empty.setVisibility(View.VISIBLE);
            } else {
                lin_empty.setVisibility(View.GONE);
            }
        }
    }

    protected void onloadMore() {
        // Incremented first. For example, with pages 2, page 1 loads and the step to 2 stops.
        PAGE = PAGE + 1;
        if (PAGE >= pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            getList();
        }
    }

    /**
     * Resets to the first page so the next response replaces the list.
     */
    protected void onrefresh() {
        PAGE = 0;
        getList();
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.Adapter getAdapter();

    protected void getList() {

    }

    /**
     * Records the server's page count in pages for onloadMore; page 0 replaces the data and later
     * pages append. A null body or failed response shows the empty view when on page 0.
     */
    protected <T> void showListData(BaseModel<BasePageModel<T>> mode) {
        if (mode.isSuccess()) {
            BasePageModel<T> basePageModel = mode.getData();
            if (null != basePageModel) {
                pages = basePageModel.getPages();
                List<T> list = basePageModel.getList();
                if (PAGE == 0) {
                    adapter.setData(list);
                } else {
                    adapter.setMoreData(list);
                }
                setGone(!ToolUtils.isList(list));
            } else {
                setGone(true);
            }
        } else {
            setGone(true);
            ToastUtils.showShort(activity, mode.getMessage());
            // a failed later page is asked for again by the next load-more
            if (PAGE > 0) PAGE--;
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        closeRefresh();
    }

    @Override
    public void hideProgress(String message) {
        super.hideProgress(message);
        closeRefresh();
    }

    /**
     * PAGE 0 means a pull-down is running, so the header is finished; otherwise the load-more
     * footer is.
     */
    protected void closeRefresh() {
        if (null != refresh) {
            if (PAGE == 0) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }

        }
    }
}
