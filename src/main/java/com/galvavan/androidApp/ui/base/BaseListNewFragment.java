/*
 * Base for fragments that show one server list in a RecyclerView inside a TwinklingRefreshLayout,
 * with pull-to-refresh and load-more. findRefresh wires the views and routes both gestures to
 * onrefresh and onloadMore, which set the page counter NEW_PAGE and call getList, the hook a
 * subclass uses to send the request. The reply comes back through showListData or showDataList,
 * which replace the adapter data on page 1 and append on later pages, update the page limit
 * new_pages and toggle the empty view. closeRefresh, run from both progress callbacks, stops
 * whichever animation matches the current page.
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

public abstract class BaseListNewFragment extends BaseMVPFragment {

    protected TwinklingRefreshLayout refresh;
    protected RecyclerView recycle;
    /**
     * Holds the object getAdapter returned, cast so setData and setMoreData can be called; it is
     * null until findRefresh runs, and the show methods use it without a check.
     */
    private BaseRecyclerAdapter adapter;
    // False while a requested later page has not arrived, so the next load-more asks for it again.
    private boolean lastPageLoaded = true;
    protected LinearLayout lin_empty;

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.Adapter getAdapter();


    /**
     * Must run after the layout exists and before any reply reaches the show methods; getAdapter
     * has to return a BaseRecyclerAdapter or the cast throws ClassCastException.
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
     * type 1 turns off pull-to-refresh only, 2 turns off load-more only, and any other value turns
     * off both.
     */
    protected void setNoRefresh(int type) {
        if (refresh != null) {
            if (type == 1) {
                refresh.setEnableRefresh(false);
            } else if (type == 2) {
                refresh.setEnableLoadmore(false);
            } else {
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadmore(false);
            }
        }
    }

    protected void startRefresh() {
        if (refresh != null) {
            refresh.startRefresh();
        }
    }

    protected void setGone(boolean type) {
        // Only page 1 decides the empty view, so an empty later page neither shows it over rows
        // already loaded nor hides it.
        if (lin_empty != null && NEW_PAGE == 1) {
            if (type) {
                lin_empty.setVisibility(View.VISIBLE);
            } else {
                lin_empty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty by default; a subclass overrides it to request page NEW_PAGE and hand the reply to one
     * of the show methods.
     */
    protected void getList() {

    }

    protected void onloadMore() {
        // Advance only when the last request succeeded; after a failure the same page is asked for
        // again, e.g. a failed page 3 leaves NEW_PAGE at 3 for the next pull.
        if (lastPageLoaded) {
            NEW_PAGE++;
        }
        // With new_pages 3 and page 3 loaded, the next pull makes NEW_PAGE 4, which closes the
        // footer and shows the no-data toast without sending a request.
        if (NEW_PAGE > new_pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);
        } else {
            lastPageLoaded = false;
            getList();
        }
    }

    protected void onrefresh() {
        NEW_PAGE = 1;
        lastPageLoaded = true;
        getList();
    }

    protected <T> void showListData(BaseModel<BasePageModel<T>> model) {
        if (model.isSuccess()) {
            // A success lets the next load-more move on to the following page.
            lastPageLoaded = true;
            BasePageModel<T> pageModel = model.getData();
            if (pageModel != null) {
                new_pages = pageModel.getPages();
                List<T> dataList = pageModel.getList();
                if (NEW_PAGE == 1) {
                    adapter.setData(dataList);
                } else {
                    adapter.setMoreData(dataList);
                }
                setGone(!ToolUtils.isList(dataList));
            } else {
                setGone(true);
            }
        } else {
            // lastPageLoaded keeps the value onloadMore left, so a later load-more retries this
            // page.
            setGone(true);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    protected <T> void showDataList(BaseModel<List<T>> model) {
        if (model.isSuccess()) {
            lastPageLoaded = true;
            List<T> tList = model.getData();
            if (NEW_PAGE == 1) {
                adapter.setData(tList);
            } else {
                adapter.setMoreData(tList);
            }
            // a full page means more pages may follow
            if (ToolUtils.isList(tList) && tList.size() >= SIZE) {
                // No page count comes back here, so 1000 leaves load-more open and 1 closes it:
                // after a short page 2, the next pull makes NEW_PAGE 3, which is above 1.
                new_pages = 1000;
            } else {
                new_pages = 1;
            }
            setGone(!ToolUtils.isList(tList));
        } else {
            setGone(true);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Both progress callbacks also end the pull animation, so it stops as soon as the shared
     * progress display starts or ends.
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

    protected void closeRefresh() {
        if (refresh != null) {
            // Page 1 is loaded by pull-to-refresh, so the header is finished; any later page came
            // from load-more, so the footer is.
            if (NEW_PAGE == 1) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }
}
