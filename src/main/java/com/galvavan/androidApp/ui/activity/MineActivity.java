/*
 * The personal-center screen: starActivity opens it only when the network is up, initView wires
 * the rows, and getData runs setLoginState, which reads the stored session id and either shows the
 * login label or asks the presenter for user info. The reply fills the header in getUserInfo.
 * Clicks reach onViewClick, which refuses everything while offline and otherwise opens screens,
 * asks the presenter for a version check or an account cancellation, or shows dialogs. The logout
 * confirmation and a successful cancellation both end in outLogin, which clears local group data
 * and stored ids, broadcasts OUT_LOGIN and closes the activity stack. LOGIN and action_updata_user
 * broadcasts rerun getData so the header stays current.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.bean.VersionBean;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.receiver.MyBroadcastReceiver;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ActivityControl;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.DataCleanManager;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

public class MineActivity extends BaseMVPActivity {
    /**
     * Header views are filled by getUserInfo and reset by outLogin. The text of tv_finish also
     * serves as the login-state flag that the tv_finish click branch reads.
     */
    private ImageView iv_photo;
    private TextView tv_finish;
    private TextView tv_name;

    /**
     * The screen opens only when NetworkUtils.isNetworkConnected returns true. Otherwise the no-signal dialog is
     * shown and nothing is started.
     */
    public static void starActivity(Context context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            context.startActivity(new Intent(context, MineActivity.class));
        } else {
            PopUtils.newIntence().showNormalDialog(context, true, "无手机信号或Wifi，当前功能不能使用。", null);
        }
    }

    protected void initView() {
        findTopBar();
        setTopTitle("个人中心");
        iv_photo = findViewById(R.id.iv_photo);
        tv_name = findViewById(R.id.tv_name);
        tv_finish = findViewById(R.id.tv_finish);
        // tv_finish and every row below use this activity as listener, so their clicks go through
        // onViewClick's network check and switch. Each id registered here has a case there.
        tv_finish.setOnClickListener(this);
        findViewById(R.id.ll_me).setOnClickListener(this);
        findViewById(R.id.ll_qchx).setOnClickListener(this);
        findViewById(R.id.ll_zdts).setOnClickListener(this);
        findViewById(R.id.ll_gywm).setOnClickListener(this);
        findViewById(R.id.ll_ewm).setOnClickListener(this);
        findViewById(R.id.ll_zx).setOnClickListener(this);
        findViewById(R.id.ll_fwxy).setOnClickListener(this);
        findViewById(R.id.ll_yszc).setOnClickListener(this);
        findViewById(R.id.ll_qxgl).setOnClickListener(this);
        findViewById(R.id.ll_bangding).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.ll_pic).setOnClickListener(this);
        findViewById(R.id.ll_comment).setOnClickListener(this);

        // The two attention rows use their own lambdas instead of onViewClick, so they open
        // AttentionActivity with 0 or 1 without the offline check.
        findViewById(R.id.lin_attention1).setOnClickListener(v -> {
             AttentionActivity.startActivity(activity,0);
        });
        findViewById(R.id.lin_attention2).setOnClickListener(v -> {
            AttentionActivity.startActivity(activity,1);
        });
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        // The check runs before the switch, so every row routed here is blocked while offline,
        // including logout and cache clearing.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", new OnSelectListenerImpl());
            return;
        }
        // It is declared before the switch because all case labels share one scope. Only the
        // ll_qchx branch assigns it.
        String cacheSize;
        switch (view.getId()) {
            case R.id.ll_gywm:
                // WebActivity is launched with TYPE 2 here, 3 for ll_fwxy and 4 for ll_yszc. The
                // number is the only thing that differs between the three launches.
                startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 2));
                break;
            case R.id.ll_ewm:
                startActivity(new Intent(activity, MyQcCodeActivity.class));
                break;
            case R.id.ll_zdts:
                startActivity(new Intent(activity, ExplainActivity.class));
                break;
            case R.id.ll_fwxy:
                startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 3));
                break;
            case R.id.ll_yszc:
                startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 4));
                break;
            case R.id.ll_qxgl:
                SysUtil.goAppInfo(activity);
                break;
            case R.id.ll_pic:
                startActivity(new Intent(activity, MinePicEditSelectActivity.class));
                break;
            case R.id.ll_bangding:
                startActivity(new Intent(activity, BindActivity.class));
                break;
            case R.id.ll_update:
                // Sends the installed version name, and the server's answer arrives in appEdition.
                mPresenter.appEdition(SysUtil.getVersionName(activity));
                break;
            case R.id.ll_me:
                startActivity(new Intent(activity, MeActivity.class));
                break;
            case R.id.ll_qchx:
                cacheSize = DataCleanManager.getTotalCacheSize(activity);
                // A size string equal to "0K" means nothing to clear and ends with a toast. Any
                // other string opens a confirm dialog that shows the size, and only confirming it
                // clears the cache.
                if (ToolUtils.getString(cacheSize).equals("0K")) {
                    ToastUtils.showShort(activity, "没有可清除的缓存");
                    return;
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, ToolUtils.getString(cacheSize), "是否清除缓存？",
                            false, new OnSelectListenerImpl() {
                                @Override
                                public void onConfig() {
                                    DataCleanManager.clearAllCache(activity);
                                    ToastUtils.showShort(activity, "清除成功");
                                }
                            });
                }
                break;
            case R.id.ll_zx:
                // Two nested confirmations guard this branch. Only confirming both dialogs reaches
                // mPresenter.cancellationUser, whose reply is handled in cancellationUser.
                PopUtils.newIntence().showCancellationDialog(activity, "账户注销不可恢复，确定要注销吗？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        PopUtils.newIntence().showCancellationDialog(activity, "再次确认要注销账户吗？", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                mPresenter.cancellationUser();
                            }
                        });
                    }
                });
                break;
            case R.id.ll_comment:
                PopUtils.newIntence().showNormalDialog(activity, true, "请微信联系: demo-contact", null);
                break;
            case R.id.tv_finish:
                //登录或退出登录
                if (tv_finish.getText().toString().equals("登录")) {
                    startActivity(new Intent(activity, Main2Activity.class));
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, false, "确定要退出登录嘛?", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            outLogin();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void appEdition(BaseModel<VersionBean> model) {
        // A dialog appears only for a successful model with non-null data. A whetherUpdate of 1
        // reports a newer version, and any other value reports the current one as latest. A failed
        // model shows nothing.
        if (model.isSuccess()) {
            VersionBean data = model.getData();
            if (data != null) {
                if (data.getWhetherUpdate() == 1) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "已有新版本。请前往手机应用市场/应用商店、或腾讯应用宝升级。", null);
                } else {
                    PopUtils.newIntence().showNormalDialog(activity, true, "您目前使用的已是最新版本。", null);
                }
            }
        }
    }

    @Override
    public void cancellationUser(BaseModel model) {
        // The server message is toasted whether or not cancellation succeeded. On success the
        // local logout runs first, and it finishes this activity.
        if (model.isSuccess()) {
            outLogin();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    protected void getData() {
        setLoginState();
    }

    private void setLoginState() {
        // A null or empty session id counts as logged out. Otherwise the button switches to the
        // logout label at once, while the name and avatar wait for getUserInfo.
        String type = StorageUtil.getSetting(activity, ContantParmer.SESSIONID);
        if (TextUtils.isEmpty(type)) {
            tv_finish.setText("登录");
        } else {
            mPresenter.getMyUserInfo();
            tv_finish.setText("退出登录");
        }
    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {
        if (model.isSuccess()) {
            UserInfoBean data = model.getData();
            if (data != null) {
                // The avatar path from the bean is appended to a fixed image base. The bean is
                // then stored in Constant so other code can read it, and outLogin resets it to
                // null.
                GlideUtils.loadImageCircle(activity, "http://cdn.example/imageUploadPath3" + data.getAvatar(), iv_photo);
                tv_name.setText(ToolUtils.getString(data.getUserName(), "点击设置昵称"));
                Constant.setmUserBean(data);
            }
        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    protected void registerMyReceiver(String[] data) {
        // The passed array is ignored, so this screen always registers for exactly these two
        // actions.
        super.registerMyReceiver(new String[]{"LOGIN", "action_updata_user"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        if (intent != null) {
            String action = intent.getAction();
            // Both actions reload the login state through getData. Any other action only reaches
            // the super handler.
            if (ToolUtils.getString(action).equals("LOGIN") || ToolUtils.getString(action).equals("action_updata_user")) {
                getData();
            }
        }
    }

    private void outLogin() {
        // Order of the logout: delete the four sets of local group data, reset the header views,
        // empty the stored session and user ids, drop the cached bean, broadcast OUT_LOGIN, then
        // pop the activity stack and finish.
        DaoUtlis.DelMyGroupList();
        DaoUtlis.deleteGroupUploading();
        DaoUtlis.deleteGroupTrack();
        DaoUtlis.DelMyGroup();
        StorageUtil.saveSetting(activity, "group_location", false);
        tv_finish.setText("登录");
        tv_name.setText("未登录");
        GlideUtils.loadImageCircle(activity, R.mipmap.morentouxiang, iv_photo);
        // Storing an empty string makes TextUtils.isEmpty in setLoginState true on the next load,
        // so the screen opens in the logged-out state.
        StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, "");
        StorageUtil.saveSetting(activity, ContantParmer.USERID, "");
        Constant.setmUserBean(null);
        MyBroadcastReceiver.sendActionUpData(activity, "OUT_LOGIN", new Bundle());
        ActivityControl.popAllActivityOne();
        finish();
    }
}
