/*
 * Abstract base screen that every activity in the app extends: onCreate locks portrait (except for
 * two named screens), inflates the subclass layout, calls initView and then getData, pushes itself
 * onto the ActivityControl stack and registers with EventBus when the class carries BindEventBus.
 * onDestroy undoes each of those registrations. Font scale is pinned to 1 in both
 * attachBaseContext and getResources, so text size ignores the system setting. Shared helpers wire
 * an optional top bar to overridable click hooks, gate the gallery and camera behind network and
 * login checks, pass picker results to the loadPicList/loadPics/loadVideos hooks, and show one of
 * three kinds of loading dialog. Lifecycle calls are forwarded to mMapView whenever a subclass has
 * assigned it.
 */
package com.galvavan.androidApp.ui.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.maps.MapView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnPicResultCallbackListener;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.receiver.MyBroadcastReceiver;
import com.galvavan.androidApp.receiver.OnReceiverListener;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.ShareActivity;
import com.galvavan.androidApp.ui.ShareImageMoreActivity;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.ui.activity.NewPicIdActivity;
import com.galvavan.androidApp.ui.activity.NewVideoIdActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.uicom.activity.MapShareImageActivity;
import com.galvavan.androidApp.utils.ActivityControl;
import com.galvavan.androidApp.utils.ClickTime;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GpsUtil;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PermissionUtils;
import com.galvavan.androidApp.utils.PhotoUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.SysUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.LoadingDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类 Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, OnReceiverListener {

  /**
   * Set to this in onCreate and used as the Context for every dialog, toast and picker call below,
   * so it is null before onCreate runs.
   */
  protected Activity activity;
  /**
   * Holds the runtime subclass's simple name, not "BaseActivity"; onCreate and isHideEditText
   * compare it against screen names, so renaming a subclass changes its orientation and keyboard
   * behavior.
   */
  protected String TAG = getClass().getSimpleName();
  /**
   * Used only by showProgress, which replaces it on every show call.
   */
  private ProgressDialog dialog;

  protected int PAGE = 0;
  protected int NEW_PAGE = 1;
  protected int pic_size = 360;
  protected int SIZE = 10;

  public int new_pages = 1000;

  // 获取页面输入值
  protected Bundle savedInstanceState;
  //统一使用控件
  protected LinearLayout topBar;
  protected TextView topTitle;
  protected ImageView topBack;
  protected TextView leftText;
  protected TextView rightText;
  protected TextView topCarNum;
  protected ImageView topCarIcon;

  protected int pages;

  /**
   * Root view inflated from getLayoutId in onCreate; the reference is dropped in onDestroy.
   */
  protected View inflate;

  protected static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
  /**
   * Stays null unless a subclass assigns it; when set, onStart, onStop, onResume, onPause and
   * onDestroy forward to the matching MapView method.
   */
  protected MapView mMapView;
  /**
   * Created at most once by registerMyReceiver and unregistered in onDestroy, so only the first
   * non-empty set of actions is ever registered.
   */
  private MyBroadcastReceiver myBroadcastReceiver;

  //统一加载布局
  protected abstract int getLayoutId();

  //统一初始化布局
  protected abstract void initView();

  /**
   * Default does nothing; onClick calls it for every view that uses this activity as its click
   * listener.
   */
  protected void onViewClick(View view) {
  }

  // 统一调用方法
  protected abstract void getData();

  /**
   * Reset to true on every onCreate.
   */
  protected boolean isShowMsg = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // Both sides are upper-cased, so the match ignores case; for the two listed screens no
    // orientation is requested at all, leaving rotation free.
    if (!TAG.toUpperCase().equals(
        "ShowPicActivity".toUpperCase())
        && !TAG.toUpperCase().equals(
        "ShowBIgPicActivity".toUpperCase())) {

      // Requested before super.onCreate so the first layout pass is already portrait.
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // 鸿蒙系统下先切换一次方向，再恢复竖屏
      if (SysUtil.isHarmonyOSa()) {
        // On HarmonyOS the orientation is switched to NOSENSOR first; the posted Runnable runs on
        // the main looper after onCreate returns and sets portrait again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        new Handler()
            .post(new Runnable() {
              @Override
              public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              }
            });
      }
    }

    // Called only after the orientation requests above.
    super.onCreate(savedInstanceState);

    Log.e(TAG, "当前页面:----" + getLocalClassName());
    Log.i(TAG, "当前页面:----" + getLocalClassName());

    isShowMsg = true;
    this.savedInstanceState = savedInstanceState;
    activity = BaseActivity.this;

    // Inflated without a parent and kept in inflate, so subclasses can also look up views through
    // that field.
    inflate = LayoutInflater.from(this).inflate(getLayoutId(), null);
    setContentView(inflate);

    // initView runs before getData so views exist when data arrives; both run before the stack
    // push and the EventBus registration below.
    initView();
    getData();

    // Passing null registers nothing, because registerMyReceiver needs a non-empty array;
    // subclasses that want broadcasts must call it themselves with their actions.
    registerMyReceiver(null);

    // 将此活动推加到任务栈
    if (!activity.getLocalClassName().equals("MainActivity")) {
      // MainActivity is never pushed, and onDestroy applies the same name test before popping, so
      // pushes and pops stay paired.
      ActivityControl.getScreenManager().pushActivity(BaseActivity.this);
    }

    // isAnnotationPresent is checked on the concrete runtime class, and BindEventBus is not marked
    // @Inherited, so the annotation must be on the subclass itself; the isRegistered test prevents
    // a duplicate registration.
    if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this))
      EventBusUtils.register(this);

    SysUtil.setAppBar(this);

  }

  @Override
  public Resources getResources() {
    // 修复 app 字体大小跟随系统字体大小变化
    Resources res = super.getResources();
    // If the system font scale is anything other than 1, for example 1.3, it is rewritten to 1.0
    // and the resources are updated in place, so later sp sizes render as if the setting were
    // default.
    if (res != null) {
      if (res.getConfiguration().fontScale != 1) {
        Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
      }
      return res;
    }
    // Reached only when super returned null, which is passed through unchanged.
    return res;
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(newBase);
    //通用： 改变了字体大小的缩放比例，其余不变
    Configuration configuration = newBase.getResources().getConfiguration();
    configuration.fontScale = 1.0f;
    applyOverrideConfiguration(configuration);
  }

  @Override
  public void onReceiverData(Intent intent) {
  }

  /**
   * @param id 设置顶部距离
   */
  protected void setPaddingTop(int id) {
    //按状态栏高度设置顶部内边距
    View status_vie = findViewById(id);
    // Silently does nothing if the id is not in the layout; it sets the top padding to the status
    // bar height and clears the left, right and bottom padding to 0.
    if (status_vie != null)
      status_vie.setPadding(0, StatusBarUtil.getStausHight(activity), 0, 0);
  }

  /**
   * @param actions 需要监听的广播 action
   */
  protected void registerMyReceiver(String[] actions) {
    // Registers only for a non-empty array and only while no receiver exists yet, so later calls
    // cannot add actions.
    if ((actions != null && actions.length > 0) && myBroadcastReceiver == null) {
      myBroadcastReceiver = new MyBroadcastReceiver(this);
      IntentFilter intentFilter = new IntentFilter();
      for (int i = 0; i < actions.length; i++) {
        intentFilter.addAction(actions[i]);
      }
      registerReceiver(myBroadcastReceiver, intentFilter); // 注册监听
    }
  }

  protected void setStatubarColor() {
    //状态栏颜色
    StatusBarUtil.setStatusBarColor(this, true, R.color.white);
  }

  /**
   * Must run after setContentView, for example in initView, on a layout that contains topTitle,
   * topBack, leftText, rightText and topCarIcon, since each one gets a listener without a null
   * check; the setters below do nothing until this has run.
   */
  public void findTopBar() {
    topBar = findViewById(R.id.topBar);
    topTitle = findViewById(R.id.topTitle);
    //标题点击事件
    topTitle.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        clickTitle();
      }
    });
    topBack = findViewById(R.id.topBack);
    //返回按钮点击事件
    topBack.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        clickBack();
      }
    });
    leftText = findViewById(R.id.leftText);
    leftText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        clickLeft();
      }
    });
    rightText = findViewById(R.id.rightText);
    rightText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        clickRight();
      }
    });
    topCarNum = findViewById(R.id.topCarNum);
    topCarIcon = findViewById(R.id.topCarIcon);
    topCarIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        clickCarIcon();
      }
    });
  }

  protected void setBack(int id) {
    if (topBack != null) {
      topBack.setVisibility(View.VISIBLE);
      topBack.setImageResource(id);
    }
  }

  protected void setTopTitle(String name, int color) {
    if (topTitle != null) {
      topTitle.setVisibility(View.VISIBLE);
      topTitle.setText(name);
      // -1 means keep the current color; any other value is treated as a color resource id and
      // resolved through getResources.
      if (color != -1) topTitle.setTextColor(getResources().getColor(color));
    }
  }

  protected void setTopTitle(String name) {
    // Delegates with -1, so the title color is left unchanged.
    setTopTitle(name, -1);
  }

  protected void setLeftTitle(String name, int color) {
    if (leftText != null) {
      leftText.setVisibility(View.VISIBLE);
      leftText.setText(name);
      if (color != -1) leftText.setTextColor(getResources().getColor(color));
    }
  }

  protected void setLeftTitle(String name) {
    setLeftTitle(name, -1);
  }

  protected void setRightTitle(String name, int color) {
    if (rightText != null) {
      rightText.setVisibility(View.VISIBLE);
      rightText.setText(name);
      if (color != -1) rightText.setTextColor(getResources().getColor(color));
    }
  }

  protected void setRightTitle(String name) {
    setRightTitle(name, -1);
  }

  protected void setCarIcon(int id) {
    if (topCarIcon != null) {
      topCarIcon.setVisibility(View.VISIBLE);
      topCarIcon.setImageResource(id);
    }
  }

  protected void setCarNum(String id) {
    if (topCarNum != null) {
      // A null or empty text hides the view instead of showing a blank label.
      if (!TextUtils.isEmpty(id)) {
        topCarNum.setVisibility(View.VISIBLE);
        topCarNum.setText(id);
      } else {
        topCarNum.setVisibility(View.GONE);
      }
    }
  }

  //返回按钮点击事件
  protected void clickBack() {
    // Default back action just finishes the screen; subclasses override it to intercept back.
    finish();
  }

  //标题点击事件
  protected void clickTitle() {

  }

  //右边点击事件
  protected void clickRight() {

  }

  //左边点击事件
  protected void clickLeft() {

  }

  protected void clickCarIcon() {
  }

  /**
   * 判断用户是否需要重新登录
   *
   * @return
   */
  protected boolean isLogin() {
    // An empty session id shows a confirm dialog and returns false at once without waiting for the
    // user; confirming starts Main2Activity for result with request code 1.
    if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
      PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
        @Override
        public void onConfig() {
          startActivityForResult(new Intent(activity, Main2Activity.class), 1);
        }
      });
      return false;
    } else {
      return true;
    }
  }

  /**
   * 已登录时启动页面，未登录时弹出提示
   *
   * @param intent
   */
  protected void isLogin(Intent intent) {
    // This overload reads the session from Constant, not ContantParmer, and starts the given
    // intent with request code 1; when not logged in, the dialog's confirm handler is empty, so it
    // only informs the user.
    if (!TextUtils.isEmpty(Constant.getSessionId())) {
      startActivityForResult(intent, 1);
    } else {
      PopUtils.newIntence().showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, new OnSelectListenerImpl() {
        @Override
        public void onConfig() {
        }
      });
    }
  }

  public void startHomePreviewService(NearbyImageBean data, int position) {
    // position must be a valid index into the note's media list; picType 0 opens the picture
    // screen and any other value opens the video screen, with the pic id passed as a string.
    List<LocalMedia> footprintNoteInfos = data.getFootprintNoteInfos();
    int picType = footprintNoteInfos.get(position).getPicType();
    LocalMedia localMedia = footprintNoteInfos.get(position);
    if (picType == 0) {
      // 普通图片
      NewPicIdActivity.startMyPicActivity(activity, "" + localMedia.getPicId());
    } else {
      NewVideoIdActivity.startMyPicActivity(activity, "" + localMedia.getPicId());
    }
  }

  protected void startActivity(Class cls, Bundle bundle, int reCode) {
    // When DoubleUtils reports a fast repeat click, the call is dropped silently.
    if (!DoubleUtils.isFastDoubleClick()) {
      Intent intent = new Intent();
      intent.setClass(this, cls);
      intent.putExtras(bundle);
      startActivityForResult(intent, reCode);
    }
  }

  protected void startActivity(Class cls, Bundle bundle) {
    // Same double-click guard as above, but started without a request code, so no result comes
    // back.
    if (!DoubleUtils.isFastDoubleClick()) {
      Intent intent = new Intent();
      intent.setClass(this, cls);
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  /**
   * Hook for gallery results; openImage passes the whole selection here.
   */
  protected void loadPicList(ArrayList<LocalMedia> selectList) {

  }

  ;

  /**
   * Hook for single results; openCamera and openCameraVideo pass the first captured item here.
   */
  protected void loadPics(LocalMedia localMedia) {

  }

  ;

  /**
   * Hook for openVideoList results, which pass the first selected video.
   */
  protected void loadVideos(LocalMedia localMedia) {

  }

  ;

  public void startPreview(List<LocalMedia> list, int position) {
  }

  public void startPreviewService(List<LocalMedia> list, int position) {
  }

  /**
   * 获取图片的位置
   *
   * @param list
   * @param isMust
   * @return
   */
  public List<LocalMedia> picIsLocation(List<LocalMedia> list, boolean isMust) {
    // Each item is replaced by GpsUtil's enriched copy; when isMust is true, items with latitude 0
    // are dropped and a toast is shown for each one. For example, three photos with one lacking a
    // location return two items and show one toast; when isMust is false, all three are returned.
    List<LocalMedia> arr = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      LocalMedia localMedia = GpsUtil.getPicInfo(activity, list.get(i));
      if (localMedia.getLat() == 0 && isMust) {

        ToastUtils.showLong(activity, "手机没有照片或者获取不到照片的拍摄坐标（笔记照片必须有拍摄机位坐标）");
      } else {
        arr.add(localMedia);
      }
    }
    return arr;
  }

  /**
   * 获取图片的位置
   *
   * @param list
   * @return
   */
  public LocalMedia travelPicIsLocation(ArrayList<LocalMedia> list) {
    // Only the first element is examined, so the list must hold at least one item; it returns null
    // with a toast both when no info comes back and when the latitude is 0.
    LocalMedia localMedia = GpsUtil.getPicInfo(activity, list.get(0));
    if (localMedia != null) {
      if (localMedia.getLat() != 0) {
        return localMedia;
      } else {
        ToastUtils.showLong(activity, "当前照片获取不到的拍摄坐标，请换一张再试");
      }
    } else {
      ToastUtils.showLong(activity, "获取照片失败");
    }
    return null;
  }

  /**
   * @param forceLoad
   */
  public void showLoading(boolean forceLoad) {
    // Delegates with a fixed hint; passing false dismisses the dialog.
    showLocationProgress(forceLoad, "加载中...");
  }

  /**
   * Single LoadingDialog instance shared by showLoading and showLocationProgress.
   */
  private LoadingDialog loadingDialog;

  /**
   * @param forceLoad
   * @param hint
   */
  public void showLocationProgress(boolean forceLoad, String hint) {
    // While a dialog exists, a true call only changes its hint instead of adding a second
    // fragment; a false call dismisses it and clears the reference.
    if (forceLoad) {
      if (loadingDialog == null) {
        loadingDialog = (LoadingDialog) new LoadingDialog().setOnTouchOutside(false);
        loadingDialog.setHintMsg(hint);
        loadingDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragment);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where a plain commit would throw.
        getFragmentManager().beginTransaction().add(loadingDialog, "iosLoadingDialog").commitAllowingStateLoss();

        // Clearing the reference in this callback makes the next show call build a fresh dialog
        // instead of reusing one that is gone.
        loadingDialog.onClickListener(new OnSelectListenerImpl() {
          @Override
          public void onConfig() {
            if (loadingDialog != null) {
              loadingDialog = null;
            }
          }
        });
      } else {
        loadingDialog.setHintMsg(hint);
      }
    } else {
      if (loadingDialog != null) {
        loadingDialog.dismissAllowingStateLoss();
        loadingDialog = null;
      }
    }
  }

  protected void shareAppMessage(Object picId, int mode, String travelName, String travelCity, String content) {

    // Share data travels through the GlobalValue singleton, not through Intent extras, so it must
    // be stored before ShareActivity starts and reads it.
    GlobalValue.getInstance().setShareValueMessage(String.valueOf(picId), mode, travelName, travelCity, content);
    activity.startActivity(new Intent(activity, ShareActivity.class));
  }

  protected void shareImageMoreMessage(int picId, List<MatchingImageBean> datas, String travelName, String travelCity) {
    // Joins every pic id with a trailing comma: ids 5 and 7 give "5,7,"; an empty list gives an
    // empty string.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < datas.size(); i++) {
      sb.append(datas.get(i).getPicId()).append(",");
    }
    GlobalValue.getInstance().setShareImageMoreValue(sb.toString(), picId, datas, travelName, travelCity);
    activity.startActivity(new Intent(activity, ShareImageMoreActivity.class));
  }

  protected void shareImageMoreMessage(String applyId, int mode, List<MatchingImageBean> datas, String travelName, String travelCity, String content) {
    GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(applyId), mode, datas, travelName, travelCity, content);
    activity.startActivity(new Intent(activity, ShareImageMoreActivity.class));
  }

  protected void shareImageMoreMessage(String applyId, int mode, List<MatchingImageBean> datas, String travelName, String travelCity, String travelImage, String content) {
    GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(applyId), mode, datas, travelName, travelCity, travelImage, content);
    activity.startActivity(new Intent(activity, ShareImageMoreActivity.class));
  }

  protected void shareMapImageMessage(String applyId, int mode, Bitmap bitmap, String travelName, String travelCity, String content) {
    // Same GlobalValue hand-off as above; the bitmap is stored in the singleton rather than in the
    // Intent.
    GlobalValue.getInstance().setShareImageMoreValue(String.valueOf(applyId), mode, bitmap, travelName, travelCity, content);
    activity.startActivity(new Intent(activity, MapShareImageActivity.class));
  }

  /**
   * Created once by showLoadProgress and reused, so its upload message never changes.
   */
  private ProgressDialog mLoadDialog;

  /**
   * 加载框  弹出提示，请等待
   *
   * @param isShow
   */
  public void showLoadProgress(final boolean isShow) {
    // Every true call shows the same dialog instance; any exception, such as showing after the
    // window has gone, is caught and only printed.
    try {
      if (isShow) {
        if (mLoadDialog == null) {
          mLoadDialog = new ProgressDialog(this);
          mLoadDialog.setCanceledOnTouchOutside(false);
          mLoadDialog.setMessage("正在上传，请稍等！");
        }

        mLoadDialog.show();

      } else {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
          mLoadDialog.dismiss();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 加载框  弹出提示，请等待
   *
   * @param isShow
   */
  public void showProgress(final boolean isShow) {
    try {
      if (isShow) {
        // Each true call creates a new dialog and overwrites the field, so a false call dismisses
        // only the one from the latest call.
        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("正在加载 ...");
        dialog.show();

      } else {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    } catch (Exception e) {

      e.printStackTrace();
    }
  }


  /**
   * 统一点击事件
   *
   * @param v
   */
  @Override
  public void onClick(View v) {
    // The ClickTime is started before the hook, so it runs for every click routed through this
    // listener.
    new ClickTime(v, 1000, 1000).start();
    onViewClick(v);
  }

  protected boolean isSameAccount() {
    // 判断同步旅行相册的账号是否与当前登录账号一致
    List<SaveLocationBean> saveLocationBeans = DaoUtlis.queryTongBuAll();
    if (!ToolUtils.isList(saveLocationBeans)) {
      return true;
    }

    String userId = saveLocationBeans.get(0).getUserId();
    if (userId.equals(Constant.getmUserBean().getUserId())) {
      return true;
    }
    return false;
  }

  /**
   * 屏幕点击文本框自动关闭小键盘
   *
   * @param ev
   * @return
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only ACTION_DOWN triggers the check, and the event is always passed to super, so views still
    // receive the touch.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      //当前类是否需要点击屏幕时自动关闭键盘
      if (isHideEditText()) {
        ToolUtils.hideKeyboard(ev, getCurrentFocus(), this);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 当前类是否需要点击屏幕时自动关闭键盘
   *
   * @return
   */
  private boolean isHideEditText() {
    // Screens listed here, matched by name ignoring case, keep the keyboard open when the screen
    // is tapped; every other screen hides it.
    if (TAG.equalsIgnoreCase("ZgEditActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("YJChapterAddActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("YJAddFootprintUploadActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("YJAddLineUploadActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("GuiJiSaveActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("TrackTrackingActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("MeUploadGJActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("NewLocNavigationActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("PicsShareActivity")) {
      return false;
    }
    if (TAG.equalsIgnoreCase("TrackUploadSelectActivity")) {
      return false;
    }

    return true;
  }

  /**
   * 判断是否有网络
   *
   * @return
   */
  protected boolean limit() {
    // With no network it shows a dialog and returns false; otherwise the result comes from
    // isLogin, which may itself show a login dialog.
    if (!NetworkUtils.isNetworkConnected(activity)) {// 判断是否有网络
      PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
      return false;
    } else {
      // 如果是游客判断
      return isLogin();
    }
  }

  /**
   * 打开相册
   */
  protected void openImage() {
    // Defaults to a selection limit of 12.
    openImage(12);
  }

  /**
   * 打开相册
   */
  protected void openImage(int size) {
    // Checks network first and then login; each failure path shows its own dialog and ends the
    // call, and only a full pass opens the picker.
    if (!NetworkUtils.isNetworkConnected(activity)) {
      PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
      return;
    }
    if (isLogin()) {
      PhotoUtils.openImage(activity, size, new OnPicResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> selectList) {
          loadPicList(selectList);
        }
      });
    }
  }

  /**
   * 启动相机
   */
  protected void openCamera() {
    if (!NetworkUtils.isNetworkConnected(activity)) {
      PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
      return;
    }

    if (isLogin()) {
      // The camera opens only after SysUtil grants location permission; startLocationTime(15) is
      // called just before it, and a denied permission does nothing.
      SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
        @Override
        public void success(int requestCode) {
          AliMapLocation.getSingleton().startLocationTime(15);
          PhotoUtils.openCamera(activity, new OnPicResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> selectList) {
              // Only the first captured item is passed on, so the picker result must not be empty.
              loadPics(selectList.get(0));
            }
          });
        }

        @Override
        public void onFailed(int requestCode) {
        }
      });
    }
  }

  /**
   * 启动相机 视频
   */
  protected void openCameraVideo() {
    if (!NetworkUtils.isNetworkConnected(activity)) {
      PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
      return;
    }

    if (isLogin()) {
      SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
        @Override
        public void success(int requestCode) {
          AliMapLocation.getSingleton().startLocationTime(15);
          // Video capture also delivers its first item to loadPics, not loadVideos.
          PhotoUtils.openCameraVideo(activity, new OnPicResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> selectList) {
              loadPics(selectList.get(0));
            }
          });
        }

        @Override
        public void onFailed(int requestCode) {
        }
      });
    }
  }

  /**
   * 视频相册
   */
  protected void openVideoList() {
    if (!NetworkUtils.isNetworkConnected(activity)) {
      PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用", new OnSelectListenerImpl());
      return;
    }

    if (isLogin()) {
      SysUtil.locPermission(activity, new PermissionUtils.IPermissionIml() {
        @Override
        public void success(int requestCode) {
          AliMapLocation.getSingleton().startLocationTime(15);
          // Picked videos go to loadVideos, again only the first one.
          PhotoUtils.openVideo(activity, new OnPicResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> selectList) {
              loadVideos(selectList.get(0));
            }
          });
        }

        @Override
        public void onFailed(int requestCode) {
        }
      });
    }
  }

  /**
   * 判断网络 5G
   */
  protected boolean isNet() {
    // Checks the network only, unlike limit, which also requires a login.
    if (!NetworkUtils.isNetworkConnected(activity)) {
      PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
      return false;
    }
    return true;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The map view receives each lifecycle call after the activity's own super call.
    if (mMapView != null) {
      mMapView.onStart();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mMapView != null) {
      mMapView.onStop();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mMapView != null) {
      mMapView.onResume();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (mMapView != null) {
      mMapView.onPause();
    }
    // Closes the soft keyboard whenever the screen is paused.
    ToolUtils.closeSoft(activity);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Mirrors the registration condition in onCreate, so only annotated classes that are still
    // registered are removed.
    if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this))
      EventBusUtils.unregister(this);

    if (inflate != null)
      inflate = null;

    // The receiver is unregistered only if one was registered, then cleared so no stale reference
    // remains.
    if (myBroadcastReceiver != null) {
      unregisterReceiver(myBroadcastReceiver);
    }
    myBroadcastReceiver = null;

    // 将此活动从堆栈中删除
    if (!activity.getLocalClassName().equals("MainActivity")) {
      // Uses the same MainActivity test as the push in onCreate.
      ActivityControl.getScreenManager().popActivity(BaseActivity.this);
    }

    ToolUtils.closeSoft(activity);

    // The map view is destroyed last, after the activity has left the stack.
    if (mMapView != null)
      mMapView.onDestroy();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  /**
   * RUNTIME retention is required for isAnnotationPresent in onCreate and onDestroy to see it; it
   * can only be placed on classes.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  public @interface BindEventBus {

  }
}
