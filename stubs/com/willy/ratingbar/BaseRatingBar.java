// Stand-in for SimpleRatingBar's com.willy.ratingbar.BaseRatingBar: a row of stars showing a rating; tapping or
// dragging sets it (in steps of srb_stepSize) unless srb_isIndicator / srb_clickable say not. Layout attributes
// (declared in res/values/stubs.xml): srb_numStars, srb_rating, srb_stepSize, srb_minimumStars, srb_isIndicator,
// srb_clickable, srb_starWidth, srb_starHeight, srb_starPadding, srb_drawableEmpty, srb_drawableFilled. Without
// drawables the stars are plain shapes (gold filled, grey empty).
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Arrays;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final String[] ATTRS = {"srb_numStars", "srb_rating", "srb_stepSize", "srb_minimumStars",
            "srb_isIndicator", "srb_clickable", "srb_starWidth", "srb_starHeight", "srb_starPadding",
            "srb_drawableEmpty", "srb_drawableFilled"};

    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private float minimumStars;
    private boolean isIndicator;
    private boolean clickable = true;
    private int starWidth;
    private int starHeight;
    private int starPadding;
    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        starWidth = starHeight = Math.round(20 * density);
        if (attrs != null) readAttributes(context, attrs);
        build();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        // If any one of the srb_ attributes is not declared, every layout attribute is ignored and
        // the defaults stay, whereas SimpleRatingBar always reads its declared attributes.
        if (sorted[0] == 0) return;     // the attributes are not declared as resources
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            numStars = a.getInt(index(sorted, ids[0]), numStars);
            rating = a.getFloat(index(sorted, ids[1]), rating);
            stepSize = a.getFloat(index(sorted, ids[2]), stepSize);
            minimumStars = a.getFloat(index(sorted, ids[3]), minimumStars);
            isIndicator = a.getBoolean(index(sorted, ids[4]), isIndicator);
            clickable = a.getBoolean(index(sorted, ids[5]), clickable);
            starWidth = a.getDimensionPixelSize(index(sorted, ids[6]), starWidth);
            starHeight = a.getDimensionPixelSize(index(sorted, ids[7]), starHeight);
            starPadding = a.getDimensionPixelSize(index(sorted, ids[8]), starPadding);
            emptyDrawable = a.getDrawable(index(sorted, ids[9]));
            filledDrawable = a.getDrawable(index(sorted, ids[10]));
        } finally {
            a.recycle();
        }
        if (stepSize <= 0) stepSize = 1f;
    }

    private static int index(int[] sorted, int id) {
        return id == 0 ? -1 : Arrays.binarySearch(sorted, id);
    }

    private static Drawable star(int color, int w, int h) {
        Path p = new Path();
        for (int i = 0; i < 10; i++) {
            double r = (i % 2 == 0) ? 50 : 20;
            double a = Math.PI / 2 + i * Math.PI / 5;
            float x = (float) (50 + r * Math.cos(a));
            float y = (float) (50 - r * Math.sin(a));
            if (i == 0) p.moveTo(x, y); else p.lineTo(x, y);
        }
        p.close();
        ShapeDrawable d = new ShapeDrawable(new PathShape(p, 100, 100));
        d.getPaint().setColor(color);
        d.setIntrinsicWidth(w);
        d.setIntrinsicHeight(h);
        return d;
    }

    private void build() {
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            ImageView iv = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(starWidth, starHeight);
            lp.setMargins(starPadding, starPadding, starPadding, starPadding);
            addView(iv, lp);
        }
        show();
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            Drawable empty = emptyDrawable != null ? emptyDrawable.getConstantState().newDrawable().mutate()
                    : star(Color.parseColor("#DDDDDD"), starWidth, starHeight);
            Drawable filled = filledDrawable != null ? filledDrawable.getConstantState().newDrawable().mutate()
                    : star(Color.parseColor("#FFB400"), starWidth, starHeight);
            ClipDrawable clip = new ClipDrawable(filled, Gravity.START, ClipDrawable.HORIZONTAL);
            float part = Math.max(0f, Math.min(1f, rating - i));
            clip.setLevel(Math.round(part * 10000));
            ((ImageView) getChildAt(i)).setImageDrawable(new LayerDrawable(new Drawable[]{empty, clip}));
        }
    }

    public int getNumStars() {
        return numStars;
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) return;
        this.numStars = numStars;
        build();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        float r = Math.max(minimumStars, Math.min(numStars, value));
        if (r == rating) return;
        rating = r;
        show();
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }

    public float getStepSize() {
        return stepSize;
    }

    public void setStepSize(float stepSize) {
        if (stepSize > 0) this.stepSize = stepSize;
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    public void setIsIndicator(boolean indicator) {
        this.isIndicator = indicator;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        super.setClickable(clickable);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !clickable || getWidth() == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float raw = event.getX() / getWidth() * numStars;
            float stepped = (float) Math.ceil(raw / stepSize) * stepSize;
            setRating(stepped, true);
            if (action == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
