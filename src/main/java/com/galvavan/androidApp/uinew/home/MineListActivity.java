/*
 * Shows a user's picture statistics and a grouped list of their pictures, either for the signed-in
 * user's own grouping page or for a followed photographer's public statistics, chosen by the
 * static lookPage flag. The static userId set by startMineListActivity, together with lookPage, is
 * also read by MineListMapActivity. initView loads the self-introduction text, and getData
 * requests the card. The getPhotographerCard override fills the count labels and then requests the
 * group summaries, which picSumInfoList hands to the adapter. Tapping a group or sub-group opens
 * MineListMapActivity for it.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PhotographerCardBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.activity.IdBean;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.home.adapter.MineListAdapter;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Static fields hold the user being viewed, so they must be set before the activity starts, and
 * they are shared by every instance and by the map screen.
 */
public class MineListActivity extends BaseMVPActivity {
    public static String userId;
    public static String userName;
    public static boolean isMine;
    public static boolean lookPage;
    private MineListAdapter adapter;
    private TextView tv_attention_no;
    private TextView picCount;
    private TextView picCount2;
    private TextView newTime;

    public static void startMineListActivity(Context context, String userId) {
        MineListActivity.userId = userId;
        // isMine is true only when the given id equals the signed-in user's id; a null userId
        // throws here because equals is called on it.
        isMine = userId.equals(ContantParmer.getUserId());
        context.startActivity(new Intent(context, MineListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        if (lookPage) {
            //关注者信息统计
            setTopTitle("关注者信息统计");
        } else {
            //图片分类分组
            setTopTitle("图片分类分组");
        }
        RecyclerView recyclerView = findViewById(R.id.recycle);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new MineListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                NearbyImageBean imageBean = adapter.getChoseData(pos);
                // Groups with no pictures are ignored; otherwise -1 is passed as the sub-position,
                // which MineListMapActivity treats as the whole-group, footprint view.
                if (imageBean.picCount == 0) {
                    return;
                }
                MineListMapActivity.startActivity(activity, imageBean, -1);
            }

            @Override
            public void onChildListener(int subPOs, int pos) {
                NearbyImageBean imageBean = adapter.getChoseData(pos);
                // A child tap passes its own index, which MineListMapActivity uses to index the
                // group's sumList.
                MineListMapActivity.startActivity(activity, imageBean, subPOs);
            }
        }));
        picCount = findViewById(R.id.picCount);
        picCount2 = findViewById(R.id.picCount2);
        newTime = findViewById(R.id.newTime);
        tv_attention_no = findViewById(R.id.tv_attention_no);
        TextView introduce = findViewById(R.id.introduce);
        introduce.setText(lookPage ? "介绍自己" : "自我介绍");
        View tv_hint_3 = findViewById(R.id.tv_hint_3);
        tv_hint_3.setVisibility(lookPage ? View.GONE : View.VISIBLE);
        tv_attention_no.setVisibility(lookPage ? View.VISIBLE : View.GONE);
        // The unfollow button is hidden when viewing oneself, even on the follower page.
        if (userId.equals(ContantParmer.getUserId())) {
            tv_attention_no.setVisibility(View.GONE);
        }

        findViewById(R.id.query).setOnClickListener(view -> {
            // The card is re-fetched only when limit() returns true; the progress label stays up
            // until the card result is handled.
            if (limit()) {
                showLocationProgress(true, "统计中…");
                mPresenter.getPhotographerCard(1, userId);
            }
        });

        introduce.setOnClickListener(view -> {
            if (!lookPage) {
                // The owner gets an editable dialog; a viewer gets a read-only one, with
                // placeholder text when no introduction has loaded or it is empty.
                showIntroduceDialog(activity, this.introduce);
            } else {
                showIntroduceShowDialog(activity, TextUtils.isEmpty(this.introduce) ? "您关注的朋友，尚未介绍自己…" : this.introduce);
            }
        });
        tv_attention_no.setOnClickListener(view -> PopUtils.newIntence().showNormalDialog(activity, false, "取消关注该摄影师？", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                Map<String, Object> stringObjectMap = new HashMap<>();
                // Unfollow request keyed by the viewed user's id; on reply, focus() shows the
                // server message and closes this screen.
                stringObjectMap.put("shootLocId", userId);
                stringObjectMap.put("type", 0);
                stringObjectMap.put("status", 2);
                mPresenter.focus(stringObjectMap);
            }
        }));
        // Loads the introduction early so the introduce button has text to show; until the result
        // arrives the field is null, which the viewer path treats as empty.
        mPresenter.getPhotographerCardIntro(userId);
    }

    @Override
    public void focus(BaseModel<IdBean> baseModel) {
        showLoading(false);
        ToastUtils.showToast(baseModel.getMessage());
        finish();
    }

    @Override
    public void getPhotographerCardIntro(BaseModel<NearbyImageBean> baseModel) {
        // A missing payload is stored as an empty string, so the viewer sees the placeholder text.
        if (baseModel.getData() == null) {
            this.introduce = "";
        } else {
            this.introduce = ToolUtils.getString(baseModel.getData().introduce);
        }
    }

    @Override
    protected void getData() {
        showLoading(true);
        // The card is requested only with a network connection and a non-empty session id.
        if (NetworkUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(ContantParmer.getSessionId())) {
            mPresenter.getPhotographerCard(0, userId);
        }
    }

    @Override
    public void getPhotographerCard(BaseModel<PhotographerCardBean> baseModel) {
        // The group list is requested before the card is checked, so it loads even when the card
        // payload is null.
        mPresenter.picSumInfoList(userId, lookPage ? 1 : 0);
        PhotographerCardBean bean = baseModel.getData();
        showLoading(false);
        if (bean != null) {
            if (lookPage) {
                //“XXX”已上传 42张公开浏览图片
                //可地图显示与导航的机位图片 2 张，无机位信息图片 40 张
                picCount.setText("“" + userName + "”已上传 " + bean.getOpenPicCount() + " 张公开浏览图片:");
                // The no-location count is derived, not fetched: 10 public pictures with 3
                // navigable gives 7 without location.
                picCount2.setText("可地图显示与导航的机位图片 " + bean.getOpenNavigationPicCount() +
                        " 张,无机位信息图片 " + (bean.getOpenPicCount() - bean.getOpenNavigationPicCount()) + " 张");
            } else {
                //您已上传 xx 张图片:
                picCount.setText("您已上传 " + bean.getPicCount() + " 张图片:");
                picCount2.setText("可地图显示与导航的机位图片 " + bean.getNavigationPicCount() +
                        " 张,无机位信息图片 " + (bean.getPicCount() - bean.getNavigationPicCount()) + " 张");
            }
            newTime.setText(bean.getNewTime());
        } else {
            ToastUtils.showToast(baseModel.getMessage());
        }
    }

    @Override
    public void picSumInfoList(BaseModel<List<NearbyImageBean>> baseModel) {
        List<NearbyImageBean> beans = baseModel.getData();
        adapter.setData(beans);
    }

    private String introduce;

    /**
     * The 1000-character check rejects the save and keeps the dialog open; a valid text is stored
     * locally before the update request so that reopening shows it at once. The dialog closes when
     * the keyboard is hidden, and the keyboard is requested 300 ms after show() and
     * requestFocus().
     */
    public void showIntroduceDialog(Activity context, String introduce) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_mine_introduce, null);
        final EditText ed_content = view.findViewById(R.id.ed_content);
        ed_content.setText(introduce);
        view.findViewById(R.id.tv_close).setOnClickListener(view1 -> dialog.dismiss());
        view.findViewById(R.id.tv_save).setOnClickListener(view12 -> {
            String content = ed_content.getText().toString();
            if (content.length() > 1000) {
                ToastUtils.showToast("介绍自己，限1000字…");
                return;
            }
            this.introduce = content;
            showLoading(true);
            mPresenter.updatePhotographerCardIntro(content);
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
        ed_content.setFocusable(true);
        ed_content.setFocusableInTouchMode(true);
        ed_content.requestFocus();
        KeyboardVisibilityEvent.setEventListener(
                context,
                isOpen -> {
                    if (!isOpen) {
                        dialog.dismiss();
                    }
                });
        new Handler().postDelayed(() -> ToolUtils.showSoft(context), 300);
    }

    /**
     * The text field is made non-focusable, so the dialog is display-only and closes on tv_save.
     */
    public void showIntroduceShowDialog(Activity context, String introduce) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_mine_introduce_show, null);
        final EditText ed_content = view.findViewById(R.id.ed_content);
        ed_content.setText(introduce);
        ed_content.setFocusable(false);
        ed_content.setFocusableInTouchMode(false);

        view.findViewById(R.id.tv_save).setOnClickListener(view12 -> {
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    @Override
    public void updatePhotographerCardIntro(BaseModel baseModel) {
        showLoading(false);
        ToastUtils.showToast(baseModel.getMessage());
    }
}
