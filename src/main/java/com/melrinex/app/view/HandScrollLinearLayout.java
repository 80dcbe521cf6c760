/*
 * A LinearLayout that the user can drag up and down within screen limits, and that can slide out
 * to the right and back by animating translationX. Touch events go from onTouchEvent into a
 * GestureDetector: onDown records the start point, onSingleTapUp calls the listener from
 * setOnSingleTapUp, and onScroll passes the latest event to dispathEvent, which lays the view out
 * at its new position. Once a drag sets mAlreadyMove, onLayout puts the dragged top back after
 * every layout pass, and hide and show do nothing.
 */
package com.melrinex.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melrinex.app.library.utils.DensityUtil;

/**
 * Des     : 自定义View可以移动
 */
public class HandScrollLinearLayout extends LinearLayout {

    private static final String TAG = "HandScrollLinearLayout";
    private int lastX;
    private int lastY;
    /**
     * Screen size in pixels, read once in init and compared with the view's own
     * left/top/right/bottom as drag limits.
     */
    private int mScreenWidth;

    private GestureDetector mGestureDetector;
    private View.OnClickListener mClickListener;
    private int mScreenHeight;
    //    显示/隐藏的距离
    private int mTranslationLenght;

    private ObjectAnimator mOutAnim;
    private ObjectAnimator mInAnim;
    //    滑动过后不再回到初始位置显示动画
    private boolean mAlreadyMove;
    //    滑动到的top
    private int mMoveTop;
    private final int ANIM_DURATION = 300;  //动画切换时间

    public HandScrollLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public HandScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HandScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnSingleTapUp(View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    private void init(final Context context) {
        post(new Runnable() {
            @Override
            public void run() {
                // Posted because getWidth is still 0 while the constructor runs; e.g. width 200
                // plus the pixel value of 25dp, so hide moves the view fully past its right edge
                // plus a margin. It stays 0 until this runs.
                mTranslationLenght = getWidth();
                mTranslationLenght += DensityUtil.INSTANCE.dpToPx(context, 25.0F);
            }
        });
        DisplayMetrics dismMetrics = getResources().getDisplayMetrics();
        mScreenWidth = dismMetrics.widthPixels;
        mScreenHeight = dismMetrics.heightPixels;
//         初始化手势管理
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                HandScrollLinearLayout.this.lastX = (int) e.getRawX();
                HandScrollLinearLayout.this.lastY = (int) e.getRawY();
                // Keeps ancestors from intercepting the rest of this gesture, so the drag moves
                // this view instead of a scrolling parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                // GestureDetector only reports later scroll and tap callbacks for a gesture whose
                // onDown returned true.
                return true;
            }



            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onClick(HandScrollLinearLayout.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // e2 is the newest MOVE event; e1, the down event, is not needed because lastY is
                // updated on every move.
                dispathEvent(e2);

                return true;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
//        调用过move后，不再回到初始位置，避免显示滑动隐藏过程的跳变
        if (mAlreadyMove) {
            // Shifts by the difference, e.g. the parent places the view at top 0 while mMoveTop is
            // 400, giving an offset of 400, so the view stays where it was dragged.
            offsetTopAndBottom(mMoveTop - getTop());
        }
    }

    private void moveLayout(int l, int t, int r, int b) {
        // Saved so onLayout can restore this top after the parent's next layout pass.
        mMoveTop = t;
        super.layout(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returns true even when no gesture fires, so this view keeps receiving the rest of the
        // event stream.
        return true;
    }

    private void dispathEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 触摸点移动的坐标
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                int dx = rawX;
                // dy is the vertical change since the previous event; e.g. lastY 500 and rawY 540
                // give dy 40, moving a view with top 300 to 340.
                int dy = rawY - lastY;

                // Left and right keep their current values, so a drag only moves the view
                // vertically; the horizontal checks below only act if the view is already outside
                // the screen.
                int left = getLeft() + 0;
                int bottom = getBottom() + dy;
                int right = getRight() + 0;
                int top = getTop() + dy;

                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                // The top never goes above 100px; e.g. a computed top of -20 becomes 100, with
                // bottom set to 100 plus the height.
                int bottomSlope = 100;
                if (top < bottomSlope) {
                    top = bottomSlope;
                    bottom = top + getHeight();
                }

                if (right > mScreenWidth) {
                    right = mScreenWidth;
                    left = right - getWidth();
                }

                // This check runs after the top limit, so for a view taller than the screen height
                // minus 100 the bottom limit wins and top ends up above 100.
                if (bottom > mScreenHeight) {
                    bottom = mScreenHeight;
                    top = bottom - getHeight();
                }

                int distance = 30;
                // Set only here, and never cleared in this class; once true, hide and show stop
                // working and the dragged position is kept.
                if (!mAlreadyMove && (Math.abs(dx) > distance || Math.abs(dy) > distance)) {
                    mAlreadyMove = true;
                }
                moveLayout(left, top, right, bottom);
                // confirm new anchor position
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                break;
        }

    }

    public void hide() {
        int value = 0;
        // Built on the first call and then reused, so it keeps the mTranslationLenght value from
        // that moment.
        if (mOutAnim == null) {
            mOutAnim = ObjectAnimator.ofFloat(HandScrollLinearLayout.this, "translationX", value, mTranslationLenght);
        }
        if (mAlreadyMove) {
            return;
        }
        // Repeated calls during a slide-out are ignored.
        if (mOutAnim.isRunning()) {
            return;
        }

        if (mInAnim != null && mInAnim.isRunning()) {
            // end jumps the slide-in to its final value, translationX 0, so the two animations
            // never run at the same time.
            mInAnim.end();
        }


        mOutAnim.setDuration(ANIM_DURATION);
        mOutAnim.start();
    }

    public void show() {
        int value = 0;
        if (mInAnim == null) {
            // Mirrors hide: animates from mTranslationLenght back to 0, and is built on the first
            // call.
            mInAnim = ObjectAnimator.ofFloat(HandScrollLinearLayout.this, "translationX", mTranslationLenght, value);
        }
        if (mAlreadyMove) {
            return;
        }
        if (mInAnim.isRunning()) {
            return;
        }

        if (mOutAnim != null && mOutAnim.isRunning()) {
            // Finishes a running slide-out first, leaving the view at mTranslationLenght before it
            // slides back in.
            mOutAnim.end();
        }

        mInAnim.setDuration(ANIM_DURATION);
        mInAnim.start();
    }
}
