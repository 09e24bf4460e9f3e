/*
 * Fragment form of the same paged pull-to-refresh logic: pull-down resets the inherited PAGE to 0
 * and calls initData, and pull-up advances PAGE and calls initData until PAGE reaches the
 * inherited pages count. showListData stores the page count from a code-200 response, then
 * replaces the adapter rows on page 0 or appends them on later pages. closeRefresh finishes the
 * header when PAGE is 0 and the footer otherwise, so PAGE must still name the page that was
 * loading when it runs. Layout calls are skipped until setFresfresh stores the layout.
 */
package com.galvavan.androidApp.ui.base;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.BasePageModel;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.view.LoadMoreView;
import com.galvavan.androidApp.view.PullDownView;

import java.util.List;

public abstract class BaseRefreshFragment extends BaseMVPFragment {

    protected TwinklingRefreshLayout refresh;

    protected void setFresfresh(TwinklingRefreshLayout refresh) {
        this.refresh = refresh;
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
     * Value 1 disables pull-down, 2 disables load-more, and anything else disables both.
     */
    protected void setNoRefresh(int what) {
        if (refresh != null) {
            if (what == 1) {
                refresh.setEnableRefresh(false);
            } else if (what == 2) {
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

    /**
     * PAGE is incremented before the check. Past the end it is at least pages, and closeRefresh
     * finishes the load-more footer because PAGE is nonzero.
     */
    protected void onloadMore() {
        PAGE++;
        // Example: with pages 2, PAGE 1 becomes 2, which stops with a no-data toast instead of a
        // request.
        if (PAGE >= pages) {
            closeRefresh();
            ToastUtils.showNoData(activity);


        } else {
            initData();
        }
    }


    @Override
    public void showProgress() {
        super.showProgress();
        closeRefresh();
    }

    @Override
    public void hideProgress(String msg) {
        super.hideProgress(msg);
        closeRefresh();
    }

    protected void onrefresh() {
        PAGE = 0;
        initData();
    }

    protected void showListData(BaseModel<BasePageModel> data, BaseRecyclerAdapter mAdapter) {
        if (data.getCode() == 200) {
            BasePageModel bannerModel = data.getData();
            if (bannerModel != null) {
                pages = bannerModel.getPages();
                List daList = bannerModel.getList();

                if (PAGE == 0) {
                    mAdapter.setData(daList);
                } else {
                    mAdapter.setMoreData(daList);
                }
            }


        } else {
            // closeRefresh runs before the decrement so the footer is finished while PAGE is still
            // nonzero. With PAGE 1 the footer closes, then PAGE returns to 0, so the next pull-up
            // retries page 1.
            if (PAGE > 0) {
                ToastUtils.showShort(activity, data.getMessage());
                closeRefresh();
                PAGE--;

            }

        }
    }

    protected void closeRefresh() {
        if (refresh != null) {
            if (PAGE == 0) {
                refresh.finishRefreshing();
            } else {
                refresh.finishLoadmore();
            }
        }
    }


}
