/*
 * A header view for the refresh layout library that shows an arrow, a text line and a
 * frame-animated loader. While pulling, the arrow rotates in proportion to the pull and the text
 * switches at fraction 1; startAnim hides the arrow and runs the loader, and reset restores the
 * arrow and the pull text. onFinish signals the library at once, so no hide animation is played.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.galvavan.androidApp.R;

public class PullDownView2 extends FrameLayout implements IHeaderView {

    private String pullDownStr = "下拉刷新";
    private String releaseRefreshStr = "释放刷新";
    private String refreshingStr = "正在刷新";
    private ImageView down_icon;
    private TextView down_text;
    private ImageView down_load;

    public PullDownView2(@NonNull Context context) {
        this(context, null);
    }

    public PullDownView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.down_view2,null);
        down_icon = view.findViewById(R.id.down_icon);
        down_text = view.findViewById(R.id.down_text);
        down_load = view.findViewById(R.id.down_load);
        addView(view);
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1.0){
            down_text.setText(pullDownStr);
        }

        // Fraction exactly 1.0 matches neither check, so the text from the previous call stays.
        if (fraction > 1.0){
            down_text.setText(releaseRefreshStr);
        }

        // Rotation is fraction * headHeight / maxHeadHeight * 180: a fraction of 0.5 with
        // headHeight 100 and maxHeadHeight 200 gives 45 degrees.
        down_icon.setRotation(fraction * headHeight/maxHeadHeight *180f);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Only below fraction 1 does a release restore the arrow, so a release from beyond the
        // threshold leaves the view as it is until startAnim runs.
        if (fraction < 1.0){
            down_text.setText(pullDownStr);
            down_icon.setRotation(fraction * headHeight/maxHeadHeight *180f);
            // Swaps back from the loader to the arrow if a refresh had hidden it.
            if (down_icon.getVisibility() == GONE){
                down_icon.setVisibility(VISIBLE);
                down_load.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        down_text.setText(refreshingStr);
        down_icon.setVisibility(GONE);
        down_load.setVisibility(VISIBLE);
        // The drawable set on down_load must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable anim =  (AnimationDrawable)down_load.getDrawable();
        anim.start();

    }

    /**
     * Calling the listener immediately tells the library the header's finish step is complete
     * without any animation.
     */
    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        //界面隐藏动画结束后
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        // Restores the state startAnim changed, so the next pull starts with the arrow and the
        // pull text.
        down_icon.setVisibility(VISIBLE);
        down_load.setVisibility(GONE);
        down_text.setText(pullDownStr);
    }

    @Override
    public View getView() {
        return this;
    }
}
