/*
 * Builds and shows the app's modal Dialogs and date pickers: choice sheets, confirmations, text
 * prompts, list pickers, an update prompt with download progress, and an album chooser. Each
 * method inflates a layout, binds its views, sets the window's gravity, width and animation, and
 * shows it. Results go back through OnSelectListenerImpl callbacks such as onIndex, onConfig,
 * onCancle, onTimeSelect and onChoseData, and each dialog numbers its own choices. Click handlers
 * read several instance fields at click time: the picker, the list adapters, the time-screen
 * dialog and the album data, which one network call fills. A later call that reassigns one of
 * these fields takes over from the earlier dialog. All methods touch views, so they run on the
 * main thread.
 */
package com.galvavan.androidApp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.AASummaryBean;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.bean.SearchShareBean;
import com.galvavan.androidApp.bean.VersionBean;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.activity.WebActivity;
import com.galvavan.androidApp.ui.adapter.MapTypeAdapter;
import com.galvavan.androidApp.ui.adapter.PicTypeAdapter;
import com.galvavan.androidApp.ui.adapter.PicTypeMoreAdapter;
import com.galvavan.androidApp.ui.adapter.SetNumAdapter;
import com.galvavan.androidApp.ui.adapter.SetNumsAdapter;
import com.galvavan.androidApp.ui.adapter.TravelLikeListAdapter;
import com.galvavan.androidApp.view.MediumBoldTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own beyond the fields below. Callers usually reach it through
 * newIntence(), so every dialog opened that way shares those fields.
 */
public class PopUtils {
    public static PopUtils mPopUtils;

    /**
     * Creates the instance lazily on first use and returns that same object on every later call,
     * as long as mPopUtils is not reassigned.
     */
    public static PopUtils newIntence() {
        if (mPopUtils == null) {
            mPopUtils = new PopUtils();
        }
        return mPopUtils;
    }

    /**
     * 服务协议与隐私政策提示文字，两处书名可点击跳转
     *
     * @param activity
     * @param textView
     */
    private void setAgreement(Activity activity, TextView textView) {
        // Puts the agreement text into a TextView so that two fixed stretches of it open
        // WebActivity when tapped. The text is built first, then spans are added by character
        // offset.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\u8bf7\u4f60\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u201c\u670d\u52a1\u534f\u8bae\u201d\u548c\"\u9690\u79c1\u653f\u7b56\u201d\u5404\u6761\u6b3e\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u4e3a\u4e86\u5411\u4f60\u63d0\u4f9b\u5185\u5bb9\u5206\u4eab\u7b49\u670d\u52a1\uff0c\u6211\u4eec\u9700\u8981\u6536\u96c6\u4f60\u7684\u8bbe\u5907\u4fe1\u606f\u3001\u64cd\u4f5c\u65e5\u5fd7\u7b49\u4e2a\u4eba\u4fe1\u606f\u3002\u4f60\u53ef\u4ee5\u5728\u8bbe\u7f6e\u4e2d\u67e5\u770b\uff0c\u53d8\u66f4\uff0c\u5220\u9664\u4e2a\u4eba\u4fe1\u606f\u5e76\u7ba1\u7406\u4f60\u7684\u6388\u6743\u3002\u4f60\u53ef\u9605\u8bfb\u300a\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u4e86\u89e3\u4fe1\u606f\u7684\u4fe1\u606f\u3002\u5982\u4f60\u540c\u610f\uff0c\u8bf7\u70b9\u51fb\u540c\u610f\u5f00\u59cb\u63a5\u53d7\u6211\u4eec\u7684\u670d\u52a1\u3002");
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebActivity with TYPE 3. The second span passes 4, and WebActivity uses
                // that extra to choose what to load.
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 3));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the default link colour and underline
                // are never applied. The colour comes only from the ForegroundColorSpans added
                // below.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 4));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // The offsets are fixed character positions in the text appended above. Each span covers
        // six characters, end exclusive: 104 to 109 and 111 to 116, with character 110 left
        // between them. If the text changes, these offsets must be recounted. Otherwise the links
        // land on the wrong characters, or setSpan throws once an end runs past the text length.
        builder.setSpan(agreementSpan, 104, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        // Colours the same 104 to 110 range as the first clickable span. The second range gets its
        // own colour span two lines below.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6073f0")), 104, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6073f0")), 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. Without this
        // line the text shows in colour but does nothing when tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the TextView from tinting a link's background while it is
        // pressed.
        textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        // This final setText runs after both colour spans and the movement method are in place, so
        // the shown text carries every span.
        textView.setText(builder);
    }

    /**
     * Shows a centred, full-width chooser. The photo view reports onIndex(1) and the carmer view
     * reports onIndex(2). The close icon and outside taps dismiss without a callback.
     */
    public void showSelectPic(Activity activity, OnSelectListenerImpl listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_showpic, null);
        ImageView photo = v.findViewById(R.id.photo);
        ImageView carmer = v.findViewById(R.id.carmer);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        // searchAnim is the enter and exit animation shared by the centred choosers in this class.
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Attributes are applied after setContentView, so the centre gravity and MATCH_PARENT
        // width act on the window that already holds the inflated view.
        window.setAttributes(params);
        dialog.show();
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(1);
                dialog.dismiss();
            }
        });
        carmer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(2);
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same pattern as showSelectPic, but numbered from 0: photo reports 0 and the xc_video view
     * reports 1. Callers must match this numbering to this method.
     */
    public void showPicAndVideo(Activity activity, OnSelectListenerImpl listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_showpics2, null);
        ImageView photo = v.findViewById(R.id.photo);
        ImageView video = v.findViewById(R.id.xc_video);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(0);
                dialog.dismiss();
            }
        });
        video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(1);
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Chapter picture chooser with four choices, reported as onIndex 1 to 4: photograph, video,
     * photo, and the tv_for text line. Only the close icon or an outside tap dismisses it without
     * a callback.
     */
    public void showChapterPic(Activity activity, int type, OnSelectListenerImpl listener) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_showpic_chapter, null);
        TextView photograph = v.findViewById(R.id.photograph);
        TextView video = v.findViewById(R.id.video);
        TextView photo = v.findViewById(R.id.photo);
        TextView tv_for = v.findViewById(R.id.tv_for);
        // type 1 picks the first hint text for tv_for. Every other value of type picks the second.
        tv_for.setText(type == 1 ? "从全权代表和运维助理已上传+公开的图片挑选" : "从已上传图片挑选");
        ImageView iv_close = v.findViewById(R.id.iv_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        photograph.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(1);
                dialog.dismiss();
            }
        });
        video.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(2);
                dialog.dismiss();
            }
        });
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(3);
                dialog.dismiss();
            }
        });
        tv_for.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onIndex(4);
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Shared by all four picker methods. Each finish and cancel handler reads this field when
     * clicked, not when built, so it acts on whichever picker was assigned most recently. Opening
     * a nested picker, as showTimeScreen does, replaces it.
     */
    public TimePickerView pvCustomTime;

    /**
     * Date-only picker, year to day, built inline rather than as a dialog. The selected date goes
     * to onTimeSelect as formatted by TimeUtil.getTime(date).
     */
    public void showQianPickTime(Activity activity, OnSelectListenerImpl listener) {
        //当前时间
        Calendar dateDefult = Calendar.getInstance();
        //开始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so (1900, 0, 1) is the first of January 1900, the earliest
        // date the wheels allow.
        startDate.set(1900, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2035, 11, 30);

        // The builder's callback fires only when returnData() is called from tv_finish. The
        // selectable range passed below runs from startDate to dateDefult, the current moment, so
        // no future date can be chosen.
        pvCustomTime = new TimePickerView.Builder(activity, (date, v) -> {//选中事件回调
            if (listener != null) listener.onTimeSelect(TimeUtil.getTime(date));
        })
                .setTextColorCenter(ToolUtils.showColor(activity, R.color.colorPrimaryDark))
                .setDate(dateDefult)
                .setRangDate(startDate, dateDefult)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker hand its current wheel date to the
                                // builder callback above. Dismissing afterwards keeps that date
                                // from being lost before it is delivered.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker first, then tells the listener. No date
                                // is delivered on this path.
                                pvCustomTime.dismiss();
                                if (listener != null) listener.onCancle();
                            }
                        });


                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(ToolUtils.showColor(activity, R.color.colorPrimaryDark))
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();

        pvCustomTime.show();
    }


    /**
     * 报销审核
     *
     * @param activity
     */
    public void showExpenseAudit(Activity activity, int type, int state, AASummaryBean bean, OnSelectListenerImpl iClick) {
        // Expense review dialog. It shows the date as MM-dd, the category, the member and the
        // content from bean. Tapping outside does not close it; only tv_cancel or tv_state do.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_expense_view, null);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tv_state = v.findViewById(R.id.tv_state);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_one = v.findViewById(R.id.tv_one);
        TextView tv_two = v.findViewById(R.id.tv_two);
        TextView tv_thr = v.findViewById(R.id.tv_thr);
        TextView tv_content = v.findViewById(R.id.tv_content);
        tv_one.setText("日期：" + TimeUtil.getTime(bean.getTime(), "MM-dd"));
        tv_two.setText("费用类别：" + bean.getName());
        tv_thr.setText("团员：" + bean.getUserName());
        tv_content.setText(bean.getContent());
        // Types 1 and 3 both use the summary label and type 2 uses the adjustment label. Any other
        // type leaves the title the layout already holds.
        switch (type) {
            case 1:
                tv_title.setText("摘要说明：");
                break;
            case 2:
                tv_title.setText("补差说明：");
                break;
            case 3:
                tv_title.setText("摘要说明：");
                break;
        }
        // state 1 labels the action button with the approve text. Every other state labels it with
        // the cancel-approval text. Both labels trigger the same onConfig.
        if (state == 1) {
            tv_state.setText("审核通过");
        } else {
            tv_state.setText("取消审核");
        }
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_state.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // iClick is called without a null check, so callers must always pass a listener
                // here.
                iClick.onConfig();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 提示信息
     *
     * @param activity
     * @param message
     */
    public void showMessageDialogs(Activity activity, String message, OnSelectListenerImpl iClick) {
        // Delegates with a fixed tip title. Use the four-argument form to set a different title.
        showMessageDialogs(activity, "温馨提示", message, iClick);
    }


    /**
     * 主要用于提示信息
     *
     * @param activity
     * @param title
     * @param message
     */
    public void showMessageDialogs(Activity activity, String title, String message, OnSelectListenerImpl iClick) {
        // One-button notice. Only dia_con fires onConfig. Outside touches are allowed to cancel,
        // and that path closes the dialog with no callback.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_tishiss, null);
        TextView dia_mes = v.findViewById(R.id.dia_mes);
        TextView dia_con = v.findViewById(R.id.dia_con);
        TextView dia_title = v.findViewById(R.id.dia_title);
        dia_title.setText(title);
        dia_mes.setText(message);
        dia_con.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) iClick.onConfig();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 提示信息
     *
     * @param activity
     */
    public void showLoginDialog(Activity activity, OnSelectListenerImpl iClick) {
        // Login prompt whose only button fires onConfig. Outside touches are disabled, but the
        // back key still cancels it without a callback.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_view_login, null);
        TextView dia_con = v.findViewById(R.id.dia_con);
        dia_con.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) iClick.onConfig();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 用户名设置
     *
     * @param activity
     * @param userName
     * @param iClick
     */
    public void showErrDialog(Activity activity, String userName, OnSelectListenerImpl iClick) {

        // Username prompt. It shows the current name in tv_name and prefills the field with it.
        // Confirm hands the typed text to onConfig(String); cancel calls onCancle.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_view_name, null);
        EditText editText = v.findViewById(R.id.ed_name);
        EditUtils.showEditNoEmoji(editText);
        EditUtils.setEditTextInhibitInputSpeChat(editText, 20);
        TextView dia_can = v.findViewById(R.id.dia_can);
        TextView dia_con = v.findViewById(R.id.dia_con);
        TextView tv_name = v.findViewById(R.id.tv_name);
        tv_name.setText("用户名：" + userName);
        // The cursor goes to the end of the prefilled name, so typing appends instead of inserting
        // at the start.
        if (!TextUtils.isEmpty(userName)) {
            editText.setText(userName);
            editText.setSelection(userName.length());
        }
        dia_can.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) iClick.onCancle();
                dialog.dismiss();
            }
        });

        dia_con.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) {
                    // TextUtils.isEmpty checks length only. Empty input shows a toast and returns
                    // before dismiss, keeping the dialog open. A run of spaces still passes.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        ToastUtils.showLong(activity, "请输入正确的用户名");
                        return;
                    }

                    // If iClick is null, the validation block is skipped and the dialog simply
                    // closes.
                    iClick.onConfig(editText.getText().toString());
                }
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 对话框显示
     *
     * @param context
     * @param msg
     * @param songFan 为 true 时隐藏取消按钮
     */
    public void showNormalDialog(Context context, String title, String msg, boolean songFan, OnSelectListenerImpl iClick) {
        // Core two-button confirm built on mess_view. Null title or message becomes "". Outside
        // taps cancel it without any callback.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mess_view, null);
        TextView dia_title = v.findViewById(R.id.dia_title);
        TextView dia_mes = v.findViewById(R.id.dia_mes);
        TextView dia_can = v.findViewById(R.id.dia_can);
        TextView dia_con = v.findViewById(R.id.dia_con);
        View dia_view = v.findViewById(R.id.dia_view);
        title = title == null ? "" : title;
        msg = msg == null ? "" : msg;
        dia_title.setText(title);
        dia_mes.setText(msg);
        // With songFan true, both the cancel button and its divider are removed, leaving only
        // confirm. The back key can still close the dialog without a callback.
        if (songFan) {
            dia_view.setVisibility(View.GONE);
            dia_can.setVisibility(View.GONE);
        }
        dia_can.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) iClick.onCancle();
                dialog.dismiss();
            }
        });
        dia_con.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) iClick.onConfig();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 主要用于向外提示信息，有确定取消
     *
     * @param activity
     */
    public void showNormalDialog(Activity activity, OnSelectListenerImpl iClick) {
        // Preset for the not-logged-in question; the cancel button stays visible.
        showNormalDialog(activity, "提示", "您还未登录,是否登录?", false, iClick);
    }

    /**
     * 用于确认的弹窗
     */
    public void showNormalDialog(Activity activity, boolean songFan, OnSelectListenerImpl iClick) {
        // Preset for the delete confirmation; songFan decides whether cancel is shown.
        showNormalDialog(activity, "提示", "是否确认删除？", songFan, iClick);
    }

    /**
     * 用于所有需要确认提醒的显示
     */
    public void showNormalDialog(Activity activity, boolean songFan, String mss, OnSelectListenerImpl iClick) {
        // Takes an Activity, so this overload is picked over the Context one below when an
        // Activity is passed. It leads to the mess_view layout.
        showNormalDialog(activity, "提示", mss, songFan, iClick);
    }


    /**
     * 用于所有需要确认提醒的显示
     */
    public void showNormalDialogs(Activity activity, boolean songFan, String mss, OnSelectListenerImpl iClick) {
        // Same arguments as the overload above, but leads to showNormalDialogs, which uses
        // mess_views and ignores outside taps.
        showNormalDialogs(activity, "提示", mss, songFan, iClick);
    }

    /**
     * Despite its name, this Context overload routes to showNormalDialogs. A caller holding only a
     * Context gets the mess_views layout, while an Activity reference selects the overload that
     * uses mess_view.
     */
    public void showNormalDialog(Context context, boolean songFan, String mss, OnSelectListenerImpl iClick) {
        showNormalDialogs(context, "提示", mss, songFan, iClick);
    }

    /**
     * 对话框显示
     *
     * @param context
     * @param msg
     * @param songFan 为 true 时隐藏取消按钮
     */
    public void showNormalDialogs(Context context, String title, String msg, boolean songFan, OnSelectListenerImpl iClick) {
        // Identical to showNormalDialog except for the mess_views layout and
        // setCanceledOnTouchOutside(false). An outside tap never closes it.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mess_views, null);
        TextView dia_title = v.findViewById(R.id.dia_title);
        TextView dia_mes = v.findViewById(R.id.dia_mes);
        TextView dia_can = v.findViewById(R.id.dia_can);
        TextView dia_con = v.findViewById(R.id.dia_con);
        View dia_view = v.findViewById(R.id.dia_view);
        title = title == null ? "" : title;
        msg = msg == null ? "" : msg;
        dia_title.setText(title);
        dia_mes.setText(msg);
        if (songFan) {
            dia_view.setVisibility(View.GONE);
            dia_can.setVisibility(View.GONE);
        }
        dia_can.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) iClick.onCancle();
                dialog.dismiss();
            }
        });
        dia_con.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iClick != null) iClick.onConfig();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Written by showMapStateDialog. Its adapter callback reads this field at click time.
     */
    private MapTypeAdapter mapTypeAdapter;

    /**
     * 数组选择框
     *
     * @param activity
     * @param list
     * @param iClick
     */
    public void showBottomDialog(Activity activity, List<CommonType> list, String title, int type, OnSelectListenerImpl iClick) {
        // Bottom list picker with a title. The chosen item, taken from
        // SetNumsAdapter.getChoseData, goes to onConfig and the dialog closes. iv_back closes it
        // without a callback.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_bottom_view, null);
        RecyclerView set_recycle = v.findViewById(R.id.set_recycle);
        TextView tv_title = v.findViewById(R.id.tv_title);
        View iv_back = v.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> dialog.dismiss());
        tv_title.setText(title);
        set_recycle.setLayoutManager(new LinearLayoutManager(activity));
        // bottomAdapter is a field, and the click handler reads it when tapped. If a second list
        // opens while this one is showing, taps in the first one resolve against the second
        // adapter's data.
        bottomAdapter = new SetNumsAdapter(activity, type, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (iClick != null)
                    iClick.onConfig(bottomAdapter.getChoseData(position));
                dialog.dismiss();
            }
        });

        bottomAdapter.setData(list);
        set_recycle.setAdapter(bottomAdapter);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the dialog a full-width sheet along the
        // bottom edge, animated by dialogAnim.
        lp.gravity = Gravity.BOTTOM; // 显示在底部。
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // WRAP_CONTENT : 根据内容变话大小
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        dialog.show();
    }


    /**
     * 数组选择框
     *
     * @param activity
     * @param list
     * @param iClick
     */
    private SetNumsAdapter bottomAdapter;

    public void showSetDialog(Activity activity, List<CommonType> list, OnSelectListenerImpl iClick) {

        // Bottom sheet like showBottomDialog but built on SetNumAdapter and the set_view layout,
        // with set_cancle as the only way out besides a selection.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.set_view, null);
        RecyclerView set_recycle = v.findViewById(R.id.set_recycle);
        TextView set_cancle = v.findViewById(R.id.set_cancle);
        set_recycle.setLayoutManager(new LinearLayoutManager(activity));
        // As with bottomAdapter, the handler reads the adapter field when clicked, so a newer
        // showSetDialog call redirects this dialog's taps.
        adapter = new SetNumAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (iClick != null) iClick.onConfig(adapter.getChoseData(position));
                dialog.dismiss();
            }
        });

        adapter.setData(list);
        set_recycle.setAdapter(adapter);
        set_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部。
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // WRAP_CONTENT : 根据内容变话大小
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 地图风格
     *
     * @param activity
     * @param iClick
     */
    private SetNumAdapter adapter;

    public void showMapStateDialog(Activity activity, List<CommonType> list, OnSelectListenerImpl iClick) {
        // Map settings sheet. The radio group sets the stored language ("1" or "2") and reports
        // onIndex(1 or 2). The three-column grid reports a map style through onConfig without
        // closing.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.selsectmap_view, null);
        RecyclerView set_recycle = v.findViewById(R.id.set_recycle);
        set_recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        RadioGroup radioGroup = v.findViewById(R.id.radioGroup_map);
        RadioButton radioCn = v.findViewById(R.id.radio_cn);
        RadioButton radioUs = v.findViewById(R.id.radio_us);
        // The stored "map_English" setting is read through ToolUtils.getString with "1" as the
        // second argument. "1" checks radio_cn; any other value checks radio_us.
        String mapEnglish = ToolUtils.getString(StorageUtil.getSetting(activity, "map_English"), "1");
        if (mapEnglish.equals("1")) {
            radioCn.setChecked(true);
        } else {
            radioUs.setChecked(true);
        }
        // The listener is attached only after the initial setChecked, so restoring the saved
        // choice neither re-saves it nor calls onIndex.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_cn:
                        StorageUtil.saveSetting(activity, "map_English", "1");
                        // iClick is used here without a null check, unlike the adapter callback
                        // below.
                        iClick.onIndex(1);
                        break;
                    case R.id.radio_us:
                        StorageUtil.saveSetting(activity, "map_English", "2");
                        iClick.onIndex(2);
                        break;
                }
            }
        });
        mapTypeAdapter = new MapTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // A style tap reports the item and marks it chosen, but the dialog stays open, so
                // several styles can be tried in turn.
                if (iClick != null)
                    iClick.onConfig(mapTypeAdapter.getChoseData(position));
                mapTypeAdapter.setChose(position);
            }
        });
        mapTypeAdapter.setData(list);
        set_recycle.setAdapter(mapTypeAdapter);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部。
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // WRAP_CONTENT : 根据内容变话大小
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Held as a field because the confirm and cancel handlers dismiss through it. A newer
     * showTimeScreen call replaces it.
     */
    private Dialog showTimeDialog;

    /**
     * 时间筛选
     *
     * @param activity
     */
    public void showTimeScreen(Activity activity, OnSelectListenerImpl listener) {
        // Defaults the start date to the offset -30 handed to TimeUtil.getTime, and passes an
        // empty hint, which hides the hint line.
        showTimeScreen(activity, -30, "", listener);
    }

    /**
     * 时间筛选
     *
     * @param activity
     */
    public void showTimeScreen(Activity activity, int time, String tv_hint, OnSelectListenerImpl listener) {
        // Full-screen bottom sheet for picking a date range. Each row opens showFootprintPickTime
        // seeded with its current text. Confirm validates the range and sends both yyyy-MM-dd
        // strings to onChoseData.
        showTimeDialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_time_screen, null);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        TextView tv_stop_time = v.findViewById(R.id.tv_stop_time);
        TextView tv_start_time = v.findViewById(R.id.tv_start_time);
        LinearLayout lin_start_time = v.findViewById(R.id.lin_start_time);
        LinearLayout lin_stop_time = v.findViewById(R.id.lin_stop_time);
        TextView txHint = v.findViewById(R.id.tv_hint);
        txHint.setText(tv_hint);
        if (TextUtils.isEmpty(tv_hint)) {
            txHint.setVisibility(View.GONE);
        }
        // The start field is filled from today shifted by the time offset, and the stop field with
        // today. Both start out non-empty, in the yyyy-MM-dd form that showFootprintPickTime
        // splits on "-".
        tv_start_time.setText(TimeUtil.getTime("yyyy-MM-dd", time));
        tv_stop_time.setText(TimeUtil.getTime("yyyy-MM-dd"));
        lin_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nested picker is built through newIntence(), so it replaces the shared
                // pvCustomTime while this dialog stays open underneath.
                PopUtils.newIntence().showFootprintPickTime(activity, tv_start_time.getText().toString(), new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String time) {
                        // The picked date is reformatted to yyyy-MM-dd. This keeps the field
                        // parseable both by the next picker's split on "-" and by dateToStamps at
                        // confirm.
                        tv_start_time.setText(TimeUtil.getTime(time, "yyyy-MM-dd"));
                    }
                });

            }
        });
        lin_stop_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopUtils.newIntence().showFootprintPickTime(activity, tv_stop_time.getText().toString(), new OnSelectListenerImpl() {
                    @Override
                    public void onTimeSelect(String time) {
                        tv_stop_time.setText(TimeUtil.getTime(time, "yyyy-MM-dd"));
                    }
                });
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, confirm does nothing and the dialog stays up.
                if (listener != null) {
                    if (!TextUtils.isEmpty(tv_start_time.getText().toString()) && !TextUtils.isEmpty(tv_stop_time.getText().toString())) {
                        long startTime = TimeUtil.dateToStamps(tv_start_time.getText().toString());
                        long stopTime = TimeUtil.dateToStamps(tv_stop_time.getText().toString());
                        // Only a stop earlier than the start is refused. For example, a stop one
                        // day before the start shows the toast and keeps the dialog, while an
                        // equal start and stop passes.
                        if (stopTime < startTime) {
                            ToastUtils.showShort(activity, "设置的结束时间＜开始时间，请重设…");
                            return;
                        }
                        listener.onChoseData(tv_start_time.getText().toString(), tv_stop_time.getText().toString());
                        showTimeDialog.dismiss();
                    } else {
                        ToastUtils.showShort(activity, "请选择开始或结束时间");
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel calls the listener without a null check, so a listener must always be
                // supplied.
                listener.onCancle();
                showTimeDialog.dismiss();
            }
        });
        showTimeDialog.setContentView(v);
        Window dialogWindow = showTimeDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部。

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // WRAP_CONTENT : 根据内容变化大小

        // MATCH_PARENT height stretches the window over the whole screen.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;  // WRAP_CONTENT : 根据内容变化大小
        dialogWindow.setAttributes(lp);
        showTimeDialog.show();


    }

    /**
     * 时间选择
     */
    public void showFootprintPickTime(Activity activity, String time, OnSelectListenerImpl timeSelectListen) {
        //当前时间
        Calendar dateDefult = Calendar.getInstance();
        // A non-empty time must have at least three "-" separated parts, year, month and day, or
        // indexing listTime[2] throws. The month is reduced by one for Calendar: a month part of
        // 03 sets Calendar month 2, which is March.
        if (!TextUtils.isEmpty(time)) {
            String[] listTime = time.split("-");
            dateDefult.set(ToolUtils.getIntValue(listTime[0]), ToolUtils.getIntValue(listTime[1]) - 1, ToolUtils.getIntValue(listTime[2]));
        }
        //开始时间

        Calendar startDate = Calendar.getInstance();
        // The range runs from 1 January 2019 up to endDate. endDate is created just below and
        // keeps its current time, so today is the latest pickable day.
        startDate.set(2019, 0, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();

        // Same custom layout and finish/cancel wiring as showQianPickTime, but isDialog(true)
        // shows the picker as a dialog, so it can sit above the time-screen sheet.
        pvCustomTime = new TimePickerView.Builder(activity, (date, v) -> {//选中事件回调
            if (timeSelectListen != null) timeSelectListen.onTimeSelect(TimeUtil.getTime(date));
        })
                .setTextColorCenter(ToolUtils.showColor(activity, R.color.colorPrimaryDark))
                .setDate(dateDefult)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                                if (timeSelectListen != null) timeSelectListen.onCancle();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(ToolUtils.showColor(activity, R.color.colorPrimaryDark))
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();

        pvCustomTime.show();


    }


    /**
     * 版本更新提示
     *
     * @param activity
     * @param vesBean
     */
    public void showUpVes(Activity activity, VersionBean vesBean) {
        // Update prompt. It shows the tips plus the explanation, asks for confirmation through a
        // nested dialog, then downloads the package while showing progress. It closes itself once
        // the download reports done.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_ves, null);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_config = v.findViewById(R.id.tv_config);
        TextView tv_ves = v.findViewById(R.id.tv_ves);
        ProgressBar progress = v.findViewById(R.id.progress);
        TextView tv_progress = v.findViewById(R.id.tv_progress);
        // The text is replaced only when the explanation is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(ToolUtils.getString(vesBean.getVersionExplain())))
            tv_ves.setText(ToolUtils.getString(vesBean.getTips() + "\n\n" + vesBean.getVersionExplain()));
        // updateType 2 makes the update mandatory. Cancel is hidden and unclickable, and
        // setCancelable(false) below blocks the back key, so the only way forward is to download.
        if (vesBean.getUpdateType() == 2) {
            tv_cancel.setVisibility(View.INVISIBLE);
            tv_cancel.setClickable(false);
        }
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tv_config.setOnClickListener(view -> {
            // Confirmation goes through the Activity overload of showNormalDialog with songFan
            // false, so the nested dialog has both buttons.
            newIntence().showNormalDialog(activity, false, "确定下载安装新版本?", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    tv_config.setText("下载中...");
                    tv_config.setClickable(false);
                    progress.setVisibility(View.VISIBLE);
                    tv_progress.setVisibility(View.VISIBLE);

                    // The progress callback delivers progress1 bytes of total along with a done
                    // flag. Each update is posted to the UI thread because views may only be
                    // changed there.
                    SysUtil.downloadApp(activity, ToolUtils.getString(vesBean.appVersionUrl), (progress1, total, isDown) -> {
                        activity.runOnUiThread(() -> {
                            float current = progress1;
                            progress.setProgress(Math.round(current));
                            float max = total;
                            progress.setMax(Math.round(max));
                            // The percentage is truncated, not rounded. For example, 300 of 1200
                            // gives 25.0, shown as 25%, and 1199 of 1200 gives 99.9, shown as 99%.
                            tv_progress.setText((int) (current * 100.0f / max) + "%");
                            // Once the download reports it is done, the update dialog closes;
                            // nothing else is called from here.
                            if (isDown) {
                                dialog.dismiss();
                            }
                        });
                    });
                }

                @Override
                public void onCancle() {
                    // Declining the nested confirmation closes the update dialog as well.
                    dialog.dismiss();
                }
            });


        });
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        // These two calls come after the layout helper, so they decide the final cancel behaviour
        // whatever the helper set: outside taps and the back key both do nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 长图分享
     */
    public void showLongPicShareDialog(Activity activity, OnSelectListenerImpl<Integer> iClick) {
        // Share sheet for a long image. The WeChat view reports onConfig(0) and the WeChatFriends
        // view reports onConfig(1). tv_cancel or an outside tap closes it with no callback.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_long_pic_share, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        LinearLayout WeChat = view.findViewById(R.id.WeChat);
        LinearLayout WeChatFriends = view.findViewById(R.id.WeChatFriends);
        WeChat.setOnClickListener(view1 -> {
            iClick.onConfig(0);
            dialog.dismiss();
        });
        WeChatFriends.setOnClickListener(view1 -> {
            iClick.onConfig(1);
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        setDialogBottomSetting(dialog, view);
        dialog.show();
    }

    /**
     * Turns a dialog into a dimmed full-width bottom sheet and sets its content view. Callers pass
     * the view here instead of calling setContentView themselves.
     */
    public static void setDialogBottomSetting(Dialog dialog, View view) {
        Window window = dialog.getWindow();
        // Zero decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // stopping at the window's default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 背景变暗程度 0.0-1.0，0 为不变暗
        attributes.dimAmount = 0.45f;
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // dimAmount only takes effect while FLAG_DIM_BEHIND is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    /**
     * 特色图片提取
     *
     * @param activity
     * @param iClick
     */
    public void showSharePic(Activity activity, OnSelectListenerImpl<Integer> iClick) {
        // Centred three-option chooser reporting onIndex 1, 2 or 3. iClick is not null-checked, so
        // a listener is required.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_share_pic, null);
        TextView tv_one = v.findViewById(R.id.tv_one);
        TextView tv_two = v.findViewById(R.id.tv_two);
        TextView tv_thr = v.findViewById(R.id.tv_thr);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        tv_one.setOnClickListener(view -> {
            iClick.onIndex(1);
            dialog.dismiss();
        });
        tv_two.setOnClickListener(view -> {
            iClick.onIndex(2);
            dialog.dismiss();
        });
        tv_thr.setOnClickListener(view -> {
            iClick.onIndex(3);
            dialog.dismiss();
        });
        iv_close.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * 分享我的
     *
     * @param activity
     * @param one
     * @param two
     * @param iClick
     */
    public void showShareMyPic(Activity activity, String one, String two, OnSelectListenerImpl<Integer> iClick) {
        // Same three-choice chooser as showSharePic, but the first two labels come from the
        // caller. The third keeps the layout's text.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_share_pic_my, null);
        TextView tv_one = v.findViewById(R.id.tv_one);
        tv_one.setText(one);
        TextView tv_two = v.findViewById(R.id.tv_two);
        tv_two.setText(two);
        TextView tv_thr = v.findViewById(R.id.tv_thr);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        tv_one.setOnClickListener(view -> {
            iClick.onIndex(1);
            dialog.dismiss();
        });
        tv_two.setOnClickListener(view -> {
            iClick.onIndex(2);
            dialog.dismiss();
        });
        tv_thr.setOnClickListener(view -> {
            iClick.onIndex(3);
            dialog.dismiss();
        });
        iv_close.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * 按照图片类型选择
     *
     * @param activity
     * @param oneStr
     * @param twoStr
     * @param thrStr
     * @param iClick
     */
    public void showSharThr(Activity activity, int state, String oneStr, String twoStr, String thrStr, OnSelectListenerImpl<Integer> iClick) {
        // Three-option chooser with caller-supplied labels. state 0 greys out the first option and
        // makes it unclickable.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_share_pic_thr, null);
        TextView tv_one = v.findViewById(R.id.tv_one);
        tv_one.setText(oneStr);
        TextView tv_two = v.findViewById(R.id.tv_two);
        tv_two.setText(twoStr);
        TextView tv_thr = v.findViewById(R.id.tv_thr);
        tv_thr.setText(thrStr);
        ImageView iv_close = v.findViewById(R.id.iv_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        tv_one.setOnClickListener(view -> {
            iClick.onIndex(1);
            dialog.dismiss();
        });
        // setClickable(false) has to come after setOnClickListener, because setting a listener
        // makes the view clickable again. The reverse order would leave option 1 active.
        if (state == 0) {
            tv_one.setClickable(false);
            tv_one.setTextColor(activity.getColor(R.color.color999999));
        }
        tv_two.setOnClickListener(view -> {
            iClick.onIndex(2);
            dialog.dismiss();
        });
        tv_thr.setOnClickListener(view -> {
            iClick.onIndex(3);
            dialog.dismiss();
        });
        iv_close.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }


    /**
     * 用于留言弹窗
     *
     * @param activity
     * @param hint
     * @param iClick
     */
    public void showLeaveWordHintDialog(Activity activity, String hint, OnSelectListenerImpl<String> iClick) {
        // Comment prompt with a caller-supplied hint. Confirm passes the text through
        // ToolUtils.getString to onConfig, even when it is empty. An outside tap closes it
        // silently.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_liuyan_hint, null);
        EditText editText = v.findViewById(R.id.ed_name);
        TextView tv_hint = v.findViewById(R.id.tv_hint);
        tv_hint.setText(hint);
        v.findViewById(R.id.dia_con).setOnClickListener(v1 -> {
            String name = ToolUtils.getString(editText.getText().toString());
            iClick.onConfig(name);
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 拍照 留言
     *
     * @param activity
     * @param iClick
     */
    public void showImageLeaveWordDialog(Activity activity, OnSelectListenerImpl<String> iClick) {
        // Same flow as showLeaveWordHintDialog on the mess_liuyan layout, without a hint line.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_liuyan, null);
        EditText editText = v.findViewById(R.id.ed_name);
        v.findViewById(R.id.dia_con).setOnClickListener(v1 -> {
            String name = ToolUtils.getString(editText.getText().toString());
            iClick.onConfig(name);
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 图片故事
     *
     * @param activity
     * @param content
     */
    public void showPicStoryDialog(Activity activity, String content) {
        // Read-only story text with one close button. Outside taps are disabled.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_gushi, null);
        TextView tv_content = v.findViewById(R.id.tv_content);
        tv_content.setText(content);
        v.findViewById(R.id.dia_con).setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();
    }


    /**
     * Account cancellation confirm. Here dia_con only dismisses, while dia_can fires onConfig, so
     * the action sits on the dia_can view in this layout.
     */
    public void showCancellationDialog(Activity activity, String content, OnSelectListenerImpl iClick) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_cancellation, null);
        TextView tvContent = v.findViewById(R.id.tv_content);
        tvContent.setText(content);
        v.findViewById(R.id.dia_con).setOnClickListener(v1 -> {
            dialog.dismiss();
        });
        v.findViewById(R.id.dia_can).setOnClickListener(v1 -> {
            iClick.onConfig();
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.show();
    }


    /**
     * 首页弹出提示，5 秒后自动关闭
     *
     * @param context
     * @param content
     */
    public void showHomePicHandlerDialog(Context context, String content, OnSelectListenerImpl<Object> iClick) {
        // Bottom notice that closes itself after 5000 ms. tv_refresh fires onConfig, and dia_can
        // or the timer dismiss silently.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mess_home_pic, null);
        v.findViewById(R.id.dia_can).setOnClickListener(v1 -> dialog.dismiss());
        TextView tv_hint = v.findViewById(R.id.tv_hint);
        tv_hint.setText(content);
        // An empty content hides the hint line entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(content)) {
            tv_hint.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
        }
        MediumBoldTextView tv_refresh = v.findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(v1 -> {
            iClick.onConfig();
            dialog.dismiss();
        });
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the main thread. The isShowing check skips the dismiss
        // when the user already closed the dialog.
        new Handler().postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 5000);
        ToolUtils.setDialogBottomSettingNoHei(dialog, v, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 编辑框和弹窗
     *
     * @param activity
     * @param iClick
     */
    public void showEditDialog(Activity activity, OnSelectListenerImpl<String> iClick) {
        // Text prompt on the mess_edit3 layout. Its text goes to onConfig as-is after
        // ToolUtils.getString, and there is no emptiness check.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_edit3, null);
        EditText editText = v.findViewById(R.id.ed_name);
        v.findViewById(R.id.dia_con).setOnClickListener(v1 -> {
            String name = ToolUtils.getString(editText.getText().toString());
            iClick.onConfig(name);
            dialog.dismiss();
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }


    /**
     * Two-button message with caller-chosen labels. contents1 labels dia_can, which fires
     * onCancle; contents2 labels dia_con, which fires onConfig. A null message shows as "".
     */
    public void showMsgBtnTwoDialogs(Context context, String message, String contents1, String contents2, OnSelectListenerImpl iClick) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mess_view_btn_two, null);
        TextView dia_mes = v.findViewById(R.id.dia_mes_one);
        TextView dia_can = v.findViewById(R.id.dia_can);
        TextView dia_con = v.findViewById(R.id.dia_con);
        dia_mes.setText(message == null ? "" : message);
        dia_can.setText(contents1);
        dia_con.setText(contents2);
        dia_can.setOnClickListener(view -> {
            if (iClick != null) iClick.onCancle();
            dialog.dismiss();
        });
        dia_con.setOnClickListener(view -> {
            if (iClick != null) iClick.onConfig();
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.show();
    }


    /**
     * 时间选择
     */
    public void showPickTime30Day(Activity activity, String time, OnSelectListenerImpl timeSelectListen) {
        //当前时间
        Calendar dateDefult = Calendar.getInstance();
        // Same yyyy-MM-dd parsing rule as showFootprintPickTime: at least three "-" separated
        // parts, with the month reduced by one.
        if (!TextUtils.isEmpty(time)) {
            String[] listTime = time.split("-");
            dateDefult.set(ToolUtils.getIntValue(listTime[0]), ToolUtils.getIntValue(listTime[1]) - 1, ToolUtils.getIntValue(listTime[2]));
        }
        //开始时间

        Calendar startDate = Calendar.getInstance();
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2035, 12, 31);

        // Unlike showFootprintPickTime, this formats the result with an explicit yyyy-MM-dd
        // pattern before passing it on.
        pvCustomTime = new TimePickerView.Builder(activity, (date, v) -> {//选中事件回调
            if (timeSelectListen != null)
                timeSelectListen.onTimeSelect(TimeUtil.getTime(date, "yyyy-MM-dd"));
        })
                .setTextColorCenter(ToolUtils.showColor(activity, R.color.colorPrimaryDark))
                .setDate(dateDefult)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    //自定义布局中的控件初始化及事件处理
                    TextView tv_finish = v.findViewById(R.id.tv_finish);
                    TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                    tv_finish.setOnClickListener(view -> {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    iv_cancel.setOnClickListener(view -> {
                        pvCustomTime.dismiss();
                        if (timeSelectListen != null) timeSelectListen.onCancle();
                    });
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(ToolUtils.showColor(activity, R.color.colorPrimaryDark))
                .isDialog(true)
                .setOutSideCancelable(false)
                .build();

        pvCustomTime.show();
    }


    public void showPicDate(Activity context, String headTime, OnSelectListenerImpl timeSelectListen) {
        // Date-and-time picker showing all six wheels, year to second. It returns a yyyy-MM-dd
        // HH:mm:ss string.
        Calendar dateDefult = Calendar.getInstance();
        if (!TextUtils.isEmpty(headTime)) {
            // The regex splits on both "-" and space, so "yyyy-MM-dd HH:mm:ss" yields yyyy, MM, dd
            // and HH:mm:ss. Only the first three parts seed the default, and the time of day comes
            // from now. A date-only string also works.
            String[] listTime = headTime.split("[- ]");
            dateDefult.set(ToolUtils.getIntValue(listTime[0]), ToolUtils.getIntValue(listTime[1]) - 1, ToolUtils.getIntValue(listTime[2]));
        }
        //开始时间

        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        //结束时间
        Calendar endDate = Calendar.getInstance();

        // The builder does not call isDialog here, so the picker uses the library's default
        // presentation, unlike the two isDialog(true) pickers above.
        pvCustomTime = new TimePickerView.Builder(context, (date, v) -> {//选中事件回调
            if (timeSelectListen != null)
                timeSelectListen.onTimeSelect(TimeUtil.getTime(date, "yyyy-MM-dd HH:mm:ss"));
        })
                .setTextColorCenter(ToolUtils.showColor(context, R.color.colorPrimaryDark))
                .setDate(dateDefult)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    //自定义布局中的控件初始化及事件处理
                    TextView tv_finish = v.findViewById(R.id.tv_finish);
                    TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                    tv_finish.setOnClickListener(view -> {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    iv_cancel.setOnClickListener(view -> {
                        pvCustomTime.dismiss();
                        if (timeSelectListen != null) timeSelectListen.onCancle();
                    });
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isCenterLabel(false)
                .setDividerColor(ToolUtils.showColor(context, R.color.colorPrimaryDark))
                .setOutSideCancelable(false)
                .build();

        pvCustomTime.show();
    }


    /**
     * 是否从图库中选择还是拍摄
     *
     * @param activity
     * @param saveKey
     * @param listener
     */
    public void selectPicForNew(Activity activity, String saveKey, OnSelectListenerImpl listener) {
        // Media source chooser reporting onIndex 0, 1 or 2. saveKey is shown as the hint text and
        // hides the hint line when empty.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_select_pic_for_new, null);
        ImageView tv_one = v.findViewById(R.id.tv_one);
        ImageView tv_two = v.findViewById(R.id.tv_two);
        ImageView tv_thr = v.findViewById(R.id.tv_thr);
        TextView tx_hint = v.findViewById(R.id.tv_hint);
        tx_hint.setText(saveKey);
        // An empty saveKey hides the hint line.
        if (TextUtils.isEmpty(saveKey)) {
            tx_hint.setVisibility(View.GONE);
        } else {
            tx_hint.setVisibility(View.VISIBLE);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
        //拍照
        tv_one.setOnClickListener(view -> {
            // Reports 0 for taking a photo, 1 for choosing from the gallery and 2 for recording a
            // video, as the comments on each listener say.
            listener.onIndex(0);
            // listener is not null-checked in these handlers, so a listener is required.
            dialog.dismiss();
        });
        //從圖庫中選擇
        tv_two.setOnClickListener(view -> {
            listener.onIndex(1);
            dialog.dismiss();
        });
        //录像
        tv_thr.setOnClickListener(view -> {
            listener.onIndex(2);
            dialog.dismiss();
        });
        // The layout helper runs after the window attributes set above, so whatever gravity and
        // width it applies are the ones that stay in force.
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.show();
    }


    /**
     * 应用消息提示
     *
     * @param context
     * @param content
     */
    public void showAppMsg(Context context, String content) {
        // Default form of the message dialog, centred.
        showAppMsg(context, content, Gravity.CENTER);
    }

    /**
     * 应用消息提示
     *
     * @param context
     * @param content
     */
    public void showAppMsg(Context context, String content, int gravity) {
        // Message dialog with a fixed welcome title. Both buttons only dismiss, and there is no
        // callback parameter.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mess_app_msg_views2, null);
        TextView dia_title = v.findViewById(R.id.dia_title);
        TextView dia_mes = v.findViewById(R.id.dia_mes);
        dia_title.setText("哪拍APP欢迎您！");
        dia_mes.setText(content);
        TextView dia_can = v.findViewById(R.id.dia_can);
        TextView dia_con = v.findViewById(R.id.dia_con);
        dia_can.setOnClickListener(v1 -> dialog.dismiss());
        dia_con.setOnClickListener(v1 -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, v, gravity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 应用消息提示
     *
     * @param context
     * @param content
     */
    public void showAppMsg(Context context, String title, String content, int gravity) {
        // Same as the three-argument form but with a caller-supplied title and the
        // mess_app_msg_views3 layout.
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mess_app_msg_views3, null);
        TextView dia_title = v.findViewById(R.id.dia_title);
        TextView dia_mes = v.findViewById(R.id.dia_mes);
        dia_title.setText(title);
        dia_mes.setText(content);
        TextView dia_can = v.findViewById(R.id.dia_can);
        TextView dia_con = v.findViewById(R.id.dia_con);
        dia_can.setOnClickListener(v1 -> dialog.dismiss());
        dia_con.setOnClickListener(v1 -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, v, gravity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 统一标签
     */
    private PicTypeAdapter moreAdapter;

    public void showPicTypeList(Activity activity, List<PicTypesBean> picTypeList, String type, OnSelectListenerImpl<PicTypesBean> listener) {
        // Single-choice tag grid, three columns. A tap marks an item through moreAdapter.setChose,
        // and tv_config hands moreAdapter.getSelect() to onConfig.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_pic_type_more, null);
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText("统一标签");
        RecyclerView recycle = v.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        moreAdapter = new PicTypeAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                moreAdapter.setChose(position);
            }
        });
        recycle.setAdapter(moreAdapter);
        // Changes the caller's beans in place: each one's select flag becomes whether its id
        // equals type. Every other mark is cleared, and a null type selects none. Each getId()
        // must be non-null or equals throws.
        for (PicTypesBean picType : picTypeList) {
            picType.setSelect(picType.getId().equals(type));
        }
        moreAdapter.setData(picTypeList);
        v.findViewById(R.id.tv_config).setOnClickListener(view -> {
            PicTypesBean selectTypes = moreAdapter.getSelect();
            listener.onConfig(selectTypes);
            dialog.dismiss();
        });
        v.findViewById(R.id.iv_cancel).setOnClickListener(view -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 多项选择标签
     */
    private PicTypeMoreAdapter picTypeMoreAdapter;

    public void showPicTypeMoreList(Activity activity, List<PicTypesBean> picTypeList, String type, OnSelectListenerImpl<List<PicTypesBean>> listener) {
        // Multi-choice tag grid sharing the pop_pic_type_more layout. tv_config hands
        // picTypeMoreAdapter.getSelectList() to onConfig.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_pic_type_more, null);
        TextView tv_title = v.findViewById(R.id.tv_title);
        TextView tvHint = v.findViewById(R.id.tv_hint);
        tv_title.setText("自定义图片标签");
        RecyclerView recycle = v.findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 3));
        picTypeMoreAdapter = new PicTypeMoreAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                picTypeMoreAdapter.setChose(position);
            }
        });
        recycle.setAdapter(picTypeMoreAdapter);
        if (!TextUtils.isEmpty(type)) {
            // type is a comma-separated list of ids. Any bean whose id matches one of them is
            // marked selected. For example, "3,7" marks the beans with ids 3 and 7.
            String[] selectTypes = type.split(",");
            for (String typesId : selectTypes) {
                for (PicTypesBean picType : picTypeList) {
                    if (picType.getId().equals(typesId)) {
                        // This only ever sets true, because the branch runs only on a match. Beans
                        // already marked in the caller's list stay marked even when their id is
                        // not in type.
                        picType.setSelect(picType.getId().equals(typesId));
                    }
                }
            }
        }
        picTypeMoreAdapter.setData(picTypeList);
        // The hint line's visibility follows ToolUtils.isList(picTypeList): it is hidden when that
        // returns true and shown otherwise.
        tvHint.setVisibility(ToolUtils.isList(picTypeList) ? View.GONE : View.VISIBLE);
        v.findViewById(R.id.tv_config).setOnClickListener(view -> {
            List<PicTypesBean> selectTypesList = picTypeMoreAdapter.getSelectList();
            listener.onConfig(selectTypesList);
            dialog.dismiss();
        });

        v.findViewById(R.id.iv_cancel).setOnClickListener(view -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Parallel to shareListCrater: entry i holds the shareMsg of list item i, so a popup position
     * indexes both.
     */
    private String[] shareListCraterArray;
    /**
     * Filled asynchronously by getShareListCrater. Until then it is the empty list set in
     * createMyPicPop.
     */
    private List<NearbyImageBean> shareListCrater;
    /**
     * The album picked from the popup. It stays null until the user picks one.
     */
    private NearbyImageBean shareCraterBean;


    /**
     * 新建我的照片集
     */
    public void createMyPicPop(Activity activity, OnSelectListenerImpl<String> cancle, OnSelectListenerImpl<NearbyImageBean> config) {
        // Resets all three album fields before fetching, so data left from an earlier call can't
        // be shown or submitted in this dialog.
        shareListCrater = new ArrayList<>();
        shareListCraterArray = null;
        shareCraterBean = null;
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_create_pics_my, null);
        EditText editText = v.findViewById(R.id.ed_name);
        EditUtils.showEditNoEmoji(editText);
        // The hint is cleared on the first focus and is not restored when focus leaves.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                editText.setHint("");
            }
        });
        // Creating a new album needs a non-empty name. The name goes to cancle.onConfig and the
        // dialog closes; an empty name shows a toast and keeps it open.
        v.findViewById(R.id.dia_con).setOnClickListener(view -> {
            String input = editText.getText().toString();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showLong(activity, "图集名称不允许为空");
                return;
            }
            cancle.onConfig(input);
            dialog.dismiss();
        });
        // Starts the asynchronous album fetch. Taps on tv_select before the response arrives find
        // a null array and show the no-albums toast.
        getShareListCrater();
        TextView tv_select = v.findViewById(R.id.tv_select);
        tv_select.setOnClickListener(view -> {
            if (shareListCraterArray == null || shareListCraterArray.length == 0) {
                ToastUtils.showToast("抱歉！您还没有创建的图集…");
                return;
            }
            // Shows the album names as a list attached above tv_select, centred horizontally on
            // it. Its height is capped at half the screen and each row uses item_xpop.
            new XPopup.Builder(activity)
                    .maxHeight(ScreenUtil.getScreenHeight(activity) / 2)
                    .hasShadowBg(false)
                    .atView(tv_select)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .popupPosition(PopupPosition.Top)//手动指定位置
                    .isCenterHorizontal(true)//是否与目标水平居中对齐
                    .asAttachList(shareListCraterArray, null,
                            (position, text) -> {
                                // The popup position indexes shareListCrater directly. That works
                                // because the name array was built from this list in the same
                                // order.
                                NearbyImageBean shareCrater = shareListCrater.get(position);
                                tv_select.setText(shareCrater.shareMsg);
                                shareCraterBean = shareCrater;
                            }
                            , 0, R.layout.item_xpop)
                    .show();
        });
        TextView tv_refresh = v.findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(view -> {
            // Adding to an existing album requires one to be picked from the popup first.
            if (shareCraterBean == null) {
                ToastUtils.showToast("先选择已有图集…");
                return;
            }
            // An album at 108 pictures or more is refused: 107 passes through to config, while 108
            // shows the full toast and keeps the dialog open.
            if (shareCraterBean.picCount >= 108) {
                ToastUtils.showToast("图集已满108张图片，无法刷新添加…");
                return;
            }
            config.onConfig(shareCraterBean);
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.show();
    }

    private void getShareListCrater() {
        // Requests the user's album list with the session id and an empty parameter map. The reply
        // is handled asynchronously on Retrofit's callback thread, the main thread on Android.
        HttpUtil.getIntence().create().searchShareList(ContantParmer.getSessionId(), new HashMap<>())
                .enqueue(new Callback<BaseModel<SearchShareBean>>() {
                    @Override
                    public void onResponse(Call<BaseModel<SearchShareBean>> call, Response<BaseModel<SearchShareBean>> response) {
                        // Retrofit gives a null body for non-success responses. In that case, or
                        // when the data is null, the fields keep their reset values.
                        SearchShareBean searchShareBean = response.body() != null ? response.body().getData() : null;
                        if (searchShareBean != null) {
                            shareListCrater = searchShareBean.shareListCrater;
                            // The name array is rebuilt at the list's size and filled in list
                            // order. This keeps the index match that the popup relies on.
                            shareListCraterArray = new String[shareListCrater.size()];
                            for (int i = 0; i < shareListCrater.size(); i++) {
                                shareListCraterArray[i] = shareListCrater.get(i).shareMsg;
                            }
                        }
                    }

                    // On failure nothing changes: the list stays empty and the array null, so
                    // tv_select keeps showing the no-albums toast.
                    @Override
                    public void onFailure(Call<BaseModel<SearchShareBean>> call, Throwable t) {

                    }
                });
    }


    /**
     * 注册弹窗
     *
     * @param activity
     * @param userName
     * @param listener
     */
    public void showRegisterSucceedDialog(Activity activity, String userName, OnSelectListenerImpl listener) {
        // Sign-up form for a username and password. Confirm checks both fields, then hands them to
        // onChoseData; cancel calls onCancle.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_register_succeed, null);

        EditText ed_userName = v.findViewById(R.id.ed_userName);
        EditUtils.showEditNoEmoji(ed_userName);
        EditUtils.setEditTextInhibitInputSpeChat(ed_userName, 20);
        ed_userName.setHint("用户名：");
        // Prefills the field with the given name and puts the cursor at its end.
        if (!TextUtils.isEmpty(userName)) {
            ed_userName.setText(userName);
            ed_userName.setSelection(userName.length());
        }
        EditText ed_pasd = v.findViewById(R.id.ed_pasd);
        v.findViewById(R.id.dia_con).setOnClickListener(view -> {
            String input = ed_userName.getText().toString();
            if (TextUtils.isEmpty(input)) {
                ToastUtils.showLong(activity, "请输入用户名");
                return;
            }
            String pasd = ed_pasd.getText().toString();
            int length = pasd.length();
            // Length limits are inclusive: 5 or 13 characters are refused with a toast, while 6
            // and 12 pass.
            if (length < 6 || length > 12) {
                ToastUtils.showShort(activity, "密码长度6-12位");
                return;
            }
            listener.onChoseData(input, pasd);
        });
        v.findViewById(R.id.dia_can).setOnClickListener(view -> listener.onCancle());
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * @param activity
     * @param msg
     */
    public void showPopSizeDialog(Activity activity, String msg, OnSelectListenerImpl iClick) {
        // Picture-size notice showing msg in tv_count. tv_close fires onCancle and tv_cancel fires
        // onConfig, and both close the dialog. iClick is required.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_pic_size, null);
        TextView tvCount = v.findViewById(R.id.tv_count);
        tvCount.setText(msg);

        v.findViewById(R.id.tv_close).setOnClickListener(v1 -> {
            iClick.onCancle();
            dialog.dismiss();
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            iClick.onConfig();
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    public void showLikeList(Activity activity, String title, List<NavigationBookDetails> pics, OnSelectListenerImpl<Object> iClick) {
        // Full-screen list of NavigationBookDetails under a title. The adapter gets no click
        // listener, and tv_cancel reports onCancle before closing.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.pop_like_list, null);
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText(title);
        RecyclerView recyclerView = v.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        TravelLikeListAdapter adapter = new TravelLikeListAdapter(activity, null);
        recyclerView.setAdapter(adapter);
        adapter.setData(pics);

        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> {
            if (iClick != null) iClick.onCancle();
            dialog.dismiss();
        });
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.searchAnimCentre);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT width and height make the dialog cover the screen, entering with the
        // searchAnimCentre animation.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();

    }


}
