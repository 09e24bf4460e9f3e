package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.x's TimePickerView (not served here): the app's custom layout
 * in a Dialog, with one android.widget.NumberPicker wheel per field that setType switches on
 * (year, month, day, hour, minute, second). The wheels go into the layout's "timepicker" container
 * when it has one, else after the layout's views. The date stays inside the range; returnData
 * reports it to the OnTimeSelectListener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Calendar date;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        date = Calendar.getInstance();
        if (builder.date != null) date.setTimeInMillis(builder.date.getTimeInMillis());

        View layout = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        // The wheels are new NumberPicker views placed in the layout's "timepicker" view, or in a
        // row after the layout, whereas the library expects the custom layout to hold its own
        // wheel views and drives those.
        int containerId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
        View found = containerId != 0 ? layout.findViewById(containerId) : null;
        ViewGroup container;
        View root = layout;
        if (found instanceof ViewGroup) {
            container = (ViewGroup) found;
        } else {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            if (layout instanceof ViewGroup) {
                ((ViewGroup) layout).addView(row);
            } else {
                LinearLayout wrap = new LinearLayout(context);
                wrap.setOrientation(LinearLayout.VERTICAL);
                wrap.addView(layout);
                wrap.addView(row);
                root = wrap;
            }
            container = row;
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type != null && (i >= builder.type.length || !builder.type[i])) continue;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            // The centre colour is applied only on API 29 and up, where NumberPicker.setTextColor
            // exists, and is ignored below that; the library colours the selected item on any
            // version.
            if (builder.textColorCenter != 0 && Build.VERSION.SDK_INT >= 29) wheel.setTextColor(builder.textColorCenter);
            final int field = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // Months are shown 1-12; a day past the new month's end is pulled back by set().
                int value = FIELDS[field] == Calendar.MONTH ? newVal - 1 : newVal;
                if (FIELDS[field] == Calendar.YEAR || FIELDS[field] == Calendar.MONTH) {
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    date.set(FIELDS[field], value);
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else {
                    date.set(FIELDS[field], value);
                }
                updateWheels();
            });
            container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        updateWheels();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        // With isDialog false, the library attaches the picker to the activity's decor view
        // instead of a dialog; here it is still a Dialog, only moved to the bottom at full width.
        if (!builder.isDialog && dialog.getWindow() != null) {
            // Not a dialog in the library's sense: the picker sits at the bottom, full width.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (builder.customListener != null) builder.customListener.customLayout(layout);
    }

    /** Keeps the date within the range and gives each wheel the bounds its higher fields allow. */
    private void updateWheels() {
        Calendar start = builder.startDate, end = builder.endDate;
        if (start != null && date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (end != null && date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
        boolean atStart = start != null, atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = atStart ? start.get(field) : (field == Calendar.YEAR ? 1900 : date.getActualMinimum(field));
            int max = atEnd ? end.get(field) : (field == Calendar.YEAR ? 2100 : date.getActualMaximum(field));
            if (field == Calendar.DAY_OF_MONTH) max = Math.min(max, date.getActualMaximum(field));
            int value = date.get(field);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int shift = field == Calendar.MONTH ? 1 : 0;
            // Bounds are set through a range that holds both the old and the new values.
            wheel.setMinValue(Math.min(wheel.getMinValue(), min + shift));
            wheel.setMaxValue(Math.max(wheel.getMaxValue(), max + shift));
            wheel.setValue(value + shift);
            wheel.setMinValue(min + shift);
            wheel.setMaxValue(max + shift);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the picked date to the listener given to the Builder. */
    public void returnData() {
        if (builder.listener != null) builder.listener.onTimeSelect(date.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int textColorCenter;
        private Calendar date, startDate, endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type;
        private boolean isDialog;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Units are not drawn beside the wheels, so there is no label to centre. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** NumberPicker's divider keeps the platform colour. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
