/*
 * Draws a horizontally scrollable line chart with an X axis labelled 0 to 100 in steps of 10 and a
 * Y axis labelled 10 to 100, placing each data point by its X and Y values. onLayout fixes the
 * origin and the scroll limits from the view size. onDraw paints the X axis and grid, then the
 * line, point names, dots and gradient fill, then the Y axis. Touch drags change firstPointX, the
 * shared horizontal offset that every drawing step adds to X positions. A list must be set through
 * setCharDataList before the view draws or is touched, because both paths read it without a null
 * check.
 */
package com.melrinex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melrinex.app.bean.CharDataItemBean;

import java.util.ArrayList;
import java.util.List;

public class PlateLineDYChartView extends View {
    // 横向X坐标刻度间距大小
    private int intervalX = 150;
    /**
     * Pixels per single X unit. Ten of these equal intervalX, so a point with X 20 lands 300 px
     * right of firstPointX, exactly under the tick labelled 20.
     */
    private int singlentervalX = 15;
    // 纵向Y坐标刻度间距大小
    private int intervalY = 40;
    // 坐标轴 文字大小
    private int xyTextSize = 24;
    // 上下左右预留空间
    private int paddingTop = 70;
    /**
     * Together with leftRightExtra (150 / 3 = 50) this places the Y axis: originX = 150 - 50 =
     * 100.
     */
    private int paddingLeft = 150;
    private int paddingRight = 50;
    /**
     * Puts originY 70 px above the bottom edge; paddingTop is read only when deciding whether a
     * drag started inside the plot.
     */
    private int paddingDown = 70;
    // 坐标轴原点
    private int originX;
    private int originY;
    //X轴起点
    private int startX;
    // 第一个点起始坐标值
    private int firstPointX;
    // 第一个点起始最小X值
    private int firstMinX;
    // 第一个点起始最大X值
    private int firstMaxX;
    // 坐标轴 刻度大小
    private int scaleHeight = 10;
    // 文字与坐标轴 间距大小
    private int textToXYAxisGap = 20;
    // 左右额外留1/3 个scale
    private int leftRightExtra = intervalX / 3;
    // Y坐标刻度点个数
    private int labelCountY = 10;
    // View 宽高
    private int mWidth;
    private int mHeight;
    //绘制画笔
    private Paint paintXYLine;  //坐标轴
    private Paint paintText;    //坐标轴注释
    private Paint paintContent;    //折线点文字
    private Paint paintBroken;  //折线
    private Paint paintBroken2;  //园点
    private Paint paintBack;    //背景
    /**
     * Kept across draws and rewound at the start of each drawBrokenLine, then traced through the
     * same points as the line and closed down to the axis for the gradient fill.
     */
    private Path shapePath;
    //Y轴最小值
    private float minValueY = 0;
    // 大圆点 半径
    private int bigCircleR = 5;
    // 小圆点半径
    private int smallCircleR = 5;
    private float maxValueY = 0;
    private int shortLine = 34;
    private DisplayMetrics dm;
    private Shader mShader;
    private Paint shapePaint;
    /**
     * Painted as the view background in onLayout; it is the same white that paintBack uses to mask
     * chart content scrolled past the left axis or the right margin.
     */
    private int backGroundColor = Color.WHITE;
    private GestureDetector gestureDetector;
    private List<CharDataItemBean> charList;

    public PlateLineDYChartView(Context context) {
        this(context, null);
    }

    public PlateLineDYChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the paints and the gesture detector exist before the first
     * layout or draw.
     */
    public PlateLineDYChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        gestureDetector = new GestureDetector(context, new MyOnGestureListener());

    }

    private void initPaint() {
        dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        //坐标轴
        paintXYLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintXYLine.setColor(Color.parseColor("#ff9f9f9f"));
        paintXYLine.setStyle(Paint.Style.STROKE);
        //折线
        paintBroken = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBroken.setColor(Color.parseColor("#EBA265"));
        paintBroken.setStrokeWidth(4f); // 设置画笔粗细
        paintBroken.setStyle(Paint.Style.STROKE);
        //园点
        paintBroken2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBroken2.setColor(Color.parseColor("#EBA265"));
        paintBroken2.setStrokeWidth(4f);//设置画笔粗细
        paintBroken2.setStyle(Paint.Style.FILL);
        //象征性背景
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);
        //文字
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.parseColor("#ff9f9f9f"));
        paintText.setTextSize(xyTextSize);
        paintText.setStrokeWidth(2f); // 设置画笔粗细

        paintContent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintContent.setColor(Color.parseColor("#ff9f9f9f"));
        paintContent.setTextSize(xyTextSize);
        paintContent.setStrokeWidth(2f); // 设置画笔粗细

        // The gradient runs from (10, 0) to (0, half the screen height in pixels), fading the line
        // colour to transparent. MIRROR repeats it reversed beyond that distance, so on a view
        // taller than half the screen the fill grows opaque again lower down.
        mShader = new LinearGradient(10, 0, 0, dm.heightPixels / 2, new int[]{
                Color.parseColor("#FFEBA265"), Color.parseColor("#00E8BB96")},
                null, Shader.TileMode.MIRROR);
        shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePath = new Path();

    }

    // 获取View宽高
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are recomputed only when the bounds change, which also resets any scroll
        // offset back to firstMaxX.
        if (changed == true) {
            mWidth = getWidth();
            mHeight = getHeight();
            // 设置原点起始位置
            originX = paddingLeft - leftRightExtra;
            originY = mHeight - paddingDown;
            // 设置横向X初始值，此处横向X轴可滑动
            firstPointX = paddingLeft - leftRightExtra;
            // The leftmost allowed offset puts the last tick (label 100, ten intervals on) 150 px
            // in from the right edge. For a 1080 px view it is 1080 - 100 - 1500 - 50 = -570,
            // which puts that tick at 930.
            firstMinX = mWidth - originX - intervalX * 10 - leftRightExtra;
            // The rightmost allowed offset is the starting one, so the 0 tick cannot move right of
            // the Y axis.
            firstMaxX = paddingLeft - leftRightExtra;
            setBackgroundColor(backGroundColor);
        }
        super.onLayout(changed, l, t, r, b);
    }

    // 绘制折线图形，此处将绘制操作分解为绘制坐标轴和具体图形
    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters. drawBrokenLine masks everything left of the Y axis, and drawY then paints
        // the Y labels into that masked strip and masks the right margin. Reordering would hide
        // labels or leave scrolled content showing.
        drawX(canvas);
        drawBrokenLine(canvas);
        drawY(canvas);
    }

    /**
     * 绘制X坐标轴和图形
     *
     * @param canvas
     */
    private void drawX(Canvas canvas) {
        // 绘制横向X坐标轴
        Path xPath = new Path();
        // 将path移动到原点位置
        xPath.moveTo(originX, originY);
        // Each pass adds one tick and label at firstPointX + 150 * i, labelled i followed by "0",
        // giving 0, 10 ... 100. The axis line and arrowhead are the same on every pass and stay
        // fixed while the ticks scroll.
        for (int i = 0; i < 11; i++) {
            // 重复将path连接到指定位置
            xPath.lineTo(mWidth - paddingRight, originY);
            //横X箭头
            canvas.drawLine(mWidth - paddingRight, originY, mWidth - paddingRight - 15, originY + 10, paintXYLine);
            canvas.drawLine(mWidth - paddingRight, originY, mWidth - paddingRight - 15, originY - 10, paintXYLine);
            //竖标
            canvas.drawLine(firstPointX + intervalX * i, originY, firstPointX + intervalX * i,
                    originY - scaleHeight, paintXYLine);
            //X轴注释文字
            if (i == 0) {
                // Height is measured on "100" for every label, so all X labels share one baseline,
                // textToXYAxisGap below the axis. The 0 label starts at its tick, while the others
                // are centred by subtracting half their width.
                canvas.drawText(
                        "0",
                        firstPointX,
                        originY + textToXYAxisGap
                                + getTextHeight(paintText, "100"), paintText);
            } else {
                canvas.drawText(
                        i + "0",
                        firstPointX + intervalX * i
                                - getTextWidth(paintText, i + "0") / 2,
                        originY + textToXYAxisGap
                                + getTextHeight(paintText, "100"), paintText);
            }
        }
        canvas.drawPath(xPath, paintXYLine);
        Paint dottedLinePaint = new Paint();
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(Color.parseColor("#A6A6A6"));
        Path dottedLine = new Path();
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{8, 10, 8, 10}, 0));
        // Each of the ten guides sits at the height of one Y label. Most are short stubs from
        // originX to x = 130, while i == 4 and i == 9 (the 50 and 100 labels) run to the end of
        // the X axis.
        for (int i = 0; i < labelCountY; i++) {
            dottedLine.moveTo(originX, mHeight - paddingDown - leftRightExtra - intervalY * i);
            float right = 130;
            if (i == 4 || i == 9) {
                right = mWidth - paddingRight;
            }
            dottedLine.lineTo(right,
                    mHeight - paddingDown - leftRightExtra - intervalY * i);
        }
        canvas.drawPath(dottedLine, dottedLinePaint);

    }

    /**
     * 绘制折线图
     *
     * @param canvas
     */
    private void drawBrokenLine(Canvas canvas) {
        // Clears the reused path before it is traced again for this frame.
        shapePath.rewind();
        canvas.save();
        // Four pixels per Y unit. With the + intervalY term below, a point's height is mHeight -
        // 120 - 4 * Y + 40. So Y 10 lands on the lowest label (10), Y 100 on the top label at
        // mHeight - 480, and Y 0 sits 10 px above the X axis.
        float singleScale = intervalY / 10f;
        // 绘制折线
        Path brokenLine = new Path();
        for (int i = 0; i < charList.size(); i++) {
            CharDataItemBean charDataItemBean = charList.get(i);
            // The first point starts both paths and every later point extends them, so points are
            // joined in list order even if X values are not ascending.
            if (i == 0) {
                brokenLine.moveTo(firstPointX + charDataItemBean.getX() * singlentervalX, mHeight - paddingDown -
                        leftRightExtra - charDataItemBean.getY() * singleScale + intervalY);
                shapePath.moveTo(firstPointX + charDataItemBean.getX() * singlentervalX, mHeight - paddingDown -
                        leftRightExtra - charDataItemBean.getY() * singleScale + intervalY);
            } else {
                brokenLine.lineTo(firstPointX + charDataItemBean.getX() * singlentervalX, mHeight - paddingDown -
                        leftRightExtra - charDataItemBean.getY() * singleScale + intervalY);
                shapePath.lineTo(firstPointX + charDataItemBean.getX() * singlentervalX, mHeight - paddingDown -
                        leftRightExtra - charDataItemBean.getY() * singleScale + intervalY);
            }

            String name = charDataItemBean.getName();
            if (!TextUtils.isEmpty(name)) {
                // Half the name's width centres it horizontally; half its height is the unit for
                // the vertical offset from the point.
                int contentWith=getTextWidth(paintContent,name)/2;
                int contentHeight=getTextHeight(paintContent,name)/2;
                // Only indexes 2 to size - 2 compare Y with both neighbours. Index 1 and the last
                // index fall to the final branch, which always places the name above.
                if (i < (charList.size() - 1) && i > 1) {
                    CharDataItemBean charDataItemBean1 = charList.get(i - 1);
                    // A point lower than both neighbours is a dip, so its name goes below it (plus
                    // four half-heights) instead of above (minus two half-heights), keeping it off
                    // the line. The name is centred on the X halfway back to the previous point:
                    // previous X 10 and this X 20 give 15, i.e. 225 px past firstPointX.
                    if (charDataItemBean.getY() < charDataItemBean1.getY() && charDataItemBean.getY() < charList.get(i + 1).getY()) {
                        canvas.drawText(name, firstPointX + (charDataItemBean.getX() - (charDataItemBean.getX() - charDataItemBean1.getX()) / 2) * singlentervalX - contentWith, mHeight - paddingDown -
                                leftRightExtra - charDataItemBean.getY() * singleScale + intervalY+contentHeight*4, paintContent);
                    } else {
                        canvas.drawText(name, firstPointX + (charDataItemBean.getX() - (charDataItemBean.getX() - charDataItemBean1.getX()) / 2) * singlentervalX - contentWith, mHeight - paddingDown -
                                leftRightExtra - charDataItemBean.getY() * singleScale + intervalY-contentHeight*2, paintContent);
                    }

                } else if (i == 0) {
                    // The first name has no previous point to centre between, so it starts at
                    // firstPointX regardless of the point's X and sits below the point.
                    canvas.drawText(name, firstPointX, mHeight - paddingDown -
                            leftRightExtra - charDataItemBean.getY() * singleScale + intervalY+contentHeight*4, paintContent);
                } else {
                    CharDataItemBean charDataItemBean12 = charList.get(i - 1);
                    canvas.drawText(name, firstPointX + (charDataItemBean.getX() - (charDataItemBean.getX() - charDataItemBean12.getX()) / 2) * singlentervalX - contentWith, mHeight - paddingDown -
                            leftRightExtra - charDataItemBean.getY() * singleScale + intervalY-contentHeight*2, paintContent);
                }

            }
        }
        canvas.drawPath(brokenLine, paintBroken);
        // Dots are drawn after the line stroke so they cover its joints.
        for (int i = 0; i < charList.size(); i++) {
            //绘制大圆点
            canvas.drawCircle(firstPointX + charList.get(i).getX() * singlentervalX,
                    mHeight - paddingDown - leftRightExtra - charList.get(i).getY() * singleScale + intervalY, bigCircleR,
                    paintBroken2);
        }
        // Closes the fill area by dropping from the last point to the X axis, running back along
        // the axis under the first point, and closing. The gradient fills the region under the
        // line. This reads the first and last elements, so it is skipped for an empty list.
        if (!charList.isEmpty()) {
            shapePath.lineTo(firstPointX + charList.get(charList.size() - 1).getX() * singlentervalX, originY);
            shapePath.lineTo(firstPointX + charList.get(0).getX() * singlentervalX, originY);
        }
        // For an empty list nothing was traced, so the fill has no area.
        shapePath.close();
        shapePaint.setShader(mShader);
        canvas.drawPath(shapePath, shapePaint);
        //隐藏坐标轴外多余值
        paintBack.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_OVER));
        // SRC_OVER simply paints white over everything left of the Y axis, hiding ticks, labels,
        // line and fill scrolled past it. The surrounding save and restore pair does not undo
        // pixels already drawn.
        canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);
        canvas.restore();
    }

    /**
     * 绘制Y坐标轴
     *
     * @param canvas
     */
    private void drawY(Canvas canvas) {
        // The Y axis is drawn at originX and ignores firstPointX, so it stays put while the plot
        // scrolls.
        canvas.save();
        // 绘制纵向Y坐标轴
        Path yPath = new Path();
        yPath.moveTo(originX, originY);
        for (int i = 0; i < labelCountY; i++) {

            if (i == 0) {
                yPath.lineTo(originX, mHeight - paddingDown - leftRightExtra);
            } else {
                yPath.lineTo(
                        originX,
                        mHeight - paddingDown - leftRightExtra - intervalY
                                * i);
            }
            int lineY = mHeight - paddingDown - leftRightExtra - intervalY
                    * i;
            // At the top label the axis is extended a further 75 px (leftRightExtra plus half of
            // it) and ends in an arrowhead.
            if (i == labelCountY - 1) {

                // 绘制Y坐标最大值的箭头
                int maxY = lineY - leftRightExtra - leftRightExtra / 2;

                canvas.drawLine(originX, lineY, originX, maxY, paintXYLine);
                canvas.drawLine(originX, maxY, originX - 10, maxY + 15, paintXYLine);
                canvas.drawLine(originX, maxY, originX + 10, maxY + 15, paintXYLine);

            }

        }
        canvas.drawPath(yPath, paintXYLine);
        // 绘制Y坐标轴上刻度文字
        List<String> label = new ArrayList<String>();
        // Label i reads (i + 1) * 10 and is drawn at the height of guide i, which matches the
        // point formula in drawBrokenLine.
        for (int i = 1; i < 11; i++) {
            label.add(i + "0");
        }

        for (int i = 0; i < label.size(); i++) {
            // Every label starts at the same x, offset by the width of the title text. Adding half
            // the text height lowers the baseline so the digits roughly centre on their guide.
            canvas.drawText(label.get(i), originX - textToXYAxisGap
                            - getTextWidth(paintText, "分值"), mHeight - paddingDown
                            - leftRightExtra - intervalY * i
                            + getTextHeight(paintText, "分值") / 2,
                    paintText);
        }
        // The Y title takes the slot one interval above the top label, i.e. index 10.
        canvas.drawText("分值", originX - textToXYAxisGap
                        - getTextWidth(paintText, "分值"), mHeight - paddingDown
                        - leftRightExtra - label.size() * intervalY
                        + getTextHeight(paintText, "分值") / 2,
                paintText);
        // The X title sits below the origin, left of the Y axis, clear of the scrolling X labels.
        canvas.drawText("岁数",
                originX - textToXYAxisGap - getTextWidth(paintText, "岁数"),
                originY + textToXYAxisGap + getTextHeight(paintText, "岁数"),
                paintText);
        //隐藏坐标轴外多余值
        paintBack.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_OVER));
        // Masks the right margin past the axis end, so ticks, labels and line scrolled beyond it
        // are hidden, while the arrowhead ending at the margin stays visible.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth,
                mHeight), paintBack);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than seven points the events are left unconsumed and nothing scrolls.
        // Otherwise the view returns true so it keeps receiving the move events that the detector
        // turns into scrolls.
        if (charList.size() < 7) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    class MyOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent arg0) {
        }

        // 视图滑动刷新，可做左右滑动操作
        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2,
                                float distanceX, float distanceY) {
            // Only drags that began inside the plot area scroll. event1 is the gesture's first
            // down event, so a drag starting on an axis label is ignored even if it moves into the
            // plot.
            if (event1.getX() > originX && event1.getX() < mWidth - paddingRight
                    && event1.getY() > paddingTop
                    && event1.getY() < mHeight - paddingDown) {
                // distanceX is the previous X minus the current X, so dragging right gives a
                // negative value and moves the plot right. The result is clamped to
                // firstMinX..firstMaxX.
                if (firstPointX + (-distanceX) > firstMaxX) {
                    firstPointX = firstMaxX;
                } else if (firstPointX + (-distanceX) < firstMinX) {
                    firstPointX = firstMinX;
                } else {
                    // The int cast drops the fractional part of each step.
                    firstPointX = (int) (firstPointX + (-distanceX));
                }
                invalidate();
            }
            // Returning false does not stop scrolling, because onTouchEvent already returns true
            // for the whole gesture.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                               float arg3) {
            return false;
        }

    }

    /**
     * Stores the caller's list itself without redrawing, so later changes to it show on the next
     * draw. A list of seven or more points enables scrolling.
     */
    public void setCharDataList(List<CharDataItemBean> charList) {
        this.charList = charList;
    }

    private int getTextWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    /**
     * Height comes from the tight bounds of the given string, so it varies with the glyphs;
     * callers pass fixed strings such as "100" to keep label positions steady.
     */
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

}
