/*
 * Registers a user either by phone number plus SMS code or through WeChat or QQ login, with every
 * path gated by the agreement checkbox. The phone path runs tv_code to getAuthenticationCode,
 * which starts a countdown, then goRegister to userSmsRegisterCheck, whose dialog leads to
 * register. The third-party path runs from the provider's login to an EventBus event handled by
 * wxLogin or qqLogin, then to appThreeRegister. Success stores the session locally, broadcasts a
 * login update and opens MainActivity. The type, unionid and thrName fields carry third-party
 * details into the rename-and-retry dialog.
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

public class RegisterActivity extends BaseMVPActivity {

  private EditText ed_phone, ed_code;
  private ImageView iv_select;
  /**
   * Agreement checkbox state. It stays false until the user taps iv_select, and every registration
   * button checks it through isSelect().
   */
  private boolean isSelect;
  private CountDownTimerUtils countDownTimerUtils;
  private String wxUnionid, qqUnionid;
  /**
   * 0 for WeChat and 1 for QQ. It is set when a login button is tapped and read by the retry
   * dialog in appThreeRegister to pick which unionid and openType to resend.
   */
  private int type;
  private String name;
  /**
   * The third-party nickname, used as the prefilled name in the retry dialog.
   */
  private String thrName;
  /**
   * Created fresh on each QQ tap and passed both to the QQ login call and to
   * Tencent.onActivityResultData.
   */
  private QQBaseUiListener mIUiListener;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_register;
  }


  @Override
  protected void initView() {
    findTopBar();
    setTopTitle("注册");
    TextView tv_code = findViewById(R.id.tv_code);
    ed_phone = findViewById(R.id.ed_phone);
    ed_code = findViewById(R.id.ed_code);
    iv_select = findViewById(R.id.iv_select);
    iv_select.setOnClickListener(this);
    tv_code.setOnClickListener(this);
    findViewById(R.id.iv_wx).setOnClickListener(this);
    findViewById(R.id.iv_qq).setOnClickListener(this);
    findViewById(R.id.tv_back).setOnClickListener(this);
    findViewById(R.id.tv_register).setOnClickListener(this);
    //注册事件
    EventBus.getDefault().register(this);
    TextView tv_agreement = findViewById(R.id.tv_agreement);
    RegisterHelp.setAgreement(activity, tv_agreement);
    // The timer runs for 180000 ms with a 1000 ms tick, so the code button counts down over 180
    // seconds. It starts only after a successful code request.
    countDownTimerUtils = new CountDownTimerUtils(tv_code, 180000, 1000);
  }

  @Override
  protected void onViewClick(View v) {
    super.onViewClick(v);
    switch (v.getId()) {
      case R.id.tv_back:
        finish();
        break;
      case R.id.tv_code:
        // The only phone check is a length of exactly 11 characters; no other format rule is
        // applied here.
        if (ed_phone.getText().toString().length() == 11) {
          mPresenter.getAuthenticationCode( ed_phone.getText().toString(), 1);
        } else {
          ToastUtils.showLong(activity, "请输入正确的手机号");
        }
        break;
      case R.id.iv_select:
        // Toggles the checkbox image and the flag together, so they always agree.
        if (!isSelect) {
          iv_select.setImageResource(R.mipmap.xuan4);
          isSelect = true;
        } else {
          iv_select.setImageResource(R.mipmap.xuan3);
          isSelect = false;
        }
        break;
      case R.id.iv_wx:
        // isSelect() shows the agreement reminder itself, so a plain return is enough when the box
        // is unchecked.
        if (!isSelect()) {
          return;
        }
        type = 0;
        WXUtils.getInstance().loginWeixin(this);
        break;
      case R.id.iv_qq:
        if (!isSelect()) {
          return;
        }
        type = 1;
        mIUiListener = new QQBaseUiListener();
        Toast.makeText(activity, "正在登录QQ", Toast.LENGTH_SHORT).show();
        // The login result comes back through onActivityResult, which forwards it to this
        // listener.
        App.mTencent.login(activity, "all", mIUiListener);
        break;
      case R.id.tv_register:
        if (!isSelect()) {
          return;
        }
        goRegister();
        break;
    }
  }

  private void goRegister() {
    // Applies the same 11-character rule as the code button, plus a non-empty code. Both values
    // are AES-encrypted and the area code is fixed at 86.
    ToolUtils.closeSoft(activity);
    if (ed_phone.getText().toString().length() != 11) {
      ToastUtils.showLong(activity, "请输入正确的手机号");
      return;
    }
    if (TextUtils.isEmpty(ed_code.getText().toString())) {
      ToastUtils.showLong(activity, "请输入验证码");
      return;
    }
    Map<String, Object> params =new HashMap<>();
    params.put("mobile", AESUtils.encrypt( ed_phone.getText().toString()));
    params.put("smsCode", AESUtils.encrypt(ed_code.getText().toString()));
    params.put("areaCode", "86");
    // The reply goes to userSmsRegisterCheck, which must succeed before register is ever called.
    mPresenter.userSmsRegisterCheck(params);
  }

  @Override
  public void userSmsRegisterCheck(BaseModel<LoginBean> model) {
    if (model.isSuccess()) {
      // Both dialog outcomes call register with the phone and code re-read from the input fields
      // at that moment. Confirming adds the entered user name and password; cancelling sends
      // neither.
      PopUtils.newIntence().showRegisterSucceedDialog(activity, "", new OnSelectListenerImpl() {
        @Override
        public void onChoseData(String name, String psd) {
          Map<String, Object> params = new HashMap<>();
          params.put("mobile", AESUtils.encrypt(ed_phone.getText().toString()));
          params.put("smsCode", AESUtils.encrypt(ed_code.getText().toString()));
          params.put("userName", AESUtils.encrypt(name));
          params.put("password", AESUtils.encrypt(psd));
          params.put("areaCode", "86");
          mPresenter.register(params);
        }

        @Override
        public void onCancle() {
          Map<String, Object> params = new HashMap<>();
          params.put("mobile", AESUtils.encrypt(ed_phone.getText().toString()));
          params.put("smsCode", AESUtils.encrypt(ed_code.getText().toString()));
          params.put("areaCode", "86");
          mPresenter.register(params);
        }
      });

    } else {
      ToastUtils.showToast(model.getMessage());
    }
  }

  @Override
  public void register(BaseModel<LoginBean> model) {
    if (model.isSuccess()) {
      UserInfoBean bean = model.getData().getUserInfoLoginReturn();
      // The session token, the whole LoginBean as JSON, the in-memory user and the user id as a
      // string are all stored before the dialog, so they are in place even if the dialog is never
      // confirmed.
      StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, bean.getAccessToken());
      String json = new Gson().toJson(model.getData());
      StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, json);
      Constant.setmUserBean(bean);
      StorageUtil.saveSetting(activity, ContantParmer.USERID, bean.getUserId()+"");
      PopUtils.newIntence().showNormalDialog(activity, true, "\n注册成功！欢迎您使用哪拍App！\n", new OnSelectListenerImpl() {
        @Override
        public void onConfig() {
          // Only on confirm is the "LOGIN" broadcast sent and MainActivity opened; this activity
          // then finishes.
          MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", new Bundle());
          startActivity(new Intent(activity, MainActivity.class));
          finish();
        }
      });
    } else {
      ToastUtils.showLong(activity, model.getMessage());
    }
  }

  @Override
  public void getAuthenticationCode(BaseModel model) {
    // The server message is toasted on both outcomes, but only a successful request starts the
    // countdown.
    if (model.isSuccess()) {
      countDownTimerUtils.start();
    }
    ToastUtils.showLong(activity, model.getMessage());
  }

  @Override
  protected void getData() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initView. EventBus holds on to its subscribers, so without
    // this the destroyed activity would keep receiving events.
    EventBus.getDefault().unregister(this);
  }


  /**
   * Guard for the three registration buttons. It returns the checkbox flag and, when the flag is
   * false, shows the agreement reminder as a side effect.
   */
  public boolean isSelect() {
    if (!isSelect) {
      ToastUtils.showShort(activity, "请阅读并同意《用户服务协议》《隐私政策》");
    }
    return isSelect;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // QQ 登录回调
    if (requestCode == 11101) {
      // Hands the result to the listener from the latest QQ tap; the base class still receives it
      // afterwards.
      Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * In BACKGROUND mode, a post from the main thread is delivered on a background thread, so this
   * handler works only with fields and the presenter, not with views.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void qqLogin(QQUserInfo qqUserInfo) {

    //获取unionid
    UnionInfo unionInfo = new UnionInfo(this, App.mTencent.getQQToken());
    unionInfo.getUnionId(new IUiListener() {
      @Override
      public void onComplete(Object response) {
        // The response is turned back into a JSON string and parsed with Gson into QQBean to read
        // the unionid. The unionid and nickname are kept in fields for the retry dialog.
        QQBean qqBean = new Gson().fromJson(String.valueOf((JSONObject) response), QQBean.class);
        qqUnionid = qqBean.getUnionid();
        thrName = qqUserInfo.getNickname();
        Map<String, Object> params = new HashMap<>();
        params.put("unionid", AESUtils.encrypt(qqUnionid));
        params.put("openType", 1);
        //不存在哪拍账号时的用户名称
        params.put("userName", AESUtils.encrypt(qqUserInfo.getNickname()));
        // openType 1 matches the type == 1 branch of the retry. The cancel and error callbacks
        // below do nothing, so a failed unionid lookup ends silently.
        mPresenter.appThreeRegister(params);
      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onError(UiError uiError) {

      }
    });
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void wxLogin(WXUserInfo itemClick) {
    // WeChat already delivers the unionid in the event, so no extra lookup is needed; openType 0
    // matches type == 0 in the retry.
    wxUnionid = itemClick.getUnionid();
    thrName = itemClick.getNickname();
    Map<String, Object> params = new HashMap<>();
    params.put("unionid", AESUtils.encrypt(wxUnionid));
    params.put("openType", 0);
    params.put("userName", AESUtils.encrypt(itemClick.getNickname()));
    mPresenter.appThreeRegister(params);
  }

  @Override
  public void appThreeRegister(BaseModel<LoginBean> model) {
    if (model.isSuccess()) {
      // Success stores the same session data as register, then opens MainActivity with TYPE 3 once
      // the login dialog is confirmed.
      UserInfoBean bean = model.getData().getUserInfoLoginReturn();
      StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, bean.getAccessToken());
      String json = new Gson().toJson(model.getData());
      StorageUtil.saveSetting(activity, ContantParmer.LOGIN_DATA, json);
      Constant.setmUserBean(bean);
      StorageUtil.saveSetting(activity, ContantParmer.USERID, bean.getUserId()+"");
      PopUtils.newIntence().showLoginDialog(activity, new OnSelectListenerImpl() {
        @Override
        public void onConfig() {
          MyBroadcastReceiver.sendActionUpData(activity, "LOGIN", new Bundle());
          startActivity(new Intent(activity, MainActivity.class).putExtra(ContantParmer.TYPE, 3));
          finish();
        }
      });

    } else if (model.getCode() == 20211) {
      // Code 20211 opens a dialog prefilled with the third-party nickname. The entered name is
      // resent with the unionid and openType chosen by type, and the reply lands here again, so
      // the dialog reappears each time the server answers 20211.
      PopUtils.newIntence().showErrDialog(activity, thrName, new OnSelectListenerImpl<String>() {
        @Override
        public void onConfig(String data) {
          name = data;
          if (type == 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("unionid", AESUtils.encrypt(wxUnionid));
            params.put("openType", 0);
            params.put("userName", AESUtils.encrypt(name));
            mPresenter.appThreeRegister(params);
          } else if (type == 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("unionid", AESUtils.encrypt(qqUnionid));
            params.put("openType", 1);
            params.put("userName", AESUtils.encrypt(name));
            mPresenter.appThreeRegister(params);
          }
        }
      });
    } else {
      // Any other failure shows the server message in a dialog with no follow-up action.
      PopUtils.newIntence().showNormalDialog(activity, true, model.getMessage(), null);
    }
  }
}
