/*
 * Shows the user's picture statistics and the entry points to their list, picture sets, edit
 * selection, custom labels and joined teams. Every entry first passes limits, which checks the
 * network and then the login. On start getData fetches the photographer card with flag 0, the
 * query button fetches it again with flag 1, and both replies land in getPhotographerCard. The
 * team entry asks the presenter for active teams and opens the group list only when that list is
 * non-empty.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.PhotographerCardBean;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.activity.CustomLabelActivity;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.ui.activity.MinePicEditSelectActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class MinePicActivity extends BaseMVPActivity {


    public static void startMinePicActivity(Context context) {
        context.startActivity(new Intent(context, MinePicActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_pic;
    }

    /**
     * Filled only by getPhotographerCard, after initView has bound them.
     */
    private TextView picCount, sharePicCount, picLabelCount, newTime;

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
    }

    @Override
    protected void initView() {
        setUserInfo();
        picCount = findViewById(R.id.picCount);
        sharePicCount = findViewById(R.id.sharePicCount);
        picLabelCount = findViewById(R.id.picLabelCount);
        newTime = findViewById(R.id.newTime);
        // Click handlers are attached to the inflate view after the count labels are found.
        getView(activity, inflate);
        inflate.findViewById(R.id.lin_group).setOnClickListener(v -> {
            if (limits(activity)) {
                showLoading(true);
                // The reply arrives in listTeamInfoActiveApp, which hides the loading indicator.
                mPresenter.listTeamInfoActiveApp();
            }
        });
        inflate.findViewById(R.id.query).setOnClickListener(v -> {
            if (limits(activity)) {
                showLocationProgress(true, "统计中…");
                mPresenter.getPhotographerCard(1, ContantParmer.getUserId());
            }
        });
    }

    @Override
    protected void getData() {
        // Without network or a session this skips the load silently, unlike limits, which shows
        // dialogs.
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            showLoading(true);
            mPresenter.getPhotographerCard(0, ContantParmer.getUserId());
        }
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> result) {
        showLoading(false);
        if (result.isSuccess()) {
            // A successful reply with an empty team list gives a toast and opens no screen.
            if (ToolUtils.isList(result.getData())) {
                MineJoinGroupListActivity.startActivity(activity);
            } else {
                ToastUtils.showToast("尚没有您参加的团队…");
            }
        } else {
            ToastUtils.showShort(activity, result.getMessage());
        }
    }


    @Override
    public void getPhotographerCard(BaseModel<PhotographerCardBean> result) {
        // Data is read before the loading indicator is hidden; null data shows the server message
        // and leaves the labels unchanged.
        PhotographerCardBean mbean = result.getData();
        showLoading(false);
        if (mbean != null) {
            picCount.setText(String.valueOf(mbean.getPicCount()));
            sharePicCount.setText(String.valueOf(mbean.getSharePicCount()));
            picLabelCount.setText(String.valueOf(mbean.getPicLabelCount()));
            newTime.setText(mbean.getNewTime());
        } else {
            ToastUtils.showToast(result.getMessage());
        }
    }

    public void getView(Activity activity, View inflate) {
        inflate.findViewById(R.id.lin_mine_pic).setOnClickListener(v -> {
            if (limits(activity)) {
                // lookPage false marks the list as the user's own, which MineMapView uses to show
                // its creation controls.
                MineListActivity.lookPage = false;
                MineListActivity.startMineListActivity(activity, ContantParmer.getUserId());
            }
        });
        inflate.findViewById(R.id.lin_mine_pics).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, PicsShareActivity.class));
            }
        });
        inflate.findViewById(R.id.lin_pic_setting).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, MinePicEditSelectActivity.class));
            }
        });
        inflate.findViewById(R.id.lin_label_custom).setOnClickListener(v -> {
            if (limits(activity)) {
                activity.startActivity(new Intent(activity, CustomLabelActivity.class));
            }
        });
    }

    /**
     * Returns true only when connected and logged in; the no-network dialog is given no callback.
     */
    public static boolean limits(Activity activity) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        } else {
            return MinePicActivity.goLogin(activity);
        }
    }

    /**
     * With an empty session it shows a login prompt whose confirm starts Main2Activity for result
     * with request code 1, and returns false, so the tapped action does not run now and the user
     * must tap again after logging in.
     */
    public static boolean goLogin(Activity activity) {
        if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
            PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    activity.startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                }
            });
            return false;
        } else {
            return true;
        }
    }
}
