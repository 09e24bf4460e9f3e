/*
 * A simpler DialogFragment that shows a loading hint, blocks the back key, and lets callers choose
 * whether an outside touch closes it. The settings are stored by the chained setters and applied
 * only once in onCreateView, so they must be set before the dialog is shown.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvavan.androidApp.R;

public class LoadingDialogs extends DialogFragment implements DialogInterface.OnKeyListener {

    private boolean onTouchOutside = false;
    private String hintMsg = "正在加载";

    public LoadingDialogs setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        return this;
    }

    /**
     * A null argument throws NullPointerException and an empty one is ignored. The text is read
     * only when the view is created, so a later call does not change a dialog already on screen.
     */
    public LoadingDialogs setHintMsg(String hintMsg) {
        if (!hintMsg.isEmpty()) {
            this.hintMsg = hintMsg;
        }
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is non-null here because a DialogFragment creates its Dialog before
        // onCreateView when shown as a dialog.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(onTouchOutside);
        View view = inflater.inflate(R.layout.ios_dialog_loadings, container);
        TextView hintTextView = view.findViewById(R.id.tv_ios_loading_dialog_hint);
        hintTextView.setText(hintMsg);
        // Returning true from onKey for the back key consumes it, so the dialog closes only
        // through an outside touch, if enabled, or a dismiss call.
        dialog.setOnKeyListener(this);
        return view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //拦截返回键
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
