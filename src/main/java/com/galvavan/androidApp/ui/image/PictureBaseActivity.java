/*
 * Base FragmentActivity with helpers shared by picture screens: activity launches guarded against
 * fast double taps, long toasts, and a single loading PictureDialog. showPleaseDialog replaces any
 * dialog already shown, and dismissDialog closes it. onDestroy calls dismissDialog, so no dialog
 * outlives the activity.
 */
package com.galvavan.androidApp.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.utils.DoubleUtils;

public class PictureBaseActivity extends FragmentActivity {
    protected Context mContext;
    protected PictureDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts clazz with the bundle's extras, ignoring a call that DoubleUtils treats as a fast
     * repeat tap; the overload below does the same for a result.
     */
    protected void startActivity(Class clazz, Bundle bundle) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, clazz);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    protected void startActivity(Class clazz, Bundle bundle, int requset) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, clazz);
            intent.putExtras(bundle);
            startActivityForResult(intent, requset);
        }
    }

    protected void showToast(String message) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    protected void showPleaseDialog() {
        // Skipped while finishing, since a dialog cannot be shown in a window that is going away.
        // Any previous dialog is dismissed first, so the dialog field tracks only one.
        if (!isFinishing()) {
            dismissDialog();
            dialog = new PictureDialog(this);
            dialog.show();
        }
    }

    protected void dismissDialog() {
        // Exceptions from dismiss, such as a window already detached, are caught and printed, so
        // cleanup in onDestroy cannot crash.
        try {
            if (dialog != null
                    && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
