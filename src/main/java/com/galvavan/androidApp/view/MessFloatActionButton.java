/*
 * A floating message badge that can be dragged inside its parent and snaps to the nearer left or
 * right edge when released. onTouchEvent records the parent's size and the finger's raw screen
 * position on ACTION_DOWN, moves the view by each raw delta on ACTION_MOVE with clamping to the
 * parent, and on ACTION_UP animates to an edge inset by a 15 dp padding. isDrag and isNotDrag then
 * decide whether the event is consumed or left to RelativeLayout.
 */
package com.galvavan.androidApp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.utils.ScreenUtil;

public class MessFloatActionButton extends RelativeLayout {
    /**
     * Raw screen coordinates of the last handled event; raw values are used because the view moves
     * under the finger, which would shift local coordinates.
     */
    private int lastX, lastY;
    private int mPadding;
    private boolean isDrag;
    /**
     * Parent size and padding are captured on each ACTION_DOWN, so a move before any down, or with
     * no parent, sees zero and does nothing.
     */
    private int parentWidth;
    private int parentHeight;
    private TextView tv_messnum;

    public MessFloatActionButton(Context context) {
        this(context, null);
    }

    public MessFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.lay_rl_mess, this, true);
        tv_messnum = view.findViewById(R.id.tv_messnum);

    }

    public void setMessage(String message) {
        if (tv_messnum != null) {
            tv_messnum.setText(message);
        }

    }

    /**
     * The count is shown only when isshow is true; otherwise it is removed from layout with GONE.
     */
    public void showMess(boolean isshow) {
        if (tv_messnum != null && isshow) {
            tv_messnum.setVisibility(View.VISIBLE);
        } else {
            tv_messnum.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                setPressed(true);//点击状态
                isDrag = false;
                // Stops the parent from intercepting, so the drag is not taken over by a scrolling
                // container.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                    mPadding = ScreenUtil.dip2px(getContext(),15f);
                }


            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Without a known parent size there are no bounds to clamp against, so the move is
                // skipped.
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    break;
                }

                isDrag = true;
                int dx = rawX - lastX;
                int dy = rawY - lastY;

                // getDistance
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // A zero delta, for example a repeated move event at the same pixel, leaves isDrag
                // false so it counts as no drag.
                if (distance == 0) {
                    isDrag = false;
                    break;
                } else {
                    float x = getX() + dx;
                    float y = getY() + dy;
                    // Keeps x within 0 and parentWidth - getWidth(): with a parent 1080 wide and a
                    // view 120 wide, a new x of 1000 becomes 960 and -5 becomes 0.
                    x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                    // The vertical checks test the position before this move: a view already above
                    // the top goes to 0, one already past the bottom goes to parentHeight -
                    // getHeight(), otherwise the new y is kept.
                    y = getY() < 0 ? 0 : getY() + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                    setX(x);
                    setY(y);
                    // Resetting the anchor after each move makes the next delta relative to this
                    // event, not to the press.
                    lastX = rawX;
                    lastY = rawY;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!isNotDrag()) {
                    setPressed(false);//释放
                    isDrag = true;
                    // The side is chosen from the finger's raw X against half the parent width:
                    // with a parent 1080 wide, rawX 600 snaps right to x = 1080 - 120 - 45 = 915
                    // for a 120 px view and 45 px padding, and rawX 400 snaps left to x = 45.
                    if (rawX >= (parentWidth / 2)) {
                        //靠右吸附
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", this.getX(), parentWidth - this.getWidth()-mPadding);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(300);
                        oa.start();
                    } else {
                        //靠左吸附
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", this.getX(), mPadding);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(300);
                        oa.start();
                    }
                    // Only a view resting at or past the top or bottom limit is moved vertically,
                    // pulled in by the same padding.
                    if (getY() >= parentHeight - getHeight()){
                        ObjectAnimator obt = ObjectAnimator.ofFloat(this, "y", this.getY(), parentHeight - getHeight()-mPadding);
                        obt.setInterpolator(new DecelerateInterpolator());
                        obt.setDuration(300);
                        obt.start();
                    }
                    if (getY() <= 0f){
                        ObjectAnimator obt = ObjectAnimator.ofFloat(this, "y", getY(), mPadding);
                        obt.setInterpolator(new DecelerateInterpolator());
                        obt.setDuration(300);
                        obt.start();
                    }

                }
                break;
            }
        }
        boolean superonTouchEvent = super.onTouchEvent(event);
        // Logs each decision input for tracing the drag and consume logic.
        Log.i("MessFloatActionButton", "onTouchEvent---" + (!isNotDrag() || superonTouchEvent)
                + "  isDrag---" + isDrag + "  isNotDrag---"
                + isNotDrag() + "    super---" + superonTouchEvent);
        // While dragging, isNotDrag is false, so the event is always consumed and the remaining
        // moves and ACTION_UP keep coming here.
        if (isDrag) {
            //拖拽 因为如果不返回true的话，UP就不会执行，拖拽就会搞乱了图标的位置
            return !isNotDrag() || superonTouchEvent;
        } else {
            return superonTouchEvent;
        }


    }

    /**
     * True only when not dragging and x sits exactly on one of the two snapped positions, so a tap
     * on a snapped badge is left to the default click handling.
     */
    private boolean isNotDrag() {
        boolean isnotdrag = false;
        if (isDrag) {//是否是拖拽
            return isnotdrag;
        } else {
            if (getX() == mPadding||getX() == parentWidth - getWidth()-mPadding) {//是否靠边
                isnotdrag = true;
                return isnotdrag;
            }

        }
        return isnotdrag;

    }
}
