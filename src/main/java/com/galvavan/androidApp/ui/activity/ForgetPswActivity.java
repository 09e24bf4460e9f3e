/*
 * Resets a forgotten password in two steps. tv_code asks the server to text a code to the typed
 * phone and, on success, starts a countdown on that button. tv_finish checks the three fields and
 * sends them, each encrypted through AESUtils, to retrievePwd. Each answer's message is shown
 * whatever the outcome, and the screen closes only when the reset succeeds.
 */
package com.galvavan.androidApp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.AESUtils;
import com.galvavan.androidApp.utils.CountDownTimerUtils;
import com.galvavan.androidApp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码: phone, SMS code and a new password, sent encrypted like the login fields.
 */
public class ForgetPswActivity extends BaseMVPActivity {
    private EditText ed_phone, ed_code, ed_psd;
    private TextView tv_code;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("找回密码");
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);
        ed_psd = findViewById(R.id.ed_psd);
        tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        // The countdown runs on tv_code for 180,000 ms (3 × 60 × 1000) with a 1,000 ms tick, so
        // 180 ticks; it starts only once the code request succeeds.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 3 * 60 * 1000L, 1000L);
    }

    /**
     * Nothing is loaded when the screen opens.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_code:
                // The phone check is by length only: exactly 11 characters, with no check of the
                // characters themselves.
                if (ed_phone.getText().toString().length() == 11) {
                    mPresenter.getAuthenticationCode(ed_phone.getText().toString(), 2);
                } else {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                }
                break;
            case R.id.tv_finish:
                retrievePwd();
                break;
        }
    }

    private void retrievePwd() {
        // Fields are checked in screen order and the first failure stops with its own toast; the
        // code and the password only need to be non-empty.
        if (ed_phone.getText().toString().length() != 11) {
            ToastUtils.showLong(activity, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            ToastUtils.showLong(activity, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(ed_psd.getText().toString())) {
            ToastUtils.showLong(activity, "请输入新密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", AESUtils.encrypt(ed_phone.getText().toString()));
        params.put("smsCode", AESUtils.encrypt(ed_code.getText().toString()));
        params.put("password", AESUtils.encrypt(ed_psd.getText().toString()));
        mPresenter.retrievePwd(params);
    }

    @Override
    public void getAuthenticationCode(BaseModel model) {
        if (model.isSuccess()) {
            countDownTimerUtils.start();
        }
        // The message is shown on failure as well as on success.
        ToastUtils.showLong(activity, model.getMessage());
    }

    @Override
    public void retrievePwd(BaseModel model) {
        ToastUtils.showLong(activity, model.getMessage());
        if (model.isSuccess()) {
            finish();
        }
    }
}
