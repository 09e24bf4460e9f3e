/*
 * Builds and shows the app's modal dialogs. Each uses a Dialog with the app's dialog style and is
 * placed centred through ToolUtils.setDialogBottomSetting. Some inflate XML layouts; the region
 * picker and the atlas intro editor are built in code from the panel and text helpers. Results go
 * back through OnSelectListenerImpl: onConfig or onCancle for confirmations, onConfig with a value
 * for editors and pickers, and onChoseData for the intro editor. A null listener just closes the
 * dialog. showAppMsgOneHint also reads and writes a StorageUtil flag so that each hint appears
 * only once.
 */
package com.galvavan.androidApp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;

/**
 * Common dialogs: confirmations, read-only texts, one-time hints and small editors.
 */
public class PopCommUtils {

    /** Intro alignment values for chapterHintPop: 0 left, 1 centred. */
    private static final String[] INTRO_STYLES = {"文字居左", "文字居中"};

    /** Fixed aerial-photo regions offered by showAirHint; index 0 opens the custom region picker. */
    private static final String[] AIR_REGIONS = {"自定义区域", "克拉玛依", "坝上(红山军马场)", "青海"};

    /** Confirmation with custom button texts; a null text keeps the layout's label. */
    public static void showNormalDialog(Context context, String title, String msg, String cancelText,
                                        String confirmText, OnSelectListenerImpl iClick) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.mess_view, null);
        TextView dia_title = v.findViewById(R.id.dia_title);
        TextView dia_mes = v.findViewById(R.id.dia_mes);
        TextView dia_can = v.findViewById(R.id.dia_can);
        TextView dia_con = v.findViewById(R.id.dia_con);
        dia_title.setText(title == null ? "" : title);
        dia_mes.setText(msg == null ? "" : msg);
        if (cancelText != null) dia_can.setText(cancelText);
        if (confirmText != null) dia_con.setText(confirmText);
        // Each button calls its listener first and then dismisses, so the callback runs while the
        // dialog is still showing.
        dia_can.setOnClickListener(view -> {
            if (iClick != null) iClick.onCancle();
            dialog.dismiss();
        });
        dia_con.setOnClickListener(view -> {
            if (iClick != null) iClick.onConfig();
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        // Outside taps do nothing. The back key still cancels the dialog, and then neither
        // listener method is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** Read-only text (a picture story, an atlas introduction) with a close button. */
    public static void showTextDialogs(Activity activity, String content) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_gushi, null);
        TextView tv_content = v.findViewById(R.id.tv_content);
        // Null or empty content shows a fixed placeholder text instead of a blank box.
        tv_content.setText(TextUtils.isEmpty(content) ? "暂无内容…" : content);
        v.findViewById(R.id.dia_con).setOnClickListener(view -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.show();
    }

    /** Read-only introduction in the introduction layout. */
    public static void showIntroduceShowDialog(Activity activity, String introduce) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_mine_introduce_show, null);
        EditText ed_content = view.findViewById(R.id.ed_content);
        ed_content.setText(introduce);
        // With both focus flags off the EditText is read-only: it shows the text but never gets a
        // cursor or the keyboard.
        ed_content.setFocusable(false);
        ed_content.setFocusableInTouchMode(false);
        // In this dialog the layout's save button only closes it.
        view.findViewById(R.id.tv_save).setOnClickListener(v -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
    }

    /** Editor for a text of at most 200 characters; save hands it to onConfig(String). */
    public static void showEditText200Dialogs(Activity activity, String text, int minLines,
                                              OnSelectListenerImpl<String> iClick) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_mine_introduce, null);
        EditText ed_content = view.findViewById(R.id.ed_content);
        // Replaces any filters from the layout, so the 200-character cap is the only filter on
        // this field.
        ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        ed_content.setMinLines(minLines);
        ed_content.setHint("限200字…");
        // The text is set after the filter, so a longer preset text is cut to 200 characters.
        ed_content.setText(text);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Passes the text as typed, untrimmed and possibly empty.
            if (iClick != null) iClick.onConfig(ed_content.getText().toString());
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, view, Gravity.CENTER);
        dialog.show();
        // Focus is requested after show(), so the field is ready for typing as soon as the dialog
        // appears.
        ed_content.requestFocus();
    }

    /** A hint shown once per key (which holds the app version, so it shows again after an update). */
    public static void showAppMsgOneHint(Activity activity, String key, String title, String msg) {
        // Any stored non-empty value means the hint was already shown. The flag is written before
        // the dialog appears, so leaving before dismissing it still counts as seen.
        if (!TextUtils.isEmpty(StorageUtil.getSetting(activity, key))) return;
        StorageUtil.saveSetting(activity, key, "1");
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.mess_app_msg_views3, null);
        ((TextView) v.findViewById(R.id.dia_title)).setText(title);
        ((TextView) v.findViewById(R.id.dia_mes)).setText(msg);
        v.findViewById(R.id.dia_can).setOnClickListener(view -> dialog.dismiss());
        v.findViewById(R.id.dia_con).setOnClickListener(view -> dialog.dismiss());
        ToolUtils.setDialogBottomSetting(dialog, v, Gravity.CENTER);
        dialog.show();
    }

    /** Region choice for aerial pictures; the picked index goes to onConfig(Integer). */
    public static void showAirHint(Activity activity, OnSelectListenerImpl<Integer> iClick) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        LinearLayout panel = panel(activity);
        panel.addView(text(activity, "航拍图片：请选择区域", 17, Color.parseColor("#333333")));
        for (int i = 0; i < AIR_REGIONS.length; i++) {
            TextView item = text(activity, AIR_REGIONS[i], 16, Color.parseColor("#1A4F9C"));
            // Copied into a local so that each lambda captures its own fixed index; the loop
            // variable i cannot be captured.
            int index = i;
            item.setOnClickListener(v -> {
                // Dismisses before calling back, the reverse of showNormalDialog. The listener
                // receives the position in AIR_REGIONS, so the third entry passes 2.
                dialog.dismiss();
                if (iClick != null) iClick.onConfig(index);
            });
            panel.addView(item);
        }
        TextView cancel = text(activity, "取消", 16, Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dialog.dismiss());
        panel.addView(cancel);
        ToolUtils.setDialogBottomSetting(dialog, panel, Gravity.CENTER);
        dialog.show();
    }

    /** Editor for an atlas introduction and its alignment; save hands both to onChoseData. */
    public static void chapterHintPop(Activity activity, int style, String introduce,
                                      OnSelectListenerImpl<Object> iClick) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        LinearLayout panel = panel(activity);
        panel.addView(text(activity, "图集介绍", 17, Color.parseColor("#333333")));

        EditText edit = new EditText(activity);
        edit.setMinLines(5);
        // Any style other than 1 means left alignment, both here and when choosing which button
        // starts checked.
        edit.setGravity((style == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.TOP);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        edit.setHint("介绍图集，限1000字…");
        edit.setText(introduce);
        // MATCH_PARENT width lets the editor span the panel; the panel's padding supplies the
        // margins.
        panel.addView(edit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < INTRO_STYLES.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Each button gets a generated id, which RadioGroup needs to check it and to report
            // it. The tag holds the button's index, 0 or 1.
            button.setId(View.generateViewId());
            button.setText(INTRO_STYLES[i]);
            button.setTag(i);
            group.addView(button);
            // Checked after addView, so the button matching style is preselected; style 1 checks
            // the second button.
            if (i == (style == 1 ? 1 : 0)) group.check(button.getId());
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Reads the index from the tag and previews the alignment in the editor straight away.
            int picked = (int) g.findViewById(checkedId).getTag();
            edit.setGravity((picked == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.TOP);
        });
        panel.addView(group);

        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = text(activity, "取消", 16, Color.parseColor("#999999"));
        TextView save = text(activity, "保存", 16, Color.parseColor("#1A4F9C"));
        // Zero width with weight 1 splits the row evenly between cancel and save.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);
        cancel.setOnClickListener(v -> dialog.dismiss());
        save.setOnClickListener(v -> {
            // One button always stays checked, because one is preselected and tapping a radio
            // button never unchecks it. The checked id therefore always finds a view.
            int picked = (int) group.findViewById(group.getCheckedRadioButtonId()).getTag();
            // Sends the text first and the alignment second, as the string "0" or "1".
            if (iClick != null) iClick.onChoseData(edit.getText().toString(), String.valueOf(picked));
            dialog.dismiss();
        });
        ToolUtils.setDialogBottomSetting(dialog, panel, Gravity.CENTER);
        dialog.show();
    }

    /** White vertical panel with side margins for the dialogs built in code. */
    private static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 16 dp of padding on every side, converted to pixels for the device density.
        int pad = ScreenUtil.dip2px(context, 16);
        panel.setPadding(pad, pad, pad, pad);
        return panel;
    }

    /**
     * Builds the centred text rows used for titles, list items and buttons. The size is in sp, so
     * it follows the user's font scale.
     */
    private static TextView text(Context context, String text, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // 12 dp above and below makes each row a taller tap target.
        int pad = ScreenUtil.dip2px(context, 12);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }
}
