/*
 * Draws a horizontally scrollable line chart. It has an X axis with 100 ticks labelled 1 to 100
 * and a Y axis with ten rows labelled 10 to 100. The points from charList are joined by a line,
 * marked with dots, labelled with their names and shaded down to the axis with a gradient.
 * onLayout fixes the origin and the scroll limits from the view size, and onDraw then paints the X
 * axis, the data and the Y axis, in that order. Drags go through a GestureDetector whose onScroll
 * moves firstPointX, the screen x of tick 1; every tick and point position is measured from it,
 * and the view then redraws. setCharDataList must be called before the first draw or touch,
 * because both read the list without a null check.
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

public class PlateLineLNChartView extends View {
    private Paint paintXYLine, paintBroken, paintBroken2, paintBack, paintText, paintContent;
    private int mWidth, mHeight;
    private DisplayMetrics dm;
    /**
     * firstPointX is the current screen x of tick 1 and moves with scrolling between firstMinX and
     * firstMaxX. Ticks are spaced by intervalX and points by singlentervalX, so points sit on
     * their ticks only while the two are equal.
     */
    private int originX, originY, firstPointX, firstMinX, firstMaxX, intervalX = 90, singlentervalX = 90, intervalY = 40,
            xyTextSize = 24;
    private Shader mShader;
    /**
     * leftRightExtra is computed once at field init as intervalX / 3, which is 30 with the
     * defaults. It pulls the origin left of paddingLeft and lifts the lowest Y row 30 px above the
     * X axis.
     */
    private int paddingTop = 70, paddingLeft = 120, paddingRight = 50, paddingDown = 70, scaleHeight = 10, textToXYAxisGap = 20, startX, leftRightExtra = intervalX / 3, labelCountY = 10;
    private Paint shapePaint;
    private Path shapePath;
    private List<CharDataItemBean> charList;
    private GestureDetector gestureDetector;
    private int bigCircleR = 5, smallCircleR = 5;
    private float maxValueY = 0, minValueY;
    private int shortLine = 34;
    private int backGroundColor = 0xffffffff;

    public PlateLineLNChartView(Context context) {
        this(context, null);
    }

    public PlateLineLNChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the paints and the gesture detector exist before any
     * layout or draw.
     */
    public PlateLineLNChartView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initPaint();
        gestureDetector = new GestureDetector(context, new MyOnGestureListener());
    }

    /**
     * Builds every paint once. The gradient is sized from the full display height, not the view
     * height, so its fade runs over half the screen.
     */
    private void initPaint() {

        // 获取屏幕尺寸
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        // X轴、Y轴 画笔
        paintXYLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintXYLine.setColor(Color.parseColor("#FF9F9F9F"));// 颜色
        paintXYLine.setStyle(Paint.Style.STROKE);// 设置空心

        // 折线
        paintBroken = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBroken.setColor(Color.parseColor("#56AEFF"));// 颜色
        paintBroken.setStrokeWidth(4.0f);
        paintBroken.setStyle(Paint.Style.STROKE);// 设置空心

        // 折点圆圈
        paintBroken2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBroken2.setColor(Color.parseColor("#56AEFF"));// 颜色
        paintBroken2.setStrokeWidth(4.0f);
        paintBroken2.setStyle(Paint.Style.FILL);// 设置填充

        // 背景填充
        paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBack.setColor(Color.WHITE);
        paintBack.setStyle(Paint.Style.FILL);// 设置填充

        // X轴和Y轴刻度文字
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.parseColor("#FF9F9F9F"));// 颜色
        paintText.setTextSize(xyTextSize);// 字体大小
        paintText.setStrokeWidth(2.0f);// 宽度

        // 折点内容文字
        paintContent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintContent.setColor(Color.parseColor("#FF9F9F9F"));// 颜色
        paintContent.setTextSize(xyTextSize);// 字体大小
        paintContent.setStrokeWidth(2.0f);// 宽度

        // 渐变色
        mShader = new LinearGradient(10, 0, 0, dm.heightPixels / 2,
                new int[]{Color.parseColor("#FF56AEFF"), Color.parseColor("#00D9D9D9")}, null, Shader.TileMode.MIRROR);

        shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePath = new Path();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The geometry is recomputed only when size or position changes, and each recompute resets
        // firstPointX to firstMaxX, which loses any scroll. With the defaults, originX = 120 - 30
        // = 90. For a 1080 px wide view, firstMinX = 1080 - 90 - 9000 - 30 = -8040, which puts
        // tick 100 at -8040 + 99 * 90 = 870.
        if (changed) {
            mWidth = getWidth();
            mHeight = getHeight();

            // X轴，Y轴原点
            originX = paddingLeft - leftRightExtra;
            originY = mHeight - paddingDown;

            firstPointX = firstMaxX = paddingLeft - leftRightExtra;
            firstMinX = (mWidth - originX) - intervalX * 100 - leftRightExtra;

            setBackgroundColor(backGroundColor);

        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawX(canvas);
        // drawBrokenLine paints the left margin strip after the data, and drawY paints the right
        // strip, so data and X labels scrolled past either edge are hidden while the Y labels stay
        // on top.
        drawBrokenLine(canvas);// 画折线
        drawY(canvas);
    }

    /**
     * Tick k is drawn at firstPointX + (k - 1) * intervalX, so ticks scroll with the data. The
     * axis line and its arrowhead stay fixed, running from originX to mWidth - paddingRight.
     */
    private void drawX(Canvas canvas) {

        // X轴主线
        Path pathlHeng = new Path();
        pathlHeng.moveTo(originX, originY);
        // 横轴 小标记点
        for (int i = 1; i < 101; i++) {

            int heng_a = i - 1;
            pathlHeng.lineTo(mWidth - paddingRight, originY);
            // 画箭头下边
            canvas.drawLine(mWidth - paddingRight, originY, (mWidth - paddingRight) - 15, originY + 10, paintXYLine);
            // 画箭头上边
            canvas.drawLine(mWidth - paddingRight, originY, (mWidth - paddingRight) - 15, originY - 10, paintXYLine);

            // 画刻度线
            canvas.drawLine(firstPointX + intervalX * heng_a, originY, firstPointX + intervalX * heng_a, originY - scaleHeight, paintXYLine);
            // The first label is left-aligned on its tick and the rest are centred. All of them
            // share one baseline, measured from the height of "10", so labels of different widths
            // line up.
            if (heng_a == 0) {// 第一个刻度的值
                canvas.drawText("" + i, firstPointX, originY + textToXYAxisGap + getTextHeight(paintText, "10"), paintText);
            } else {
                // 居中绘制 X轴 刻度
                canvas.drawText("" + i, firstPointX + heng_a * intervalX - getTextWidth(paintText, "" + i) / 2, originY + textToXYAxisGap + getTextHeight(paintText, "10"), paintText);
            }

        }

        canvas.drawPath(pathlHeng, paintXYLine);

        // 虚线画笔
        Paint jj = new Paint();
        jj.setStyle(Paint.Style.STROKE);
        jj.setColor(Color.parseColor("#A6A6A6"));
        // 短线， 虚线
        Path po = new Path();
        // 设置虚线宽度， 间隔宽度
        PathEffect effect = new DashPathEffect(new float[]{8, 10, 8, 10}, 0);
        // Dashes are 8 px on and 10 px off.
        jj.setPathEffect(effect);

        // 小线
        for (int i = 0; i < labelCountY; i++) {
            // Row i sits at mHeight - paddingDown - 30 - 40 * i, the same rows that drawY labels
            // 10 to 100. Most rows get a short stub ending at x = 130, while rows 4 and 9 (labels
            // 50 and 100) run across to the right edge.
            po.moveTo(originX, (mHeight - paddingDown) - leftRightExtra - intervalY * i);
            float dd = 130;
            // 第5和第10条画长线
            if (i == 4 || i == 9) {
                dd = mWidth - paddingRight;
            }
            po.lineTo(dd, (mHeight - paddingDown) - leftRightExtra - intervalY * i);
        }

        canvas.drawPath(po, jj);

    }

    private void drawBrokenLine(Canvas canvas) {
        Path p;
        // shapePath is a field reused on every draw, so it is rewound before the fill outline is
        // rebuilt.
        shapePath.rewind();
        canvas.save();

        // With intervalY = 40 this is 4 px per data unit, one label row per 10 units. A y of 50
        // maps to mHeight - 70 - 30 - 200 + 40 = mHeight - 260, the same height as row 4 labelled
        // 50. The + intervalY term makes a y of 10 land on row 0.
        float aa = (float) intervalY / 10;
        // 折线 path
        p = new Path();
        // An empty list leaves both paths empty here, and the shading code below is skipped.
        for (int i = 0; i < charList.size(); i++) {

            // getX() is 1-based like the tick labels, so getX() = 1 sits on tick 1.
            int j = charList.get(i).getX() - 1;

            // The first point starts both the stroke path and the fill outline, and later points
            // extend both. Points are joined in list order, not sorted by x.
            if (i == 0) {
                // x:起始点 + 间距 * 第几个， y: view的height - Y轴的Y点坐标 - Y轴分值（点所在的Y轴的分值） * 刻度；
                p.moveTo(firstPointX + singlentervalX * j, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY);
                shapePath.moveTo(firstPointX + singlentervalX * j, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY);
            } else {
                p.lineTo(firstPointX + singlentervalX * j, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY);
                shapePath.lineTo(firstPointX + singlentervalX * j, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY);

            }
            // 绘制文字
            String content = charList.get(i).getName();
            // Points whose name is null or empty get no label.
            if (!TextUtils.isEmpty(content)) {
                // X对应的字体长度
                int xTextWidth = getTextWidth(paintContent, content);
                // 文字宽度的一半
                int zz = xTextWidth / 2;
                // 内容的高度
                int contentHeight = getTextHeight(paintContent, content);
                // Labels below a point drop two text heights and labels above rise one. From the
                // third point to the one before last, a point lower than both neighbours (e.g. 40
                // between 60 and 50) has its label below. The first label also goes below, and the
                // second and last go above.
                int halfContentHeight = contentHeight / 2;

                // 第一个
                if (i == 0) {
                    // 内容要画的点
                    canvas.drawText(content, firstPointX, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY + halfContentHeight * 4, paintContent);// 起始点

                } else {
                    // 中间点
                    if (i < charList.size() - 1 && i > 1) {

                        // 低谷点的文字画在下方，其余画在上方
                        if (charList.get(i).getY() < charList.get(i - 1).getY() && charList.get(i).getY() < charList.get(i + 1).getY()) {

                            // 内容要画的点
                            canvas.drawText(content, firstPointX + j * singlentervalX - zz, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY + halfContentHeight * 4, paintContent);// 中间点

                        } else {

                            // 内容要画的点
                            canvas.drawText(content, firstPointX + j * singlentervalX - zz, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY - halfContentHeight * 2, paintContent);// 中间点

                        }

                    } else {
                        // 第二个和最后的点
                        canvas.drawText(content, firstPointX + j * singlentervalX - zz, (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY - halfContentHeight * 2, paintContent);

                    }
                }

            }

        }
        // The line is stroked before the dots, so the dots sit on top of it.
        canvas.drawPath(p, paintBroken);// 折线

        // Dots use the same x and y mapping as the line.
        for (int i = 0; i < charList.size(); i++) {
            // 折点上画小圆圈
            // 1.firstPointX : View中的X轴 X坐标原点，在左边
            // 2.singlentervalX * (charList.get(i).getX() - 1) : X轴的刻度 * X轴origin Y轴的坐标值
            canvas.drawCircle(firstPointX + singlentervalX * (charList.get(i).getX() - 1), (mHeight - paddingDown) - leftRightExtra - charList.get(i).getY() * aa + intervalY, bigCircleR, paintBroken2);
        }

        // 阴影区域落到X轴
        if (!charList.isEmpty()) {
            // The outline drops from the last point to the X axis, runs back along it to the first
            // point's x and closes, so the gradient fills the area under the line.
            shapePath.lineTo(firstPointX + singlentervalX * (charList.get(charList.size() - 1).getX() - 1), originY);
            shapePath.lineTo(firstPointX + singlentervalX * (charList.get(0).getX() - 1), originY);
            // 闭合path
            shapePath.close();
            shapePaint.setShader(mShader);
            canvas.drawPath(shapePath, shapePaint);
        }

        // paintBack is white. This strip from x = 0 to originX covers data and X tick labels
        // scrolled left of the Y axis; drawY runs afterwards, so its labels land on top.
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // 填充区域
        canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);// 填充区域，左边

        canvas.restore();
    }

    /**
     * The Y axis and its labels do not scroll. Each label baseline is pushed down half a text
     * height so the digits sit centred on their row.
     */
    private void drawY(Canvas canvas) {
        canvas.save();
        // Y轴主线
        Path pathZhu = new Path();
        pathZhu.moveTo(originX, originY);
        for (int i = 0; i < labelCountY; i++) {
            if (i == 0) {
                pathZhu.lineTo(originX, (mHeight - paddingDown) - leftRightExtra);
            } else {
                pathZhu.lineTo(originX, (mHeight - paddingDown) - leftRightExtra - intervalY * i);
            }

            // 当前刻度的高度
            int startHeight = (mHeight - paddingDown) - leftRightExtra - intervalY * i;
            // Above the top row the axis extends by 30 + 15 = 45 px to an arrow tip whose barbs
            // reach 10 px sideways and 15 px down.
            if (i == labelCountY - 1) {

                // 箭头顶点
                int ddddP = startHeight - leftRightExtra - leftRightExtra / 2;

                // 画向上竖线
                canvas.drawLine(originX, startHeight, originX, ddddP, paintXYLine);

                // 画左尖头
                canvas.drawLine(originX, ddddP, originX - 10, ddddP + 15, paintXYLine);
                // 画右尖头
                canvas.drawLine(originX, ddddP, originX + 10, ddddP + 15, paintXYLine);
            }

        }

        canvas.drawPath(pathZhu, paintXYLine);

        // 添加Y轴数据
        List<String> li = new ArrayList<>();
        // Builds "10", "20" ... "100" by appending a zero to 1 through 10.
        for (int i = 1; i < 11; i++) {
            li.add(i + "0");
        }

        // 绘制Y轴刻度，在Y轴左边
        for (int i = 0; i < li.size(); i++) {
            // Every label's x comes from the width of the title "分值" rather than from the label's
            // own width, so all labels share a left edge with that title.
            canvas.drawText(li.get(i), originX - textToXYAxisGap - getTextWidth(paintText, "分值"), (mHeight - paddingDown) - leftRightExtra - intervalY * i + getTextHeight(paintText, "分值") / 2, paintText);
        }

        // 画“分值”标题，在最高刻度上方
        canvas.drawText("分值", originX - textToXYAxisGap - getTextWidth(paintText, "分值"), (mHeight - paddingDown) - leftRightExtra - li.size() * intervalY + getTextHeight(paintText, "分值") / 2, paintText);

        // 画“岁数”标题
        canvas.drawText("岁数", originX - textToXYAxisGap - getTextWidth(paintText, "岁数"), originY + textToXYAxisGap + getTextHeight(paintText, "岁数"), paintText);
        // 填充区域
        paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // This strip covers anything drawn right of mWidth - paddingRight, where the X axis arrow
        // tip sits.
        canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight), paintBack);// 填充区域，右边

        canvas.restore();
    }

    /**
     * Returning false lets a short chart's touches reach parent views. Otherwise every event is
     * consumed, which keeps the move events flowing to the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With fewer than 7 points that all fit on screen, touches are not consumed and scrolling is disabled.
        if (charList.size() < 7 && allPointsFit())
            return false;

        gestureDetector.onTouchEvent(event);
        return true;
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
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * Only drags that start inside the plot area scroll. distanceX is the previous x minus the
         * current one, so subtracting it moves the chart with the finger: at firstPointX = 90, a
         * 50 px drag left gives 40. The result is clamped so tick 1 never moves right of its start
         * and scrolling left stops at firstMinX.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // 位置的判断，在坐标点里的处理
            if (e1.getX() > originX && e1.getX() < mWidth - paddingRight && e1.getY() > paddingTop && e1.getY() < mHeight - paddingDown) {

                if (firstPointX + (-distanceX) > firstMaxX) {
                    firstPointX = firstMaxX;
                } else if (firstPointX + (-distanceX) < firstMinX) {
                    firstPointX = firstMinX;
                } else {
                    firstPointX += (-distanceX);
                }

                invalidate();
            }
            // The return value goes unused, because onTouchEvent returns true whatever the
            // detector reports.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

    }

    /**
     * Stores the caller's list itself and does not redraw, so later edits to that list show on the
     * next draw.
     */
    public void setCharDataList(List<CharDataItemBean> charDataList) {
        charList = charDataList;
    }

    /**
     * Tests each point at the unscrolled position firstMaxX against the plot's right edge. In a
     * 1080 px view, getX() = 11 gives 90 + 900 = 990, which fits under 1030; getX() = 12 gives
     * 1080, which does not.
     */
    private boolean allPointsFit() {
        for (CharDataItemBean item : charList) {
            if (firstMaxX + singlentervalX * (item.getX() - 1) > mWidth - paddingRight) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获得Paint的文本宽度
     */
    private int getTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * 获得Paint的文本高度
     */
    private int getTextHeight(Paint paint, String text) {
        // Measures the ink bounds of this exact text, so the height varies with the glyphs.
        // Callers pass a fixed sample such as "10" or "分值" to keep one baseline per row of labels.
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.height();
    }

}
