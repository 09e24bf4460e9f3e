/*
 * Shows and edits the current user's profile. initView requests the user info, and getUserInfo
 * fills the avatar, nickname, gender, birthday and phone and picks whether the bind-phone or
 * change-phone section appears. The same screen sends SMS codes, binds a phone, opens
 * BindPhoneActivity to change it, changes the password, uploads a new avatar, and saves nickname,
 * birthday and gender. The gender field is shared by the checkbox listener, getUserInfo and
 * save(). Successful profile or avatar updates broadcast action_updata_user.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.receiver.MyBroadcastReceiver;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.BitmapUtils;
import com.galvavan.androidApp.utils.CountDownTimerUtils;
import com.galvavan.androidApp.utils.EditUtils;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MeActivity extends BaseMVPActivity implements CompoundButton.OnCheckedChangeListener {

    private ImageView iv_icon;
    private TextView tv_up;
    private EditText ed_name;
    private TextView ed_phone;
    private CheckBox cb_nan, cb_nv;
    private TextView tv_time, tv_keep;
    private LinearLayout lin_no_phone, lin_update_phone, lin_psw;

    /**
     * Set to 1 when cb_nan is checked and 2 when cb_nv is checked; save() sends whatever value it
     * holds.
     */
    private int gender = 1;


    /**
     * Last profile returned by getUserInfo; null until that reply arrives.
     */
    private UserInfoBean userInfoBean;


    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("完善信息");
        iv_icon = findViewById(R.id.iv_icon);
        tv_up = findViewById(R.id.tv_up);
        ed_name = findViewById(R.id.ed_name);
        ed_phone = findViewById(R.id.ed_phone);
        cb_nan = findViewById(R.id.cb_nan);
        cb_nv = findViewById(R.id.cb_nv);
        tv_time = findViewById(R.id.tv_time);
        tv_keep = findViewById(R.id.tv_keep);

        lin_no_phone = findViewById(R.id.lin_no_phone);
        lin_update_phone = findViewById(R.id.lin_update_phone);
        lin_psw = findViewById(R.id.lin_psw);


        cb_nan.setOnCheckedChangeListener(this);
        cb_nv.setOnCheckedChangeListener(this);
        // cb_nan starts unclickable to match the default gender of 1; onCheckedChanged later
        // re-enables whichever box is unchecked.
        cb_nan.setClickable(false);
        EditUtils.showEditNoEmoji(ed_name);
        EditUtils.setEditTextInhibitInputSpeChat(ed_name,20);

        tv_up.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_keep.setOnClickListener(this);

        // The profile is requested once here and again in onActivityResult after returning from
        // BindPhoneActivity.
        mPresenter.getUserInfo();


        TextView tv_code = findViewById(R.id.tv_code);
        ed_code = findViewById(R.id.ed_code);
        tv_code.setOnClickListener(v -> {
            // Only the length is checked before requesting a code with type 1.
            if (ed_phone.getText().toString().length() == 11) {
                mPresenter.getAuthenticationCode(ed_phone.getText().toString(),1);
            } else {
                ToastUtils.showLong(activity, "请输入正确的手机号");
            }

        });
        countDownTimerUtils = new CountDownTimerUtils(tv_code, 180000, 1000);

        findViewById(R.id.tv_bind_phone).setOnClickListener(v -> {
            String mobile = ed_phone.getText().toString();
            String code = ed_code.getText().toString();
            // A missing phone also triggers the code prompt, since both cases share one message.
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                ToastUtils.showLong(activity, "请输入验证码");
                return;
            }
            // Sends the phone and code with area code 86; the reply in updateMobile only shows a
            // message and does not reload the profile.
            mPresenter.updateMobile(mobile, code, "86");
        });

        findViewById(R.id.tv_update_phone).setOnClickListener(v -> {
            startActivityForResult(new Intent(activity, BindPhoneActivity.class), 1);
        });


        // Checks run in order: old password, new password, then confirmation. A filled new
        // password with an empty confirmation fails the equality check and reports the mismatch.
        findViewById(R.id.btn_psw_config).setOnClickListener(v -> {
            EditText ed_psw = findViewById(R.id.ed_psw);
            EditText ed_psw2 =  findViewById(R.id.ed_psw2);
            EditText ed_psw3 = findViewById(R.id.ed_psw3);
            String ed_psw_str = ed_psw.getText().toString();
            String ed_psw2_str = ed_psw2.getText().toString();
            String ed_psw3_str = ed_psw3.getText().toString();
            if (TextUtils.isEmpty(ed_psw_str)) {
                ToastUtils.showToast("请输入旧密码");
                return;
            }
            if (TextUtils.isEmpty(ed_psw2_str)) {
                ToastUtils.showToast("请输入新密码");
                return;
            }
            if (!ed_psw2_str.equals(ed_psw3_str)) {
                ToastUtils.showToast("输入的两次密码不一致");
                return;
            }
            mPresenter.updatePassword(ed_psw_str, ed_psw2_str);
        });


    }


    private CountDownTimerUtils countDownTimerUtils;
    private EditText ed_code;

    @Override
    public void updatePassword(BaseModel body) {
        if (body.isSuccess()) {
            finish();
        }
        ToastUtils.showToast(body.getMessage());
    }


    @Override
    public void getAuthenticationCode(BaseModel body) {
        if (body.isSuccess()) {
            countDownTimerUtils.start();
        }
        ToastUtils.showLong(activity, body.getMessage());
    }

    @Override
    public void updateMobile(BaseModel body) {
        ToastUtils.showLong(activity, body.getMessage());
    }

    /**
     * Static copy of the last loaded phone number, shared across instances; it stays empty until
     * getUserInfo succeeds, and also when the user has no phone.
     */
    public static String PHONE = "";

    @Override
    public void getUserInfo(BaseModel<UserInfoBean> body) {
        super.getUserInfo(body);
        if (body.isSuccess()) {
            userInfoBean = body.getData();
            if (userInfoBean != null) {
                // The stored avatar path is appended to a fixed base URL.
                GlideUtils.loadImageCircle(activity, "http://cdn.media-host.example/imageUploadPath3" + userInfoBean.getAvatar(), iv_icon);
                if (TextUtils.isEmpty(userInfoBean.getUserName())) {

                }
                ed_name.setText(ToolUtils.getString(userInfoBean.getUserName()));

                // Any gender other than 1 checks cb_nv, and the checkbox listener then rewrites
                // the field, so a reply of 0 ends with gender 2.
                gender = userInfoBean.getGender();
                if (gender == 1) {
                    cb_nan.setChecked(true);
                } else {
                    cb_nv.setChecked(true);
                }


                tv_time.setText(ToolUtils.getString(userInfoBean.getBirthday()));
                String phone = ToolUtils.getString(userInfoBean.getMobile());
                ed_phone.setText(phone);

                // An empty phone shows the bind section and hides the change section. A stored
                // phone does the opposite, and ed_phone is then locked against focus below.
                lin_no_phone.setVisibility(TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);
                lin_update_phone.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);

                PHONE = phone;
                if (!TextUtils.isEmpty(phone)) {
                    ed_phone.setFocusable(false);
                    ed_phone.setFocusableInTouchMode(false);
                }
            }
        } else {
            ToastUtils.showLong(activity, body.getMessage());
        }
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_keep:
                save();
                break;
            case R.id.tv_time:
                // The picked time is passed through TimeUtil.getTime with the yyyy-MM-dd pattern,
                // and the label text is what save() later sends as the birthday.
                PopUtils.newIntence().showQianPickTime(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String _time) {
                        String timess = TimeUtil.getTime(_time, "yyyy-MM-dd");
                        tv_time.setText(timess);
                    }
                });
                break;
            case R.id.tv_up:
                PopUtils.newIntence().showSelectPic(activity, new OnSelectListenerImpl() {
                    @Override
                    public void onIndex(int index) {
                        // Index 1 calls openImage and 2 calls openCamera; other values do nothing.
                        switch (index) {
                            case 1:
                                openImage();
                                break;

                            case 2:
                                openCamera();
                                break;
                        }
                    }
                });

                break;
        }
    }

    /**
     * The nickname is required. The birthday is sent as the label text, which stays empty if
     * neither the profile nor the picker set it, and gender comes from the shared field.
     */
    private void save() {
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtils.showLong(activity, "昵称不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("username", ed_name.getText().toString());
        map.put("birthday", tv_time.getText().toString());
        map.put("gender", gender);
        mPresenter.updateUserInfoApp(map);
    }

    @Override
    public void updateUserInfoApp(BaseModel body) {
        // Unlike the avatar reply, a successful save also closes the screen.
        super.updateUserInfoApp(body);
        ToastUtils.showLong(activity, body.getMessage());
        if (body.isSuccess()) {
            Bundle _bundle = new Bundle();
            MyBroadcastReceiver.sendActionUpData(activity, "action_updata_user", _bundle);
            finish();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent skips the refresh even for request 1, so BindPhoneActivity must
        // return data for the new phone to be reloaded.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> selectList) {
        uploadImage(selectList.get(0));
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {
        uploadImage(localMedia);
    }

    /**
     * Shows the local image at once, then sends it base64-encoded with type 1; the preview is not
     * reverted if the upload fails.
     */
    private void uploadImage(LocalMedia localMedia) {
        String path = localMedia.getPath();
        GlideUtils.loadImageCircle(activity, ToolUtils.getString(path), iv_icon);
        Map<String, Object> map = new HashMap<>();
        map.put("imgFile", BitmapUtils.imageToBase64(path));
        map.put("type", "1");
        mPresenter.updateAvatarApp(map);

    }

    @Override
    public void updateAvatarApp(BaseModel body) {
        super.updateAvatarApp(body);
        ToastUtils.showLong(activity, body.getMessage());
        // Success broadcasts the update but keeps the screen open.
        if (body.isSuccess()) {
            Bundle _bundle = new Bundle();
            MyBroadcastReceiver.sendActionUpData(activity, "action_updata_user", _bundle);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_nan:
                if (isChecked) {
                    cb_nan.setClickable(false);
                    gender = 1;
                    cb_nv.setChecked(false);
                    cb_nv.setClickable(true);
                }

                break;
            case R.id.cb_nv:
                if (isChecked) {
                    cb_nv.setClickable(false);
                    gender = 2;
                    cb_nan.setChecked(false);
                    cb_nan.setClickable(true);
                }
                break;
        }
    }
}
