/*
 * Drives the login screen. The user signs in with a phone number and SMS code, with an account
 * number and password, or through the QQ or WX third-party flows. Every path is blocked until the
 * agreement checkbox is ticked. Clicks build AES-encrypted parameter maps for the presenter, whose
 * replies come back through sign_in, getAuthenticationCode and appRegisterThree. Third-party
 * profile data arrives as EventBus events, so the activity registers in initView and unregisters
 * in onDestroy. A successful login stores the token, the login JSON and the user id, broadcasts a
 * LOGIN refresh and opens MainActivity with type 3.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galvavan.androidApp.App;
import com.galvavan.androidApp.MainActivity;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.LoginBean;
import com.galvavan.androidApp.bean.QQBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.receiver.MyBroadcastReceiver;
import com.galvavan.androidApp.third.QQBaseUiListener;
import com.galvavan.androidApp.third.QQUserInfo;
import com.galvavan.androidApp.third.WXUserInfo;
import com.galvavan.androidApp.third.WXUtils;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.AESUtils;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.CountDownTimerUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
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

public class Main2Activity extends BaseMVPActivity {


    private EditText ed_phone, ed_code, ed_number, ed_psd;
    private ImageView iv_select;
    /**
     * Agreement checkbox state; it starts false, so every login path is refused until iv_select is
     * tapped once.
     */
    private boolean isSelect;
    private CountDownTimerUtils countDownTimerUtils;
    //qq
    private QQBaseUiListener mIUiListener;
    /**
     * Ids taken from the QQ union-id reply in qqLogin and sent encrypted to appRegisterThree;
     * wxLogin fills the pair below from its event in the same way.
     */
    private String qqOpenID, qqUnionid;
    private String wxOpenID, wxUnionid;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("登录");
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        iv_select = findViewById(R.id.iv_select);
        ed_number = findViewById(R.id.ed_number);
        ed_psd = findViewById(R.id.ed_psd);
        ed_number = findViewById(R.id.ed_number);
        ed_psd = findViewById(R.id.ed_psd);
        // Prefills the account field with the number saved by the previous login() call.
        ed_number.setText(ToolUtils.getString(StorageUtil.getSetting(activity,"login_number")));


        iv_select.setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_forgetPsw).setOnClickListener(this);


        TextView tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        // The countdown drives tv_code and is started only after the server accepts a code request
        // in getAuthenticationCode.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 180000, 1000);
        // Registration has to happen before any QQ or WX event is posted, otherwise qqLogin and
        // wxLogin never run.
        EventBus.getDefault().register(this);


        TextView tv_agreement = findViewById(R.id.tv_agreement);

        RegisterHelp.setAgreement(activity, tv_agreement);


        // Login is attempted only when isSelect() confirms the agreement; when it does not,
        // isSelect() shows the reminder toast itself.
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            if (isSelect()) {
                login();
            }

        });

    }

    /**
     * Chooses the login method from the four fields, checking the SMS pair first. For example,
     * with the phone filled, the code empty and both account and password filled, the SMS branch
     * fails and the password branch sends sign_in.
     */
    private void login() {
        String mobile = ed_phone.getText().toString();
        String code = ed_code.getText().toString();
        String number = ed_number.getText().toString();
        String psw = ed_psd.getText().toString();
        // All four fields empty means no method was chosen.
        if (TextUtils.isEmpty(number) && TextUtils.isEmpty(psw) && TextUtils.isEmpty(mobile) && TextUtils.isEmpty(code)) {
            ToastUtils.showShort(activity, "请选择一种登录方式");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A complete phone and code pair wins even when account and password are also filled.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)) {
            params.put("mobile", AESUtils.encrypt(mobile));
            params.put("smsCode", AESUtils.encrypt(code));
            params.put("terminal", "android");
            mPresenter.userSmsCheckLogin(params);
        } else if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(psw)) {
            params.put("username", AESUtils.encrypt(number));
            params.put("password", AESUtils.encrypt(psw));
            params.put("terminal", "android");
            mPresenter.sign_in(params);
        } else if (!TextUtils.isEmpty(mobile) && TextUtils.isEmpty(code)) {
            ToastUtils.showShort(activity, "请输入验证码");
            return;
        } else if (!TextUtils.isEmpty(number) && TextUtils.isEmpty(psw)) {
            ToastUtils.showShort(activity, "请输入密码");
            return;
        } else {
            ToastUtils.showShort(activity, "请选择一种登录方式");
            return;
        }
        // Reached only after a request was sent, because every other branch returns early and
        // skips the spinner and storage. The account field is saved whichever branch ran, so an
        // SMS login stores whatever that field holds, possibly empty.
        showLoading(true);
        StorageUtil.saveSetting(activity,"login_number",number);
        StorageUtil.saveSetting(activity,"login_psw","");
    }

    @Override
    public void sign_in(BaseModel<LoginBean> body) {
        showLoading(false);
        if (body.isSuccess()) {
            UserInfoBean userInfoLoginReturn = body.getData().getUserInfoLoginReturn();
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, userInfoLoginReturn.getAccessToken());
            StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(body.getData()));
            Constant.setmUserBean(userInfoLoginReturn);
            StorageUtil.saveSetting(activity, ContantParmer.USERID, userInfoLoginReturn.getUserId() + "");
            Bundle _bundle = new Bundle();
            MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", _bundle);//登录成功刷新
            startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
            finish();
        } else {
            ToastUtils.showShort(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // The listener is replaced before each login, so onActivityResult always forwards to
            // the one passed to this login call.
            case R.id.iv_qq:
                if (isSelect()) {
                    mIUiListener = new QQBaseUiListener();
                    Toast.makeText(activity, "正在登录QQ", Toast.LENGTH_SHORT).show();
                    App.mTencent.login(activity, "all", mIUiListener);
                }
                break;
            case R.id.iv_select:
                // Toggles the agreement flag and swaps the tick image to match.
                if (!isSelect) {
                    iv_select.setImageResource(R.mipmap.xuan4);
                    isSelect = true;
                } else {
                    iv_select.setImageResource(R.mipmap.xuan3);
                    isSelect = false;
                }
                break;
            case R.id.iv_wx:
                if (isSelect()) {
                    WXUtils.getInstance().loginWeixin(this);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_code:
                // Only the length is checked; any 11-character input is sent with type 3.
                if (ed_phone.getText().toString().length() == 11) {
                    mPresenter.getAuthenticationCode(ed_phone.getText().toString(),3);
                } else {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                }
                break;
            case R.id.tv_finish:
                // Skipping login opens MainActivity with the same type extra a successful login
                // uses.
                startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
                finish();
                break;
            case R.id.tv_forgetPsw:
                startActivity(new Intent(activity, ForgetPswActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;


        }
    }

    @Override
    public void getAuthenticationCode(BaseModel body) {
        if (body.isSuccess()) {
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, body.getMessage());
    }


    /**
     * Returns the agreement flag and also shows the agreement reminder whenever the flag is false,
     * so callers need no toast of their own.
     */
    public boolean isSelect() {
        if (!isSelect) {
            ToastUtils.showShort(activity, "请阅读并同意《用户服务协议》《隐私政策》");
        }

        return isSelect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login request code
        if (requestCode == 11101) {
            // Forwarded before super so the SDK can deliver the QQ login result to mIUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //qq信息回调
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void qqLogin(QQUserInfo info) {
        // Runs on an EventBus background thread. It asks the SDK for the union id with the token
        // held by App.mTencent, then posts the encrypted openid, unionid and nickname with
        // openType 1 to appRegisterThree.
        UnionInfo mUnionInfo = new UnionInfo(Main2Activity.this, App.mTencent.getQQToken());
        mUnionInfo.getUnionId(new IUiListener() {
            @Override
            public void onComplete(Object response) {

                // The reply is serialised back to a string and parsed into QQBean to read openid
                // and unionid.
                JSONObject json = (JSONObject) response;
                QQBean bean = new Gson().fromJson(String.valueOf(json), QQBean.class);
                qqOpenID = bean.getOpenid();
                qqUnionid = bean.getUnionid();

                Map<String, Object> map = new HashMap<>();
                map.put("openId", AESUtils.encrypt(qqOpenID));
                map.put("unionid", AESUtils.encrypt(qqUnionid));
                map.put("openType", 1);
                map.put("userName", AESUtils.encrypt(info.getNickname()));
                mPresenter.appRegisterThree(map);

            }

            // Errors and cancellation are ignored, so the user gets no message and stays on the
            // login screen.
            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Also runs on a background thread. Unlike the QQ path, openid and unionid come straight from
     * the event with no extra SDK call, and openType 0 marks this provider to the server.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void wxLogin(WXUserInfo info) {
        wxOpenID = info.getOpenid();
        wxUnionid = info.getUnionid();
        Map<String, Object> map = new HashMap<>();
        map.put("openId", AESUtils.encrypt(wxOpenID));
        map.put("unionid", AESUtils.encrypt(wxUnionid));
        map.put("openType", 0);
        map.put("userName", AESUtils.encrypt(info.getNickname()));
        mPresenter.appRegisterThree(map);
    }

    /**
     * Shared reply for both third-party flows; it stores the session the same way sign_in does
     * before choosing where to go next.
     */
    @Override
    public void appRegisterThree(BaseModel<LoginBean> body) {
        if (body.isSuccess()) {
            UserInfoBean userInfoLoginReturn = body.getData().getUserInfoLoginReturn();
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, userInfoLoginReturn.getAccessToken());
            StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, new Gson().toJson(body.getData()));
            Constant.setmUserBean(userInfoLoginReturn);
            StorageUtil.saveSetting(activity, ContantParmer.USERID, userInfoLoginReturn.getUserId() + "");
            // A firstRegister of 0 goes straight to MainActivity. Any other value first shows the
            // login dialog and navigates only when the dialog confirms through onConfig.
            if (userInfoLoginReturn.getFirstRegister() == 0) {
                Bundle _bundle = new Bundle();
                MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", _bundle);//登录成功刷新
                startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
                finish();
                ToastUtils.showShort(activity, body.getMessage());
            } else {
                PopUtils.newIntence().showLoginDialog(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        Bundle _bundle = new Bundle();
                        MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", _bundle);//登录成功刷新
                        startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
                        finish();
                    }
                });
            }
        } else {
            // Failures with code 20209 are dropped with no message; every other failure shows the
            // server message in a dialog.
            if (body.getCode() != 20209) {
                PopUtils.newIntence().showNormalDialog(activity, true, body.getMessage(), null);
            }
        }


    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; after this no EventBus event reaches qqLogin or
        // wxLogin.
        EventBus.getDefault().unregister(this);
    }


}
