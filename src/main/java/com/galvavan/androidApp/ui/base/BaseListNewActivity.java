/*
 * Base activity for a paged RecyclerView list with pull-down refresh and load-more, counting pages
 * from 1 in NEW_PAGE and bounding load-more by new_pages. findRefresh wires the views and routes
 * the gestures to onrefresh and onloadMore, which set NEW_PAGE and call the subclass's getList.
 * Three handlers take the response: showListData reads the page count from the server, while
 * showMinePicDataList and showDataList decide whether more pages exist from the list length
 * against SIZE. Each replaces data on page 1, appends on later pages and toggles the empty view.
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
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.ui.adapter.PicEditSelectAdapter;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.LoadMoreView;
import com.galvavan.androidApp.view.PullDownView;

import java.util.List;

public abstract class BaseListNewActivity extends BaseMVPActivity {

    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    private BaseRecyclerAdapter adapter;
    private LinearLayout lin_empty;
    private TextView tv_hint;

    /**
     * Must run after the content view is set; getAdapter must return a BaseRecyclerAdapter or the
     * cast fails.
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
     * Changes the empty view only on the first page, NEW_PAGE 1, so a short later page keeps the
     * list shown.
     */
    protected void setGone(boolean gone) {
        if (lin_empty == null) return;
        if (NEW_PAGE == 1) {
            if (gone) {
                lin_empty.setVisibility(View.VISIBLE);
            } else {
                lin_empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bound is inclusive: with new_pages 3, the step from 2 to 3 still fetches, and the step
     * to 4 stops with a no-data toast.
     */
    protected void onloadMore() {
        NEW_PAGE = NEW_PAGE + 1;
        if (NEW_PAGE > new_pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            getList();
        }
    }

    /**
     * Pages start at 1 here, so a refresh returns to 1 and the response replaces the list.
     */
    protected void onrefresh() {
        NEW_PAGE = 1;
        getList();
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.Adapter getAdapter();

    protected void getList() {

    }

    /**
     * Same flow as the other list bases but 1-based: new_pages takes the server's page count, page
     * 1 replaces the data and later pages append, and a null body or failure shows the empty view.
     */
    protected <T> void showListData(BaseModel<BasePageModel<T>> mode) {
        if (mode.isSuccess()) {
            BasePageModel<T> basePageModel = mode.getData();
            if (null != basePageModel) {
                new_pages = basePageModel.getPages();
                List<T> list = basePageModel.getList();
                if (NEW_PAGE == 1) {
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
            if (NEW_PAGE > 1) NEW_PAGE--;
        }
    }

    /**
     * Fills both this list's adapter and picEditSelectAdapter from the same response. A null
     * getData shows the empty view.
     */
    protected void showMinePicDataList(BaseModel<BasePageModel<MatchingImageBean>> mode,PicEditSelectAdapter picEditSelectAdapter) {
        // Page 1 replaces the data in both adapters and later pages append to both, so the two
        // stay in step.
        if (mode.isSuccess()) {
            if (null == mode.getData()) {
                setGone(true);
                return;
            }
            List<MatchingImageBean> list = mode.getData().getList();
            if (NEW_PAGE == 1) {
                adapter.setData(list);
                picEditSelectAdapter.setData(list);
            } else {
                adapter.setMoreData(list);
                picEditSelectAdapter.setMoreData(list);
            }
            // A short page ends paging. With SIZE 10, a page of 7 sets new_pages to 1, so the next
            // onloadMore moves NEW_PAGE past 1 and stops; a full page of 10 sets it to 1000 and
            // loading continues.
            if (!ToolUtils.isList(list) || list.size() < SIZE) {
                new_pages = 1;
            } else {
                new_pages = 1000;
            }
            setGone(!ToolUtils.isList(list));
        } else {
            setGone(true);
            ToastUtils.showShort(activity, mode.getMessage());
            // a failed later page is asked for again by the next load-more
            if (NEW_PAGE > 1) NEW_PAGE--;
        }
    }

    /**
     * For responses that are a plain list with no page data; whether more exists is decided by
     * list length against SIZE, as in showMinePicDataList.
     */
    protected <T> void showDataList(BaseModel<List<T>> mode) {
        if (mode.isSuccess()) {
            List<T> basePageModel = mode.getData();
            if (NEW_PAGE == 1) {
                adapter.setData(basePageModel);
            } else {
                adapter.setMoreData(basePageModel);
            }
            if (!ToolUtils.isList(basePageModel) || basePageModel.size() < SIZE) {
                new_pages = 1;
            } else {
                new_pages = 1000;
            }
            setGone(!ToolUtils.isList(basePageModel));
        } else {
            setGone(true);
            ToastUtils.showShort(activity, mode.getMessage());
            // a failed later page is asked for again by the next load-more
            if (NEW_PAGE > 1) NEW_PAGE--;
        }
    }

    /**
     * Ends the pull animation when the dialog shows, and hideProgress ends it again when the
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
     * NEW_PAGE 1 means a pull-down is running, so the header is finished; any later page ends the
     * footer.
     */
    protected void closeRefresh() {
        if (null != refresh) {
            if (NEW_PAGE == 1) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }
}
