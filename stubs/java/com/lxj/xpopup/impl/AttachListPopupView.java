package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Stand-in for XPopup's AttachListPopupView: a scrolling list of rows in a PopupWindow below (or
 * above) the anchor. Tapping row i dismisses the popup and calls onSelect(i, data[i]).
 */
public class AttachListPopupView extends AttachPopupView {

    private final Context context;
    private final View anchor;
    private final PopupPosition position;
    private final boolean centerHorizontal;
    private final int maxHeight;
    private final String[] data;
    private final OnSelectListener listener;
    private final int itemLayoutId;
    private PopupWindow window;

    public AttachListPopupView(Context context, View anchor, PopupPosition position, boolean centerHorizontal,
                               int maxHeight, String[] data, OnSelectListener listener, int itemLayoutId) {
        this.context = context;
        this.anchor = anchor;
        this.position = position;
        this.centerHorizontal = centerHorizontal;
        this.maxHeight = maxHeight;
        this.data = data;
        this.listener = listener;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public BasePopupView show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int textId = context.getResources().getIdentifier("tv_text", "id", context.getPackageName());
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < data.length; i++) {
            final int index = i;
            View row;
            if (itemLayoutId != 0) {
                row = inflater.inflate(itemLayoutId, list, false);
            } else {
                row = new TextView(context);
            }
            TextView text = textId != 0 ? row.findViewById(textId) : null;
            if (text == null && row instanceof TextView) text = (TextView) row;
            if (text != null) text.setText(data[i]);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onSelect(index, data[index]);
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);

        int anchorWidth = anchor.getWidth();
        scroll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(scroll.getMeasuredWidth(), anchorWidth);
        int height = scroll.getMeasuredHeight();
        if (maxHeight > 0 && height > maxHeight) height = maxHeight;

        window = new PopupWindow(scroll, width, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        int xOff = centerHorizontal ? (anchorWidth - width) / 2 : 0;
        // The library's attach popup picks above or below by the room left; here Top is set by a
        // negative offset of anchor height plus popup height, e.g. 48 + 200 gives -248.
        int yOff = position == PopupPosition.Top ? -(anchor.getHeight() + height) : 0;
        window.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    @Override
    public void dismiss() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
    }
}
