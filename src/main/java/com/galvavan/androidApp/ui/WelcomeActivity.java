/*
 * Shows the consent screen with the permissions notice, in which the two bracketed agreement
 * titles are tappable links to WebActivity. Tapping agree runs initSdk, which sets up the QQ and
 * WeChat SDK objects held in App, stores a setting, opens MainActivity and closes this screen;
 * tapping cancel only closes it, so nothing is initialised or saved.
 */
package com.galvavan.androidApp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galvavan.androidApp.App;
import com.galvavan.androidApp.MainActivity;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.third.ThrParment;
import com.galvavan.androidApp.ui.activity.WebActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.StorageUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.activity_welcome);

        TextView tvContent = findViewById(R.id.tv_content);
        setAgreement(WelcomeActivity.this, tvContent);

        findViewById(R.id.tv_config).setOnClickListener(view -> initSdk());
        findViewById(R.id.tv_cancle).setOnClickListener(view -> finish());
    }


    private void setAgreement(final Activity activity, TextView view) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("为了更好地向您提供图片位置等信息服务，哪拍将会使用拍照权限、定位权限，请在使用前查看并同意《服务协议》和《隐私政策》，特别是其中加粗条款。\n" +
                "\n" +
                "在首次安装时，哪拍将申请调用您的如下系统权限，您可以拒绝授权、但会影响相应功能的实现或最优效果：\n" +
                "定位权限：用于拍照定位、附近图片的定位；\n" +
                "存储权限：用于上传和存储图片。\n" +
                "\n" +
                "我们可能还会向您请求收集其他个人信息或请求权限，具体将在实际应用场景中向您询问并说明目的。您可以在设备的系统设置功能或本app的应用权限设置页面中更改权限授权。\n" +
                "\n" +
                "我们承诺会保护您的个人信息！如您同意，请点击“同意并进入”开始接受我们的服务。");

        // Opens WebActivity with TYPE 3, and span1 does the same with TYPE 4; updateDrawState does
        // not call super, so neither the default link color nor an underline is applied and the
        // color comes from the ForegroundColorSpans below.
        ClickableSpan span0 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //跳转到相应的页面
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 3));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去掉文本的下划线
            }
        };

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //跳转到相应的页面
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 4));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去掉文本的下划线
            }
        };

        // The spans use fixed character offsets into the text: 45 to 51 covers 《服务协议》 and the
        // second range starts at 52, the opening 《 of 《隐私政策》, so any wording change before or
        // inside them must move these numbers.
        spannableStringBuilder.setSpan(span0, 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span1, 52, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableStringBuilder);


        // The color spans reuse the clickable ranges so the tappable text is also the colored
        // text.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#6073f0"));
        spannableStringBuilder.setSpan(span, 45, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableStringBuilder);

        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#6073f0"));
        spannableStringBuilder.setSpan(span2, 52, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach onClick, and the
        // transparent highlight removes the tint shown while a link is pressed.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        // This last setText, made after every span and the movement method are in place, is the
        // one whose styling appears.
        view.setText(spannableStringBuilder);
    }


    private void initSdk() {
        // The Tencent instance is created only when App does not already hold one, while the
        // WeChat API object is recreated and registered on every agree tap.
        if (App.mTencent == null) //创建mTencent,跟AppID有关
            App.mTencent = Tencent.createInstance("QQ_APP_ID", this);

        App.api = WXAPIFactory.createWXAPI(App.mContext, ThrParment.mAppId, true);
        App.api.registerApp(ThrParment.mAppId);

        // Records the setting before leaving; finish removes this screen so going back from
        // MainActivity does not return here.
        StorageUtil.saveSetting(this,"yingshizhengce","1");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
