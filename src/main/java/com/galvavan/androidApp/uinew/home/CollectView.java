/*
 * Holds the activity and root view for the favourites page; its setup and click handling do
 * nothing.
 */
package com.galvavan.androidApp.uinew.home;

import android.app.Activity;
import android.view.View;

import com.galvavan.androidApp.uinew.BaseModeView;

public class CollectView extends BaseModeView implements View.OnClickListener{

    private final Activity activity;
    private final View view;

    /**
     * The same activity and view go to BaseModeView and into this class's own final fields.
     */
    public CollectView(Activity activity, View view) {
        super(activity, view);
        this.activity = activity;
        this.view = view;
        initView();
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {

    }
}
