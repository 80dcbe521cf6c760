/*
 * An AppCompatTextView that the user can drag vertically within screen limits, that reports single
 * taps, and that can slide out to the right and back. A GestureDetector fed by onTouchEvent
 * records the press in onDown, calls the listener from setOnSingleTapUp on a tap, and sends each
 * scroll event to dispathEvent, which computes clamped bounds and applies them through moveLayout.
 * After the first drag, the layout override ignores the parent's layout calls, so only moveLayout
 * can still place the view, and hide and show return without animating.
 */
package com.melrinex.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrinex.app.ext.MathExtKt;

/**
 * Des     : 可以拖动的TextView
 */
public class HandScrollTextView extends AppCompatTextView {

    private static final String TAG = "HanderScollView";
    private int lastX;
    private int lastY;
    private int mScreenWidth;

    private GestureDetector mGestureDetector;
    private View.OnClickListener mClickListener;
    /**
     * Together with mScreenWidth, read once from display metrics in init; these are the right and
     * bottom drag limits.
     */
    private int mScreenHeight;
    //    显示/隐藏的距离
    private int mTranslationLenght;

    private ObjectAnimator mOutAnim;
    private ObjectAnimator mInAnim;
    //    滑动过后不再回到初始位置显示动画
    private boolean mAlreadyMove;
    private final int ANIM_DURATION = 300;  //动画切换时间

    public HandScrollTextView(Context context) {
        super(context);
        init(context);
    }

    public HandScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HandScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // Runs after the view is attached, when its width is known: the slide distance is
                // the width plus 25dp, and it stays 0 if hide or show is called earlier.
                mTranslationLenght = getWidth();
                mTranslationLenght += MathExtKt.getDp(25);
            }
        });
        DisplayMetrics dismMetrics = getResources().getDisplayMetrics();
        mScreenWidth = dismMetrics.widthPixels;
        mScreenHeight = dismMetrics.heightPixels;
//         初始化手势管理
        mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                HandScrollTextView.this.lastX = (int) e.getRawX();
                HandScrollTextView.this.lastY = (int) e.getRawY();
                // Asks every ancestor not to intercept the remaining events of this press.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true claims the gesture; otherwise GestureDetector would not go on to
                // report scrolls or taps.
                return true;
            }



            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onClick(HandScrollTextView.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Only the current event e2 is used; movement is measured against lastY instead of
                // the down event e1.
                dispathEvent(e2);

                return true;
            }
        });
    }

    @Override
    public void layout(int l, int t, int r, int b) {
//        调用过move后，不再回到初始位置，避免显示滑动隐藏过程的跳变
        if (!mAlreadyMove) {
            super.layout(l, t, r, b);
        }
    }

    private void moveLayout(int l, int t, int r, int b) {
        // Goes straight to super.layout so it is not blocked by the mAlreadyMove check in the
        // layout override.
        super.layout(l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returns true for every event, so this view always consumes the touch stream.
        return true;
    }

    private void dispathEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 触摸点移动的坐标
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                int dx = rawX;
                // Vertical offset since the last event; left and right stay as they are, so the
                // view only moves up and down.
                int dy = rawY - lastY;

                int left = getLeft() + 0;
                int bottom = getBottom() + dy;
                int right = getRight() + 0;
                int top = getTop() + dy;

                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                // The top is held at 100px or below; e.g. top 60 becomes 100, with bottom set to
                // 100 plus the height.
                int bottomSlope = 100;
                if (top < bottomSlope) {
                    top = bottomSlope;
                    bottom = top + getHeight();
                }

                if (right > mScreenWidth) {
                    right = mScreenWidth;
                    left = right - getWidth();
                }

                // Applied last, so a view taller than the screen height minus 100 is pinned by its
                // bottom edge.
                if (bottom > mScreenHeight) {
                    bottom = mScreenHeight;
                    top = bottom - getHeight();
                }

                int distance = 30;
                // A one-way flag with a 30px threshold; after it flips, the layout override and
                // hide/show both stop acting.
                if (!mAlreadyMove && (Math.abs(dx) > distance || Math.abs(dy) > distance)) {
                    mAlreadyMove = true;
                }
                moveLayout(left, top, right, bottom);
                // confirm new anchor position
                lastX = (int) event.getRawX();
                // Reset on every move so the next dy is incremental.
                lastY = (int) event.getRawY();

                break;
        }

    }

    public void hide() {
        int value = 0;
        if (mOutAnim == null) {
            // Created once and reused with the slide distance known at that time.
            mOutAnim = ObjectAnimator.ofFloat(HandScrollTextView.this, "translationX", value, mTranslationLenght);
        }
        if (mAlreadyMove) {
            return;
        }
        if (mOutAnim.isRunning()) {
            return;
        }

        if (mInAnim != null && mInAnim.isRunning()) {
            // Ends a running slide-in at translationX 0 before sliding out.
            mInAnim.end();
        }


        mOutAnim.setDuration(ANIM_DURATION);
        mOutAnim.start();
    }

    public void show() {
        int value = 0;
        if (mInAnim == null) {
            // Slides from the stored distance back to 0, skipped after a drag or while already
            // running.
            mInAnim = ObjectAnimator.ofFloat(HandScrollTextView.this, "translationX", mTranslationLenght, value);
        }
        if (mAlreadyMove) {
            return;
        }
        if (mInAnim.isRunning()) {
            return;
        }

        if (mOutAnim != null && mOutAnim.isRunning()) {
            // Jumps a running slide-out to its end so the slide-in starts from the hidden
            // position.
            mOutAnim.end();
        }

        mInAnim.setDuration(ANIM_DURATION);
        mInAnim.start();
    }
}
