/*
 * A footer view for the refresh layout library's pull-up-to-load-more bar, showing one text line
 * that changes with the pull state. The library calls onPullingUp while the user drags, startAnim
 * when loading begins and reset afterwards; this view only swaps among the three strings held in
 * its fields.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.galvavan.androidApp.R;

public class LoadMoreView extends FrameLayout implements IBottomView {

    /**
     * The three strings are the only texts the footer shows: pulling, ready to release, and
     * loading.
     */
    private String pullDownStr = "上拉加载更多";
    private String releaseRefreshStr = "松开刷新数据";
    private String refreshingStr = "正在刷新...";
    private TextView bot_text;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflated with a null root and then added, so the layout's root parameters are rebuilt
        // for this FrameLayout.
        View view = View.inflate(getContext(), R.layout.bottom_view,null);
        bot_text = view.findViewById(R.id.bot_text);
        addView(view);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        bot_text.setText(refreshingStr);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {
        bot_text.setText(pullDownStr);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // The two checks split at -0.9 and cover every ordinary value between them: for example
        // -0.5 shows the pull text, while -0.9 or -0.95 shows the release text.
        if (fraction > -0.9f){
            bot_text.setText(pullDownStr);
        }

        if (fraction <= -0.9f){
            bot_text.setText(releaseRefreshStr);
        }

    }

    @Override
    public View getView() {
        // Returns this frame, so the library places the whole footer, not just the inner inflated
        // view.
        return this;
    }
}
