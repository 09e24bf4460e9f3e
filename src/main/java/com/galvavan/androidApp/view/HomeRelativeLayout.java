/*
 * A RelativeLayout that feeds touches to a GestureDetector in onInterceptTouchEvent and takes over
 * a gesture once it turns into a scroll or a fling, logging scroll distances and a rough
 * direction. Each constructor calls initView to build the detector, and the listener's return
 * values decide interception: the tap and press callbacks return false or nothing, so children
 * keep those gestures.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeRelativeLayout extends RelativeLayout {
    /**
     * Holds the GestureDetector built in initView; every constructor sets it before any touch can
     * arrive.
     */
    private GestureDetector detector = null;

    public HomeRelativeLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector returns the listener's result, so ACTION_DOWN (onDown returns false) is
        // never intercepted. Once onScroll or onFling returns true, the rest of the gesture goes
        // to this layout and the child receives ACTION_CANCEL. The detector is built by every
        // constructor.
        return detector.onTouchEvent(ev);
    }

    /**
     * After interception, later events of the gesture come here instead of onInterceptTouchEvent,
     * so the detector sees none of them and RelativeLayout's default handling decides the result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * The listener's booleans flow straight back through detector.onTouchEvent to
     * onInterceptTouchEvent, so changing a return value here changes which gestures this layout
     * steals from its children.
     */
    private void initView(Context context) {
        detector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            /**
             * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
             */
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Returning false keeps ACTION_DOWN going to the child that was touched.
                return false;
            }

            /**
             * 用户按下触摸屏，尚未松开或拖动时触发
             */
            @Override
            public void onShowPress(MotionEvent motionEvent) {
            }

            /**
             * 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
             */
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // False here means a plain tap is never intercepted.
                return false;
            }

            /**
             * 用户按下触摸屏并拖动时触发
             * distanceX：X轴上自上次回调以来的滑动距离
             * distanceY：Y轴上自上次回调以来的滑动距离
             */
            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
                // Returning true below is what makes onInterceptTouchEvent return true once the
                // finger has moved past the touch slop.
                Log.e("TAG","onScroll");

                Log.e("TAG", "onScroll distanceX = " + distanceX);
                Log.e("TAG", "onScroll distanceY = " + distanceY);

                // GestureDetector gives distance as previous minus current position, so a finger
                // moving down the screen gives a negative distanceY.
                if (distanceY < 0) {
                    Log.e("TAG", "表示下滑了");
                }

                // For example, a finger moving from x=200 to x=180 gives distanceX = 20, which is
                // logged as a left swipe.
                if (distanceX > 0) {
                    Log.e("TAG", "表示左滑了");
                }

                if (distanceX < 0) {
                    Log.e("TAG", "表示右滑了");
                }
                return true;
            }

            /**
             * 用户长按触摸屏时触发
             */
            @Override
            public void onLongPress(MotionEvent motionEvent) {
            }

            /**
             * 从名子也可以看出,一次抛掷动作(Fling = 抛),由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE, 1个ACTION_UP触发
             * 参数velocityX:X轴上的移动速度，像素/秒
             * 参数velocityY:Y轴上的移动速度，像素/秒
             */
            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
                // A fling also returns true, so a fast swipe is intercepted as well.
                Log.e("TAG","onFling");
                return true;
            }
        });
    }
}
