/*
 * A loading indicator that draws four circles, one in each quadrant of a square of side min(width,
 * height). A repeating 0-to-1 animator drives animValue, and each repeat advances currentIndex
 * through five phases: in phases 0–3 the circles grow in one at a time, and in phase 4 all four
 * rotate and change size together.
 */
package com.melrinex.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Des     : 四个圆点依次缩放的加载动画
 */
public class LoadingView extends View {

    //颜色数组
    private static final int[] COLORS = {
            0xffef800b, 0xfffaea0b, 0xffFF0000, 0xffaaeaff
    };

    private Paint mPaint;
    private int interval = 5;
    private int size;
    private ValueAnimator valueAnimator;
    private int currentIndex = 0;
    /**
     * Together with currentIndex, shared between the animator callbacks and onDraw.
     */
    private float animValue = 0;    //动画当前的值，在0 ～ 1之间

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.rotate(-90, size / 2, size / 2);
        // Circle radius; e.g. size 100 and interval 5 give (50 - 5) / 2 = 22, so a circle at
        // (22,22) fills most of its 50px quadrant.
        int childSize = (size / 2 - interval) / 2;

        for (int i = 0; i < 4; i++) {
            mPaint.setColor(COLORS[i]);
            float value = this.animValue;
            // Circles before currentIndex are full size, the current one grows with animValue, and
            // later ones have radius 0.
            if (currentIndex < 4) {
                if (currentIndex > i) {
                    value = 1;
                }
                if (currentIndex < i) {
                    value = 0;
                }
                if (currentIndex == i) {
                    value = this.animValue;
                }
            } else {
                // Phase 4: this rotation is inside the loop, so it adds up from one circle to the
                // next, and the radius scale |0.7 - value| gives 0.7 at 0, 0 at 0.7 and 0.3 at 1.
                canvas.rotate(value * 90, size / 2, size / 2);
                float defaultP = 0.7f;
                value = Math.abs(defaultP - value);
            }
            // The initial -90 cancels the first +90, so circle 0 is drawn unrotated at top-left
            // and each later one is 90° further round.
            canvas.rotate(90, size / 2, size / 2);
            canvas.drawCircle(childSize, childSize, childSize * value, mPaint);
        }


    }

    public void startAnim() {
        // Restarts the existing animator without resetting currentIndex, so a restart carries on
        // from the current phase.
        if (valueAnimator != null) {
            valueAnimator.start();
            return;
        }
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                currentIndex++;
                // Wraps after phase 4, giving a cycle of five 400ms passes.
                if (currentIndex == 5) {
                    currentIndex = 0;
                }
            }
        });
        valueAnimator.setDuration(400);
        // -1 is ValueAnimator.INFINITE, so the animation runs until endAnim cancels it.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    public void endAnim() {
        if (valueAnimator != null) {
            try {
                valueAnimator.cancel();
            } catch (Exception e) {
            }
        }
    }

}
