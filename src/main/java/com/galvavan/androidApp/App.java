/*
 * Sets up process-wide services when the app starts and holds them in static fields for the rest
 * of the code. onCreate first stores the context and registers activity callbacks. It then reads a
 * stored setting and creates the Tencent and WeChat share objects only when that setting equals
 * "1". After that it initialises toasts, the greenDAO session and paths, and turns off AutoSize
 * font scaling. getResources pins the font scale to 1.0 on every call, and getDaoSession hands out
 * the single session built during start-up.
 */
package com.galvavan.androidApp;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.gen.DaoMaster;
import com.galvavan.androidApp.gen.DaoSession;
import com.galvavan.androidApp.gen.MySqlLiteOpenHelper;
import com.galvavan.androidApp.third.ThrParment;
import com.galvavan.androidApp.utils.ActivityLifecycle;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import me.jessyan.autosize.AutoSizeConfig;

public class App extends Application {
    /**
     * Set to this Application at the top of onCreate, so it is null until then and later lives as
     * long as the process.
     */
    public static Context mContext;
    /**
     * Stays null when the stored setting is not "1", so every caller must null-check before
     * sharing.
     */
    public static Tencent mTencent;//腾讯分享
    /**
     * Assigned only by initGreenDao; if opening the database throws, it stays null and
     * getDaoSession reports that.
     */
    private static DaoSession daoSession;
    /**
     * Rebuilt and re-registered on every onCreate that passes the setting check; null otherwise.
     */
    public static IWXAPI api;//微信分享

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycle());

        String setting = StorageUtil.getSetting(mContext, "yingshizhengce");

        // 隐私政策已同意时才初始化第三方分享
        if(ToolUtils.getString(setting).equals("1")){

            // The guard keeps an existing Tencent instance, unlike api below, which is recreated
            // each time this branch runs.
            if (mTencent == null) {
                mTencent = Tencent.createInstance("TENCENT_APP_ID", this);
            }

            //微信
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(this,ThrParment.mAppId, true);

            // 将该app注册到微信
            api.registerApp(ThrParment.mAppId);
        }



        //Toast
        ToastUtils.init(this);
        //数据库
        initGreenDao();
        //路径
        Constant.initPath(this);
        //设置字体不根据系统变化
        AutoSizeConfig.getInstance().setExcludeFontScale(true).setPrivateFontScale(0);
    }


    /**
     * 初始化数据库
     */
    private void initGreenDao() {
        //这里将默认的SqliteOpenHelper替换成我们自己的，增加自己的数据库更新函数
        MySqlLiteOpenHelper mHelper = new MySqlLiteOpenHelper(this, "forestry-db", null);
        // This opens the database on the main thread during start-up; an exception here escapes
        // onCreate before daoSession is assigned.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // This one session is shared app-wide through getDaoSession; no other code here replaces
        // it.
        daoSession = daoMaster.newSession();
    }

    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so the fontScale check below is repeated each time.
        Resources res = super.getResources();

        if (res != null) {
            // For example, with a system font size of 1.3 the scale is reset to 1.0, so text
            // ignores the user's system font setting, matching the AutoSize setting in onCreate.
            if (res.getConfiguration().fontScale != 1.0f){//非默认值
                // The configuration object is changed in place and then pushed back with
                // updateConfiguration, so later lookups see 1.0.
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1.0f;
                res.updateConfiguration(newConfig, res.getDisplayMetrics()  );
            }
        }
        return res;
    }

    /**
     * The toast only warns: the method still returns null, and callers must handle it or fail on
     * first use.
     */
    public static DaoSession getDaoSession() {
        if(daoSession==null){
            ToastUtils.show("数据异常，请重启app后重新尝试！");
        }

        return daoSession;
    }
}
