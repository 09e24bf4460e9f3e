/*
 * Base activity for a paged list shown in a RecyclerView inside a TwinklingRefreshLayout. A
 * subclass calls findRefresh once its layout is set; pulling down then runs onrefresh and pulling
 * up runs onloadMore. Both set PAGE and call getList, which the subclass overrides to make its
 * request. The subclass passes the response to showListData, which stores the page count in pages,
 * replaces or appends adapter data by PAGE and toggles the empty view. PAGE counts from 0, and the
 * showProgress and hideProgress overrides use it to stop the matching refresh animation.
 */
package com.galvavan.androidApp.ui.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public abstract class BaseListActivity extends BaseMVPActivity {

    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    private BaseRecyclerAdapter adapter;
    private LinearLayout lin_empty;
    private TextView tv_hint;

    /**
     * Must run after the content view is set, since it uses findViewById, and before the other
     * helpers. The layout needs refreshLayout and recycle, and getAdapter must return a
     * BaseRecyclerAdapter or the cast fails.
     */
    protected void findRefresh() {
        refresh = findViewById(R.id.refreshLayout);
        lin_empty = findViewById(R.id.lin_empty);
        tv_hint = findViewById(R.id.tv_hint);
        recycle = findViewById(R.id.recycle);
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

    protected void setHint(String str) {
        tv_hint.setText(str);

    }

    /**
     * Type 1 disables pull-down refresh, 2 disables load-more, and any other value disables both;
     * setTrueRefresh turns both back on.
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

    protected void setTrueRefresh() {
        if (refresh == null) return;
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadmore(true);
    }

    protected void startRefresh() {
        if (refresh == null) return;
        refresh.startRefresh();
    }

    /**
     * Acts only on page 0, so an empty later page leaves the list already shown visible; true
     * shows the empty view.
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
        // Incremented before the check. For example, with pages 3, pages 1 and 2 are fetched and
        // the step to 3 stops with a no-data toast.
        PAGE = PAGE + 1;
        if (PAGE >= pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            getList();
        }
    }

    /**
     * Back to page 0, so showListData replaces the data and closeRefresh finishes the header
     * animation.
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
     * pages comes from the response and bounds onloadMore. Page 0 replaces the adapter data and
     * later pages append; a response at PAGE 2 is added after pages 0 and 1. A missing body or
     * failed response shows the empty view, which setGone does only on page 0.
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
                if (ToolUtils.isList(list)) {
                    setGone(false);
                } else {
                    setGone(true);
                }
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

    /**
     * Ends the pull animation when the dialog appears, and hideProgress ends it again when the
     * request finishes.
     */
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
     * Picks the animation from PAGE, so PAGE must still hold the page being loaded: 0 ends the
     * header, anything else ends the footer.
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
