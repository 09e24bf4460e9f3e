/*
 * Turns the agreement sentence under the registration form into text whose two bracketed titles
 * are colored links. Each link opens WebActivity, the first with TYPE 3 and the second with TYPE
 * 4, and both turn off the default underline. The last setText carries all four spans, and
 * LinkMovementMethod is what makes the links respond to taps.
 */
package com.galvavan.androidApp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.galvavan.androidApp.utils.ContantParmer;

public class RegisterHelp {

  public static void setAgreement(Activity activity, TextView tv_agreement) {
    SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
    String str = "我已阅读并同意《用户服务协议》和《隐私政策》";
    mSpannableStringBuilder.append(str);

    ClickableSpan clickableSpan = new ClickableSpan() {

      @Override
      public void onClick(View arg0) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 3));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    };
    ClickableSpan clickableSpan1 = new ClickableSpan() {

      @Override
      public void onClick(View arg0) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 4));
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    };

    // The sentence has 22 characters. Offsets 7 to 15 cover the first bracketed title including
    // both brackets, and 16 to 22 the second, so any change to the text needs new offsets.
    mSpannableStringBuilder.setSpan(clickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    mSpannableStringBuilder.setSpan(clickableSpan1, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    tv_agreement.setText(mSpannableStringBuilder);

    mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FE")), 7, 15,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    tv_agreement.setText(mSpannableStringBuilder);
    mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FE")), 16, 22,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    // The transparent highlight hides the background that would otherwise flash on a tapped link.
    tv_agreement.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    tv_agreement.setText(mSpannableStringBuilder);
  }
}
