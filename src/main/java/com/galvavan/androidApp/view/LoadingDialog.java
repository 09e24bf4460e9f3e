/*
 * A DialogFragment showing a spinning loading icon, a hint text and a cancel view, with the back
 * key blocked. Callers chain setOnTouchOutside and setHintMsg, register an OnSelectListener, then
 * show it; onCreateView applies the stored settings. Pressing cancel calls the listener's
 * onConfig, posts a LOADING event with value 0 and dismisses, and every dismissal then calls
 * onCancle.
 */
package com.galvavan.androidApp.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnSelectListener;

public class LoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Read only in onCreateView, so it must be set before the dialog is shown to take effect.
     */
    private boolean onTouchOutside = false;
    private String hintMsg = "定位中...";
    private TextView hintTextView;

    private OnSelectListener clickListener;

    /**
     * Returns this so calls can be chained before showing.
     */
    public LoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    public void onClickListener(OnSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Calling isEmpty on a null argument throws NullPointerException; an empty string keeps the
     * previous hint. When the view already exists, the on-screen text is updated too.
     */
    public LoadingDialog setHintMsg(String hintMsg) {
        if (!hintMsg.isEmpty()) {
            this.hintMsg = hintMsg;
            if (hintTextView != null){
                hintTextView.setText(hintMsg);
            }
        }
        return this;
    }

    /**
     * Runs on every dismissal, including the one triggered by the cancel view, so a cancel press
     * reaches the listener as onConfig first and then onCancle.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (clickListener != null){
            clickListener.onCancle();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Dialog already exists when onCreateView runs for a DialogFragment shown as a dialog,
        // so its outside-touch setting can be applied here.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(onTouchOutside);
        View view = inflater.inflate(R.layout.ios_dialog_loading, container);
        hintTextView = view.findViewById(R.id.tv_ios_loading_dialog_hint);
        hintTextView.setText(hintMsg);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (clickListener != null){
                clickListener.onConfig();
            }

            // Other parts of the app are told through EventBusUtils that loading was cancelled,
            // whether or not a listener is set.
            EventBusUtils.sendEvent(new Event<>(EventCode.LOADING, 0));

            // Allows dismissal even after the host has saved its state, where a plain dismiss
            // would throw.
            dismissAllowingStateLoss();
        });
        ImageView iv_loading = view.findViewById(R.id.iv_loading);
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        // A linear interpolator keeps the icon spinning at constant speed across each repeat
        // instead of easing in and out.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(linearInterpolator);
        iv_loading.startAnimation(rotateAnim);
        // Key events are routed to onKey below, so the back key cannot close the dialog.
        dialog.setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //拦截返回键
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
