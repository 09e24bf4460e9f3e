/*
 * Lets the user change the bound mobile number: the code button asks the presenter to send an SMS
 * code to an 11-character number, and the bind button sends number and code to the presenter's
 * updateMobile. The presenter answers through the sendSmsCode and updateMobile callbacks, which
 * start the resend countdown or close the screen with RESULT_OK.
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
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * 更换手机号
 */

public class UpdatePhoneActivity extends BaseMVPActivity {


    private TextView tv_code;
    private EditText ed_phone, ed_code;
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("更换手机号");

        tv_code = findViewById(R.id.tv_code);
        ed_phone = findViewById(R.id.ed_phone);
        ed_code = findViewById(R.id.ed_code);


        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);

        // Counts down 60000 * 3 = 180000 ms, i.e. 180 seconds, ticking every 1000 ms on tv_code;
        // it starts only after a successful sendSmsCode reply.
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 60000 * 3, 1000);

    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_bind:
                bing();
                break;

            case R.id.tv_code://获取到验证码
                // Only the length is checked, so any 11 characters are accepted.
                if (ed_phone.getText().toString().length() == 11) {
                    mPresenter.sendSmsCode(ed_phone.getText().toString());
                } else {
                    ToastUtils.showLong(activity, "请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * 绑定
     */
    private void bing() {
        // Hides the keyboard first; a number that is not 11 characters or an empty code then stops
        // with a toast before any request.
        ToolUtils.closeSoft(activity);

        if (ed_phone.getText().toString().length() != 11) {
            ToastUtils.showLong(activity, "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(ed_code.getText().toString())) {
            ToastUtils.showLong(activity, "请输入验证码");
            return;
        }

        mPresenter.updateMobile(ed_phone.getText().toString(), ed_code.getText().toString(), "86");

    }


    @Override
    public void updateMobile(BaseModel model) {
        // On success the caller gets RESULT_OK and the screen closes; the server message is
        // toasted in either case.
        if (model.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        ToastUtils.showLong(activity, model.getMessage());
    }

    @Override
    public void sendSmsCode(BaseModel messageRequestBean) {
        // The countdown starts only when sending succeeded; the message is shown either way.
        if (messageRequestBean.isSuccess()) {
            countDownTimerUtils.start();
        }

        ToastUtils.showLong(activity, messageRequestBean.getMessage());

    }
}
