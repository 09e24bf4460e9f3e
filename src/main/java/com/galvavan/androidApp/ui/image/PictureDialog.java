/*
 * Cancelable loading dialog with its own style and window animation that shows the text in
 * content. onCreate reads content, and Dialog calls onCreate on the first show(), so a new value
 * must be set before then.
 */
package com.galvavan.androidApp.ui.image;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galvavan.androidApp.R;

public class PictureDialog extends Dialog {
    public String content = "加载中...";
    public Context context;

    public PictureDialog(Context context) {
        super(context, R.style.picture_alert_dialog);
        this.context = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.DialogWindowStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_alert_dialog);
        ((TextView)findViewById(R.id.tv_content)).setText(content);
    }
}
