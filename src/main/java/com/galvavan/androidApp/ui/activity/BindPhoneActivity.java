/*
 * First step of changing the phone number: the current number is proven by an SMS code. The screen
 * shows MeActivity.PHONE and sends a code for it through sendSmsCode. A successful send starts a
 * countdown on the code button. checkSmsCode verifies the entered code; on success it opens
 * UpdatePhoneActivity for a result with request code 1. When that screen returns any data, this
 * screen closes with RESULT_OK.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.CountDownTimerUtils;
import com.galvavan.androidApp.utils.ToastUtils;

public class BindPhoneActivity extends BaseMVPActivity {
    private TextView ed_phone;
    private TextView tv_code;
    private EditText ed_code;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("手机验证");
        tv_code = findViewById(R.id.tv_code);
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);

        ed_phone.setText(MeActivity.PHONE);
        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        // 3 * 60 * 1000 = 180000 ms in steps of 1000 ms gives 180 ticks shown on tv_code. It is
        // only started after a successful send.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 3 * 60 * 1000L, 1000L);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_bind:
                bing();
                break;
            case R.id.tv_code:
                // Only the length is checked: any 11 characters are sent, and any other length
                // only shows a toast.
                if (ed_phone.getText().toString().length() == 11) {
                    mPresenter.sendSmsCode(ed_phone.getText().toString());
                } else {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                }
                break;
        }
    }

    private void bing() {
        // An empty code stops here before any request is made.
        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            ToastUtils.showLong(activity, "请输入验证码");
            return;
        }
        mPresenter.checkSmsCode(ed_phone.getText().toString(), ed_code.getText().toString());
    }

    @Override
    public void checkSmsCode(BaseModel baseModel) {
        if (baseModel.isSuccess()) {
            startActivityForResult(new Intent(activity, UpdatePhoneActivity.class), 1);
        } else {
            ToastUtils.showToast(baseModel.getMessage());
        }
    }

    @Override
    public void sendSmsCode(BaseModel baseModel) {
        if (baseModel.isSuccess()) {
            // The countdown starts only when the server accepts the send; the server message is
            // shown in both cases.
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, baseModel.getMessage());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data closes this screen with RESULT_OK, whatever the request code or result
        // code.
        if (data != null) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
