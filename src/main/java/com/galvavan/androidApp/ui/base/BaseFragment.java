/*
 * Base for the app's fragments: onCreateView inflates the layout from getLayoutId and calls
 * initViews, and lazyLoad runs initData the first time the view exists and setUserVisibleHint has
 * reported the fragment visible. Subclasses marked with BindEventBus are registered with EventBus
 * between onStart and onStop, and a receiver set up through registerMyReceiver is removed in
 * onDestroy. It also offers cached view lookup, network and login checks that answer with dialogs,
 * and two progress indicators. A click entry starts a ClickTime before onViewClick, and the class
 * holds the paging fields the list subclasses use.
 */
package com.galvavan.androidApp.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.receiver.MyBroadcastReceiver;
import com.galvavan.androidApp.receiver.OnReceiverListener;
import com.galvavan.androidApp.ui.activity.Main2Activity;
import com.galvavan.androidApp.utils.ClickTime;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.view.LoadingDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements OnReceiverListener, View.OnClickListener {
    protected Bundle savedInstanceState;
    public FragmentActivity activity;

    /**
     * Root of the inflated layout; findView returns null until onCreateView has set it.
     */
    protected View contView;
    /**
     * These three flags gate lazyLoad: isInitView turns true after initViews, isVisible follows
     * the visibility hint, and isFiastLoad turns false once initData has run.
     */
    protected boolean isInitView = false;
    protected boolean isVisible = false;
    protected boolean isFiastLoad = true;
    private ProgressDialog dialog;
    private LoadingDialog loadingDialog;

    /**
     * Paging state for the list subclasses: PAGE counts from 0 and is bounded by pages, NEW_PAGE
     * counts from 1 and is bounded by new_pages.
     */
    public int PAGE = 0;
    public int pages;
    public int NEW_PAGE = 1;

    protected int pic_size = 360;

    /**
     * SIZE is the page length BaseListNewActivity compares a response against; new_pages starts at
     * 1000 so its load-more check passes before any response sets a bound.
     */
    public int SIZE = 10;
    public int new_pages = 1000;

    /**
     * The hint can arrive before or after onCreateView, so both paths call lazyLoad. If the hint
     * comes first, isInitView is still false and data waits for onCreateView; if the view comes
     * first, loading waits for the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    private void lazyLoad() {//第一次加载的时候获取数据
        if (isFiastLoad && isInitView && isVisible) {
            initData();
            isFiastLoad = false;
        }
    }

    /**
     * Uses the runtime subclass name, so each subclass logs under its own tag.
     */
    protected String TAG = getClass().getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh cache for each inflated view, so views cached from an earlier view are not
        // reused.
        mView = new SparseArray<>();
        // Set before initViews so subclasses can use activity there.
        activity = getActivity();
        contView = inflater.inflate(getLayoutId(), container, false);
        this.savedInstanceState = savedInstanceState;

        initViews();
        // Set only after initViews, so initData never runs before the views exist.
        isInitView = true;

        lazyLoad();
        // With null the guard in registerMyReceiver registers nothing; a subclass registers by
        // calling it with its own actions.
        registerMyReceiver(null);
        return contView;
    }

    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Registers at most one receiver, and only for a non-empty action list while an activity is
     * attached; later calls are ignored until onDestroy clears the field. The receiver is given
     * this fragment as its OnReceiverListener, whose hook here is onReceiverData.
     */
    protected void registerMyReceiver(String[] actions) {
        if (actions != null && actions.length > 0 && myBroadcastReceiver == null && activity != null) {
            myBroadcastReceiver = new MyBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            for (int i = 0; i < actions.length; i++) {
                intentFilter.addAction(actions[i]);
            }
            activity.registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }


    /**
     * The isRegistered checks here and in onStop keep repeated start and stop calls from
     * registering or unregistering twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getClass().isAnnotationPresent(BindEventBus.class))//也就是只有页面加了EventBus的注解才会注册
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBusUtils.register(this);
            }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getClass().isAnnotationPresent(BindEventBus.class))
            if (EventBus.getDefault().isRegistered(this)) {
                EventBusUtils.unregister(this);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity it was registered on, then clears the field so a later
        // registerMyReceiver call can register again.
        if (myBroadcastReceiver != null) {
            activity.unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public void onReceiverData(Intent intent) {

    }

    /**
     * Cache from view id to view, filled by findView.
     */
    private SparseArray<View> mView;

    /**
     * Checks the cache first and stores the findViewById result. The unchecked cast means T must
     * match the real view type, or the caller gets a ClassCastException.
     */
    public <T extends View> T findView(int viewId) {
        if (contView != null) {
            View view = mView.get(viewId);
            if (view == null) {
                view = contView.findViewById(viewId);
                mView.put(viewId, view);
            }
            return (T) view;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * With a session id, starts intent with request code 1; without one, only a prompt dialog is
     * shown.
     */
    protected void isLogin(Intent intent) {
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

    /**
     * Returns true when a session id is present. Otherwise it shows a prompt and returns false at
     * once; confirming the prompt starts Main2Activity with request code 1.
     */
    protected boolean isLogin() {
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
     * Checks the network first and returns false without the login check when there is no
     * connection; otherwise the result and any dialog come from isLogin.
     */
    protected boolean limit() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        } else {
            return isLogin();
        }
    }

    /**
     * Same network check as limit, without the login step.
     */
    protected boolean isNet() {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi，当前功能不能使用。", null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each show builds a new ProgressDialog and keeps only the latest in dialog, so hiding
     * dismisses only the most recently shown one.
     */
    public void showProgress(boolean show) {
        if (show) {
            dialog = new ProgressDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("正在加载 ...");
            dialog.show();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    protected void onViewClick(View v) {
    }

    /**
     * A ClickTime for the clicked view is started before the subclass hook runs; subclasses handle
     * clicks in onViewClick rather than overriding onClick.
     */
    @Override
    public void onClick(View v) {
        ClickTime clickTime = new ClickTime(v, 1000L, 1000L);
        clickTime.start();
        onViewClick(v);
    }

    public void showLoading(boolean show) {
        showLocationProgress(show, "加载中...");
    }


    /**
     * Keeps at most one LoadingDialog, and a repeated show only updates its message. It is added
     * through the activity's framework fragment manager with commitAllowingStateLoss, so showing
     * after state is saved does not throw. Hiding dismisses it the same way and clears the field,
     * so the next show builds a new one.
     */
    public void showLocationProgress(boolean show, String va) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog().setOnTouchOutside(true);
                loadingDialog.setHintMsg(va);
                loadingDialog.setStyle(0, R.style.DialogFragment);
                activity.getFragmentManager().beginTransaction().add(loadingDialog, "tag").commitAllowingStateLoss();
            } else {
                loadingDialog.setHintMsg(va);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Runtime retention is needed because onStart and onStop look for this annotation by
     * reflection on the subclass.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BindEventBus {
    }


}
