/*
 * Shows and changes whether the account is linked to WeChat and QQ. On open it registers with
 * EventBus and requests user info; the two flags in that reply set the two status labels. Tapping
 * a linked row offers to unlink it through cancelUserThree, with openType 0 for WeChat and 1 for
 * QQ. Tapping an unlinked row starts that platform's login. Login results arrive as QQUserInfo or
 * WXUserInfo events, and their ids are AES-encrypted and sent through updateUserThree. A
 * successful unlink or link asks for user info again, so the labels stay in step with the server.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvavan.androidApp.App;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.QQBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.third.QQBaseUiListener;
import com.galvavan.androidApp.third.QQUserInfo;
import com.galvavan.androidApp.third.WXUserInfo;
import com.galvavan.androidApp.third.WXUtils;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.AESUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BindActivity extends BaseMVPActivity {
    private LinearLayout ll_wx, ll_qq;
    private TextView tv_qq, tv_wx;
    private String wxOpenID;
    private String qqOpenID;
    private String wxUnionid;
    private String qqUnionid;

    /**
     * Created anew on each QQ link tap and passed both to the login call and to
     * Tencent.onActivityResultData. It is null until the first QQ tap.
     */
    private QQBaseUiListener mIUiListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("账号绑定");
        ll_wx = findViewById(R.id.ll_wx);
        ll_qq = findViewById(R.id.ll_qq);
        tv_qq = findViewById(R.id.tv_qq);
        tv_wx = findViewById(R.id.tv_wx);
        ll_qq.setOnClickListener(this);
        ll_wx.setOnClickListener(this);
        // Paired with the unregister in onDestroy, so events only reach this screen while it
        // exists.
        EventBus.getDefault().register(this);
        mPresenter.getUserInfo();
    }

    @Override
    protected void getData() {

    }

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {
        super.getUserInfo(model);
        if (model.isSuccess()) {
            UserInfoBean bean = model.getData();
            // Only a flag value of exactly 1 counts as linked; any other value shows the unlinked
            // text.
            if (bean.getQqOpenId() == 1) {
                tv_qq.setText("已绑定");
            } else {
                tv_qq.setText("未绑定");
            }
            if (bean.getWeChatOpenId() == 1) {
                tv_wx.setText("已绑定");
            } else {
                tv_wx.setText("未绑定");
            }
        } else {
            ToastUtils.showLong(activity, model.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_wx:
                // The label text is the link state: a row showing the linked literal offers to
                // unlink, and any other text starts linking. For that reason the labels are set
                // only from the getUserInfo reply.
                if (tv_wx.getText().toString().equals("已绑定")) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "是否解除绑定？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("openType", 0);
                            mPresenter.cancelUserThree(map);
                        }
                    });
                    // Returning here, rather than breaking, means the login below never starts for
                    // a row that is already linked.
                    return;
                }
                WXUtils.getInstance().loginWeixin(this);
                break;
            case R.id.ll_qq:
                if (tv_qq.getText().toString().equals("已绑定")) {
                    PopUtils.newIntence().showNormalDialog(activity, false, "是否解除绑定？", new OnSelectListenerImpl() {
                        @Override
                        public void onConfig() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("openType", 1);
                            mPresenter.cancelUserThree(map);
                        }
                    });
                    return;
                }
                mIUiListener = new QQBaseUiListener();
                Toast.makeText(activity, "正在登录QQ", Toast.LENGTH_SHORT).show();
                // Requests the "all" scope. The result comes back through onActivityResult and
                // then as a QQUserInfo event.
                App.mTencent.login(activity, "all", mIUiListener);
                break;
        }
    }

    @Override
    public void cancelUserThree(BaseModel model) {
        // Success requests user info again so the label flips. The server message is shown whether
        // the request worked or not.
        super.cancelUserThree(model);
        if (model.isSuccess()) {
            mPresenter.getUserInfo();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }

    //    授权回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is forwarded to the Tencent SDK, with the listener from the last
        // QQ tap; other codes go only to super. Forwarding happens before the super call.
        switch (requestCode) {
            case 11101:
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs on a background thread because of ThreadMode.BACKGROUND. It looks up the union id with
     * the current QQ token and only then sends the link request. onError and onCancel are empty,
     * so a failed lookup sends nothing and shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void qqLogin(final QQUserInfo userInfo) {
        UnionInfo unionInfo = new UnionInfo(BindActivity.this, App.mTencent.getQQToken());
        unionInfo.getUnionId(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                // The SDK response is cast to JSONObject, turned into a string and parsed again
                // with Gson into a QQBean to read the openid and unionid.
                QQBean qqBean = new Gson().fromJson(String.valueOf(jsonObject), QQBean.class);
                qqOpenID = qqBean.getOpenid();
                qqUnionid = qqBean.getUnionid();
                Map<String, Object> map = new HashMap<>();
                // Both ids are AES-encrypted before they are sent; openType 1 marks QQ, the same
                // code the unlink request uses.
                map.put("openId", AESUtils.encrypt(qqOpenID));
                map.put("unionid", AESUtils.encrypt(qqUnionid));
                map.put("openType", 1);
                mPresenter.updateUserThree(map);
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(final WXUserInfo wxUserInfo) {
        wxOpenID = wxUserInfo.getOpenid();
        wxUnionid = wxUserInfo.getUnionid();
        Map<String, Object> map = new HashMap<>();
        map.put("openId", AESUtils.encrypt(wxOpenID));
        map.put("unionid", AESUtils.encrypt(wxUnionid));
        map.put("openType", 0);
        mPresenter.updateUserThree(map);
        Log.e("---wx", "====1");
    }

    @Override
    public void updateUserThree(BaseModel model) {
        // A successful link requests user info again to refresh the labels, and the message is
        // shown either way.
        if (model.isSuccess()) {
            mPresenter.getUserInfo();
        }
        ToastUtils.showShort(activity, model.getMessage());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册
    }
}
