/*
 * Draws a line chart of score values against the integers returned by getX() of each item in a
 * CharDataItemBean list, with a fixed score scale from 10 to 100, and lets the user drag it
 * sideways. onLayout fixes the origin and the scroll bounds from the view size. onDraw paints
 * three layers in order: the X axis and dashed grid, the polyline with its gradient fill and dots,
 * then the Y axis with its labels and white masks on top. firstPointX is the shared scroll offset:
 * every point and X tick is placed from it, and onScroll moves it and redraws. setCharDataList
 * must be called before the first draw or touch, because those read charList directly.
 */
package com.melrinex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melrinex.app.bean.CharDataItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分值随岁数变化的折线图
 */
public class PlateLineHPLNChartView extends View {

    private Paint paintXYLine;
    /**
     * Stroke paint for the polyline; paintBroken2 uses the same color with FILL for the data dots.
     */
    private Paint paintBroken;
    private Paint paintText;
    private Paint paintContent;
    private Paint paintBack;
    private Paint paintBroken2;

    private int mHeight;
    private int mWidth;

    private float minValueY;
    private float maxValueY;


    /**
     * Pixel position of the axis corner; set in onLayout, so it is 0 until the first layout.
     */
    private int originY;
    private int originX;
    /**
     * Spacing between X ticks; it must stay equal to singlentervalX, which spaces the data points,
     * or ticks and points drift apart.
     */
    private int intervalX = 90;
    private int singlentervalX = 90;
    /**
     * Pixel gap between Y grid lines; each gap stands for 10 score units, so one unit is 4 px.
     */
    private int intervalY = 40;

    private int xyTextSize = 24;

    private int paddingTop = 70;
    /**
     * Read from intervalX at construction, so it is 90 + 30 = 120; changing intervalX later does
     * not update it or leftRightExtra.
     */
    private int paddingLeft = intervalX + intervalX / 3;
    private int paddingRight = 50;
    private int paddingDown = 70;

    private Path shapePath;
    private GestureDetector gestureDetector;
    /**
     * X pixel of the first data point and first tick; onScroll moves it between firstMinX and
     * firstMaxX.
     */
    private int firstPointX;
    private int firstMinX;
    private int firstMaxX;

    private DisplayMetrics dm;
    private Shader mShader;
    private Paint shapePaint;

    private List<CharDataItemBean> charList;

    private int scaleHeight = 10;//x/y轴刻度高度

    private int textToXYAxisGap = 20;//文本坐标点距离x/y轴的距离

    /**
     * With intervalX 90 this is 30, giving originX = 120 - 30 = 90.
     */
    private int leftRightExtra = intervalX / 3;//左右多出的一些值

    private int labelCountY = 10;//Y轴刻度数

    private int bigCircleR = 5;//大圆半径
    private int smallCircleR = 5;//小圆半径

    private int shortLine = 34;

    private int startX;

    private int backGroundColor = 0xffffffff;

    public PlateLineHPLNChartView(Context context) {
        this(context, null);
    }

    public PlateLineHPLNChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateLineHPLNChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();

        // Only onScroll of the listener changes the chart; the other callbacks do nothing.
        gestureDetector = new GestureDetector(context, new MyOnGestureListener());
    }

    private void initPaint() {
        //获取屏幕分辨率
        dm = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        //x / y轴线
        paintXYLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintXYLine.setColor(Color.parseColor("#FF9F9F9F"));
        paintXYLine.setStyle(Paint.Style.STROKE);

        //折线图
        paintBroken = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBroken.setColor(Color.parseColor("#56AEFF"));
        paintBroken.setStrokeWidth(4);
        paintBroken.setStyle(Paint.Style.STROKE);

        paintBroken2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBroken2.setColor(Color.parseColor("#56AEFF"));
        paintBroken2.setStrokeWidth(4);
        paintBroken2.setStyle(Paint.Style.FILL);

        //背景画笔
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(0xffffffff);
        paintBack.setStyle(Paint.Style.FILL);

        //文本
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.parseColor("#FF9F9F9F"));
        paintText.setTextSize(xyTextSize);
        paintText.setStrokeWidth(2);

        //内容
        paintContent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintContent.setColor(Color.parseColor("#FF9F9F9F"));
        paintContent.setTextSize(xyTextSize);
        paintContent.setStrokeWidth(2);

        //渐变阴影
        mShader = new LinearGradient(10, 0, 0, dm.heightPixels / 2, new int[]{Color.parseColor("#FF56AEFF"), Color.parseColor("#00D9D9D9")}, null,
                Shader.TileMode.MIRROR);
        //阴影画笔
        shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePath = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds and offset are recomputed only when the size or position changes, which also
        // resets the scroll to the left edge.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();
            originX = paddingLeft - leftRightExtra;
            originY = mHeight - paddingDown;

            firstPointX = paddingLeft - leftRightExtra;
            // The lower bound allows scrolling across 100 intervals whatever the list size; for a
            // width of 1080 it is 1080 - 90 - 9000 - 30 = -8040.
            firstMinX = mWidth - originX - intervalX * 100 - leftRightExtra;
            firstMaxX = paddingLeft - leftRightExtra;

            setBackgroundColor(backGroundColor);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the Y axis and masks are drawn last so that points scrolled past either
        // side are covered.
        drawX(canvas);
        drawBrokenLine(canvas);
        drawY(canvas);
    }

    private void drawX(Canvas canvas) {
        Path path = new Path();
        path.moveTo(originX, originY);
        // The axis line, its arrowhead and the ticks are drawn inside the loop, so an empty list
        // draws no X axis line, ticks or labels.
        for (int i = 1; i <= charList.size(); i++) {
            int time = charList.get(i - 1).getX();
            //x轴线
            path.lineTo(mWidth - paddingRight, originY);
            // Two 15 px strokes angled back from the right end form the X-axis arrowhead.
            canvas.drawLine(mWidth - paddingRight, originY, mWidth - paddingRight - 15, originY + 10, paintXYLine);
            canvas.drawLine(mWidth - paddingRight, originY, mWidth - paddingRight - 15, originY - 10, paintXYLine);

            //绘制x轴刻度
            canvas.drawLine(firstPointX + intervalX * (i - 1), originY, firstPointX + intervalX * (i - 1), originY - scaleHeight, paintXYLine);

            //x值
            if (i - 1 == 0) {
                // The first label is left-aligned on its tick, so it does not reach across the Y
                // axis; the others are centered on their ticks.
                canvas.drawText(time + "", firstPointX, originY + textToXYAxisGap + getTextHeight(paintText, "10"), paintText);
            } else {
                canvas.drawText(time + "", firstPointX + (i - 1) * intervalX - getTextWidth(paintText, time + "") / 2, originY + textToXYAxisGap +
                        getTextHeight(paintText, "10"), paintText);
            }
        }
        canvas.drawPath(path, paintXYLine);

        //水平虚线
        Paint dashLinePaint = new Paint();
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setColor(Color.parseColor("#A6A6A6"));
        Path dashLinePath = new Path();
        PathEffect effects = new DashPathEffect(new float[]{8, 10, 8, 10}, 0);
        dashLinePaint.setPathEffect(effects);
        for (int i = 0; i < labelCountY; i++) {
            dashLinePath.moveTo(originX, mHeight - paddingDown - leftRightExtra - intervalY * i);
            // Only the grid lines at index 4 and 9, for scores 50 and 100, run the full width; the
            // rest are 40 px stubs from x 90 to x 130.
            if (i == 4 || i == 9) {
                dashLinePath.lineTo(mWidth - paddingRight, mHeight - paddingDown - leftRightExtra - intervalY * i);
            } else {
                dashLinePath.lineTo(130, mHeight - paddingDown - leftRightExtra - intervalY * i);
            }

        }
        canvas.drawPath(dashLinePath, dashLinePaint);
    }

    private void drawBrokenLine(Canvas canvas) {
        //更新生长区域
        shapePath.rewind();
        //画布位置保存 防止画超边界
        canvas.save();

        //每单位分值对应的像素高度
        float singleConfig = intervalY / 10f;

        //画折线
        Path path1 = new Path();
        for (int i = 0; i < charList.size(); i++) {
            CharDataItemBean charDataItemBean = charList.get(i);
            if (i == 0) {
                // Y pixel = mHeight - 100 - score * 4 + 40, so a score of 10 lands on the first
                // grid line, mHeight - 100, and 100 lands on mHeight - 460, matching the labels
                // drawn by drawY.
                path1.moveTo(firstPointX + singlentervalX * i,
                        mHeight - paddingDown - leftRightExtra - charDataItemBean.getY() * singleConfig + intervalY);
                // 阴影
                shapePath.moveTo(firstPointX + singlentervalX * i,
                        mHeight - paddingDown - leftRightExtra - charDataItemBean.getY() * singleConfig + intervalY);

            } else {
                path1.lineTo(firstPointX + singlentervalX * i,
                        mHeight - paddingDown - leftRightExtra - charDataItemBean.getY() * singleConfig + intervalY);
                // 阴影
                shapePath.lineTo(firstPointX + singlentervalX * i,
                        mHeight - paddingDown - leftRightExtra - charDataItemBean.getY() * singleConfig + intervalY);
            }
        }
        canvas.drawPath(path1, paintBroken);

        //画数据圆点
        for (int i = 0; i < charList.size(); i++) {
            CharDataItemBean charDataItemBean = charList.get(i);
            canvas.drawCircle(firstPointX + singlentervalX * i,
                    mHeight - paddingDown - leftRightExtra - (charDataItemBean.getY() * singleConfig) + intervalY, bigCircleR, paintBroken2);
        }

        // 阴影
        shapePath.lineTo(firstPointX + singlentervalX * (charList.size() - 1), originY);
        // With the previous lineTo this drops the fill outline from the last point to the X axis
        // and back to the first point's x, so the gradient fills the area under the line.
        shapePath.lineTo(firstPointX + singlentervalX * 0, originY);
        shapePath.close();
        // 阴影
        shapePaint.setShader(mShader);
        canvas.drawPath(shapePath, shapePaint);

        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The white rectangle left of the Y axis hides line, dots and fill scrolled past originX;
        // drawY then draws the axis over it.
        canvas.drawRect(new RectF(0, 0, originX, mHeight)
                , paintBack);

        //恢复save之前的画布状态
        canvas.restore();
    }


    /**
     * 绘制Y轴
     *
     * @param canvas 画布
     */
    private void drawY(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        path.moveTo(originX, originY);
        for (int i = 0; i < labelCountY; i++) {
            if (i == 0) {
                path.lineTo(originX, mHeight - paddingDown - leftRightExtra);
            } else {
                path.lineTo(originX, mHeight - paddingDown - leftRightExtra - intervalY * i);
            }
            //Y轴刻度位置
            int fraction = mHeight - paddingDown - leftRightExtra - intervalY * i;

            //画y轴箭头（画三角形）
            if (i == labelCountY - 1) {
                // The Y axis extends 45 px above the top grid line, where its arrowhead is drawn
                // with two 10 px wide, 15 px tall strokes.
                int aHeight = fraction - leftRightExtra - leftRightExtra / 2;
                canvas.drawLine(originX, fraction, originX,
                        aHeight, paintXYLine);
                canvas.drawLine(originX, aHeight, originX - 10, aHeight + 15, paintXYLine);
                canvas.drawLine(originX, aHeight, originX + 10, aHeight + 15, paintXYLine);
            }
        }
        canvas.drawPath(path, paintXYLine);

        //计算Y轴分值
        List<String> yScore = new ArrayList<String>();

        // Labels are made by appending "0" to 1..10, giving 10 to 100, one per grid line from the
        // bottom.
        for (int i = 1; i < 11; i++) {
            //分值标签：10, 20, ... 100
            String originScoreY = i + "0";
            yScore.add(originScoreY);
        }

        //绘制Y轴刻度文字
        for (int i = 0; i < yScore.size(); i++) {
            //画分值
            canvas.drawText(yScore.get(i), originX - textToXYAxisGap - getTextWidth(paintText, "分值"), mHeight - paddingDown -
                    leftRightExtra - intervalY * (i) + getTextHeight(paintText, "分值") / 2, paintText);
        }

        // The caption sits one interval above the top label; the X caption is placed on the X
        // label row, left of the origin.
        canvas.drawText("分值", originX - textToXYAxisGap - getTextWidth(paintText, "分值"), mHeight - paddingDown -
                leftRightExtra - intervalY * (yScore.size()) + getTextHeight(paintText, "分值") / 2, paintText);
        canvas.drawText("岁数", originX - textToXYAxisGap - getTextWidth(paintText, "岁数"), originY +
                textToXYAxisGap + getTextHeight(paintText, "岁数"), paintText);

        //遮罩右侧区域，防止滑动的数据画到边界外
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // This white strip right of the plot hides points scrolled past mWidth - paddingRight.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight)
                , paintBack);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //数据少于7个时不可滑动
        if (charList.size() < 7) {
            // Returning false leaves short lists unscrollable and lets the touch pass to parent
            // views.
            return false;
        }
        // The detector's result is ignored and true is returned, so the view keeps receiving the
        // move events that drive onScroll.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * The list is stored as given, not copied, and no redraw is requested here.
     */
    public void setCharDataList(List<CharDataItemBean> charDataList) {
        this.charList = charDataList;
    }

    /**
     * 获取文字长度
     *
     * @param paint 画笔
     * @param str   文字
     */
    private int getTextWidth(Paint paint, String str) {
        int mTextWidth = 0;
        mTextWidth = (int) paint.measureText(str);
        return mTextWidth;
    }

    /**
     * 获取文字高度
     *
     * @param paint 画笔
     * @param str   文字
     */
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        // The height is that of the glyph bounds of the given text, so "10" measures only the
        // digits' height.
        paint.getTextBounds(str, 0, str.length(), rect);
        int height = rect.height();
        return height;
    }

    class MyOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling only happens when the gesture started inside the plot: x between 90 and
            // mWidth - 50, y between 70 and mHeight - 70.
            if (e1.getX() > originX && e1.getX()
                    < mWidth - paddingRight && e1.getY() > paddingTop && e1.getY() <
                    mHeight - paddingDown) {
                // distanceX is the previous x minus the current x, so a finger moving right gives
                // a negative value and -distanceX moves the chart right; from 90, any rightward
                // drag stays at firstMaxX = 90.
                if (firstPointX + (-distanceX) > firstMaxX) {
                    firstPointX = firstMaxX;
                } else if (firstPointX + (-distanceX) < firstMinX) {
                    firstPointX = firstMinX;
                } else {
                    // The compound assignment casts back to int, so fractional drag distances are
                    // truncated on each scroll event.
                    firstPointX += (-distanceX);
                }
                invalidate();
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
