/*
 * A horizontally scrollable line chart of integer scores against text labels. Callers set both
 * value lists before the first layout, because onLayout and every draw pass read them. onLayout
 * fixes the origin and the scroll limits. onDraw paints the x axis and dashed grid, then the line
 * with its labels, dots and gradient-filled area, then the y axis. White rectangles hide content
 * scrolled beyond the plot edges. Drag gestures move firstPointX between firstMinX and firstMaxX
 * and redraw, which shifts every data point together.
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
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class PlateLineChartView extends View
{
	private int mWidth;// 控件宽度
	private int mHeight;// 控件高度
	private int originX;// 原点x坐标
	private int originY;// 原点y坐标
	private int intervalX = 130;// 每段x轴代表的宽度
	private int intervalY = 50;// 每段y轴代表的宽度
	private int xyTextSize = 24;// XY轴文字的大小
	private int paddingTop = 140;// 控件上边距
	private int paddingLeft = 160;// 控件左边距
	private int paddingRight = 100;// 控件右边距
	private int paddingDown = 150;// 控件下边距
	private int scaleHeight = 10;// x轴刻度的高度
	private int textToXYAxisGap = 20;// 文字和坐标轴的距离
	/**
	 * Integer division gives 43, so the axes reach 43 px past the first and last grid positions.
	 */
	private int leftRightExtra = 130 / 3;// 坐标轴两边多余的长度
	private int labelCountY = 10;// y轴的label数量
	/**
	 * Scroll position: data point i is drawn at firstPointX + i * intervalX, so changing this one
	 * value pans the whole line and the x labels.
	 */
	private int firstPointX;// 折线图第一个数据x轴的位置
	private int bigCircleR = 5;// 数据点圆点半径
	private int smallCircleR = 5;

	private float maxValueY = 0;
	private float minValueY;

	/**
	 * firstMaxX and firstMinX are the clamps used in onScroll. The max keeps the first point at
	 * its resting spot; the min stops the last point short of the right side.
	 */
	private int firstMaxX;
	private int firstMinX;

	private List<String> xValues;
	private List<Integer> yValues;

	private Paint paintXYLine;
	private Paint paintBroken;
	private Paint paintBroken2;
	private Paint paintBack;
	private Paint paintText;
	private Paint paintContent;
	private Shader mShader;

	private GestureDetector gestureDetector;
	private DisplayMetrics dm;
	private int shortLine = 34;

	private Path shapePath;
	private Paint shapePaint;

	private int backGroundColor = Color.WHITE;


	public PlateLineChartView(Context context)
	{
		this(context, null);
	}

	public PlateLineChartView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PlateLineChartView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaint();
		gestureDetector = new GestureDetector(context, new MyOnGestureListener());
	}

	private void initPaint()
	{
		dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);

		paintXYLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintXYLine.setColor(Color.parseColor("#FF9F9F9F"));
		paintXYLine.setStyle(Paint.Style.STROKE);

		paintBroken = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBroken.setColor(Color.parseColor("#EBA265"));
		paintBroken.setStrokeWidth(4);
		paintBroken.setStyle(Paint.Style.STROKE);

		paintBroken2 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBroken2.setColor(Color.parseColor("#EBA265"));
		paintBroken2.setStrokeWidth(4);
		paintBroken2.setStyle(Paint.Style.FILL);

		paintBack = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBack.setColor(Color.WHITE);
		paintBack.setStyle(Paint.Style.FILL);

		paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setColor(Color.parseColor("#FF9F9F9F"));
		paintText.setTextSize(xyTextSize);
		paintText.setStrokeWidth(2);

		paintContent = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintContent.setColor(Color.parseColor("#FF9F9F9F"));
		paintContent.setTextSize(30);
		paintContent.setStrokeWidth(3);
		// The gradient runs from fully transparent at the top to opaque orange at half the screen
		// height. MIRROR repeats it beyond that, and it is fixed in canvas coordinates, not to the
		// data.
		mShader = new LinearGradient(10, 0, 0, dm.heightPixels/2,
				new int[]{Color.parseColor("#00E8BB96"),Color.parseColor("#FFEBA265")},
				null, Shader.TileMode.MIRROR);

		shapePaint  = new Paint();
		shapePaint.setAntiAlias(true);
		shapePath = new Path();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		if (changed)
		{
			mWidth = getWidth();
			mHeight = getHeight();
			// With the defaults, originX is 160 - 43 = 117, so the first point sits 43 px right of
			// the y axis.
			originX = paddingLeft - leftRightExtra;
			originY = mHeight - paddingDown;
			firstPointX = paddingLeft;

			// Example: width 1080 and 8 labels give 1080 - 117 - 7 * 130 - 43 = 10. Scrolled fully
			// left, the last point then lands at 10 + 910 = 920.
			firstMinX = mWidth - originX - (xValues.size() - 1) * intervalX - leftRightExtra;
			firstMaxX = firstPointX;
			setBackgroundColor(backGroundColor);
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// drawX轴的时候会画x轴下方的刻度
		// drawxy轴的时候会把x轴下方的刻度盖住所以必须先画x轴
		drawX(canvas);
		drawBrokenLine(canvas);
		drawY(canvas);

	}

	private void drawX(Canvas canvas)
	{
		Path paths = new Path();
		paths.moveTo(originX, originY);
		// Each label gets a tick and text centred under its point, sharing the point x formula
		// used in drawBrokenLine so labels scroll with the data.
		for (int i = 0; i < xValues.size(); i++) {
			paths.lineTo(mWidth - paddingRight, originY);
			//画X轴箭头
			canvas.drawLine(mWidth - paddingRight,originY,mWidth - paddingRight -15,originY + 10,paintXYLine);
			canvas.drawLine(mWidth - paddingRight,originY,mWidth - paddingRight -15,originY -10,paintXYLine);

			// 画靠近X轴的那根刻度线
			canvas.drawLine(firstPointX + i * intervalX, originY, firstPointX + i * intervalX, originY
					- scaleHeight, paintXYLine);
			// 画X轴下方的刻度文字
			canvas.drawText(xValues.get(i), firstPointX + i * intervalX - getTextWidth(paintText, xValues.get(i)) / 2,
					originY + textToXYAxisGap + getTextHeight(paintText, xValues.get(i)), paintText);
		}
		canvas.drawPath(paths, paintXYLine);

		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.parseColor("#A6A6A6"));
		Path horizontalReferenceLine = new Path();
		PathEffect effects = new DashPathEffect(new float[]{8,10,8,10}, 0);
		p.setPathEffect(effects);
		for (int j = 0; j < labelCountY; j++)
		{
			// Row j sits at the same height as y label j in drawY, i.e. the line for value (j + 1)
			// * 10.
			horizontalReferenceLine.moveTo(originX, mHeight - paddingDown - leftRightExtra - intervalY * j);
			float aFloat;
			// Only rows 4 and 9 (values 50 and 100) span the full width; the other rows end at x =
			// 130, just past the axis.
			if(j == 4 || j == 9){
				 aFloat = mWidth - paddingRight;
			}else {
				 aFloat = 130f;
			}
			horizontalReferenceLine.lineTo(aFloat, mHeight - paddingDown - leftRightExtra - intervalY * j);
		}
		canvas.drawPath(horizontalReferenceLine, p);
	}

	/**
	 * 画折线图
	 */
	private void drawBrokenLine(Canvas canvas)
	{
		shapePath.rewind();
		canvas.save();//保存背景效果
		// uY is 5 px per unit, so a rise of 10 in value moves a point up one intervalY.
		float uY = intervalY / 10f;
		Path paths = new Path();

		for (int i = 0; i < yValues.size(); i++)
		{
			if (i == 0)
			{
				// The added intervalY aligns values with the labels. For example, v = 10 gives
				// originY - 43 - 50 + 50 = originY - 43, the row labelled 10, and v = 50 lands on
				// the row labelled 50.
				paths.moveTo(firstPointX, mHeight - paddingDown - leftRightExtra - yValues.get(i) * uY+ intervalY);
				shapePath.moveTo(firstPointX, mHeight - paddingDown - leftRightExtra - yValues.get(i) * uY+ intervalY);
			}
			else
			{
				paths.lineTo(firstPointX + i * intervalX, mHeight - paddingDown - leftRightExtra - yValues.get(i) * uY+ intervalY);
				shapePath.lineTo(firstPointX + i * intervalX, mHeight - paddingDown - leftRightExtra - yValues.get(i) * uY+ intervalY);
			}
			int temp = yValues.get(i);
			String content = temp+"";
			int textWidth = getTextWidth(paintContent, content) / 2;
			int textHeight = getTextHeight(paintContent, content)/2;
			// 画文字
			if(i < (yValues.size() - 1) && i > 1){
				int prevTemp = yValues.get(i-1);
				int nextTemp = yValues.get(i+1);
				// A local minimum's label is put 2 text heights below the point, others 1 text
				// height above, so text stays off the line where it bends down.
				if(temp < prevTemp && temp < nextTemp){
					// 局部最低点的数值画在点的下方
					canvas.drawText(content, firstPointX + i * intervalX - textWidth, mHeight - paddingDown - leftRightExtra
									- yValues.get(i) * uY + intervalY + 4 * textHeight, paintContent);
				}else{
					canvas.drawText(content, firstPointX + i * intervalX - textWidth, mHeight - paddingDown - leftRightExtra
									- yValues.get(i) * uY + intervalY - 2 * textHeight, paintContent);
				}
			}else{
				canvas.drawText(content, firstPointX + i * intervalX - textWidth, mHeight - paddingDown - leftRightExtra
						- yValues.get(i) * uY + intervalY - 2 * textHeight, paintContent);
			}

		}
		canvas.drawPath(paths, paintBroken);
		for (int i=0; i < yValues.size();i++){
			canvas.drawCircle(firstPointX + i * intervalX, mHeight - paddingDown - leftRightExtra
					- yValues.get(i) * uY + intervalY, bigCircleR, paintBroken2);
		}

		// The area path drops from the last point to the x axis and back to the first point's x,
		// making a closed shape under the line for the gradient.
		shapePath.lineTo(firstPointX+(yValues.size() -1) * intervalX,originY);
		shapePath.lineTo(firstPointX,originY);
		shapePath.close();
		shapePaint.setShader(mShader);
		canvas.drawPath(shapePath,shapePaint);
		//遮挡x轴长度
		paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		// Painting white over everything left of originX hides points and fill scrolled past the y
		// axis. It runs before drawY, so the axis and its labels stay visible.
		canvas.drawRect(new RectF(0, 0, originX, mHeight), paintBack);
		canvas.restore();
	}

	/**
	 * 画Y轴
	 */
	private void drawY(Canvas canvas)
	{
		canvas.save();
		Path paths = new Path();
		paths.moveTo(originX, originY);
		for (int i = 0; i < labelCountY; i++)
		{
			if (i == 0)
			{
				paths.lineTo(originX, mHeight - paddingDown - leftRightExtra);
			}
			else
			{
				paths.lineTo(originX, mHeight - paddingDown - leftRightExtra - intervalY * i);
			}
			if(i == labelCountY-1){//画箭头
				int heightY = mHeight - paddingDown - leftRightExtra - intervalY * i;
				// The arrow shaft rises 43 + 21 = 64 px above the top grid row.
				int arrowHeightY = heightY - leftRightExtra - leftRightExtra / 2;
				canvas.drawLine(originX,heightY,originX,arrowHeightY,paintXYLine);
				canvas.drawLine(originX,arrowHeightY,originX - 10,arrowHeightY + 15,paintXYLine);
				canvas.drawLine(originX,arrowHeightY,originX + 10,arrowHeightY + 15,paintXYLine);
			}
		}
		canvas.drawPath(paths, paintXYLine);
		List<String> yLabels = new ArrayList<>();
		// Labels are fixed "10" to "100" whatever the data holds, ten entries matching labelCountY
		// and the grid rows.
		for (int m = 1;m < 11;m++){
			yLabels.add(m+"0");
		}
		//绘制y轴label
		for (int k = 0;k < yLabels.size();k++){
			// All y labels start at the same x, the left edge of the "分值" caption, and are shifted
			// down half a text height to centre on their rows.
			canvas.drawText(yLabels.get(k), originX - textToXYAxisGap - getTextWidth(paintText, "分值"), mHeight
					- paddingDown - leftRightExtra - intervalY * k + getTextHeight(paintText, "分值") / 2, paintText);
		}
		//绘制Y轴"分值"文字
		float circleX = originX - textToXYAxisGap - getTextWidth(paintText, "分值");
		// The caption goes one interval above the top label, at the row index 10 would have.
		float circleY = (mHeight- paddingDown - leftRightExtra - yLabels.size() * intervalY + getTextHeight(paintText,"分值") / 2);
		canvas.drawText("分值", circleX, circleY, paintText);

		float ageX = originX - textToXYAxisGap - getTextWidth(paintText, "岁数");
		// "岁数" shares the baseline formula of the x labels, so it reads as the x axis title at the
		// left end of that row.
		float ageY = (originY + textToXYAxisGap + getTextHeight(paintText,"岁数"));
		canvas.drawText("岁数", ageX, ageY,paintText);

		paintBack.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		// Drawn last, this mask hides any points, fill or labels scrolled past the right padding.
		canvas.drawRect(new RectF(mWidth - paddingRight, 0, mWidth, mHeight), paintBack);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With fewer than 7 values the chart is not scrollable, and returning false leaves the
		// touch to other views.
		if (yValues.size() < 7)
		{
			return false;
		}
		// True is returned regardless of what the detector reports, so later move events keep
		// arriving even though onDown returns false.
		gestureDetector.onTouchEvent(event);
		return true;
	}

	class MyOnGestureListener implements GestureDetector.OnGestureListener
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}
		@Override
		public void onShowPress(MotionEvent e)
		{
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// Only drags that begin inside the plot area scroll the chart.
			if (e1.getX() > originX && e1.getX() < mWidth - paddingRight && e1.getY() > paddingTop
					&& e1.getY() < mHeight - paddingDown)
			{
				// distanceX>0为向左滚动，distanceX<0为向右滚动
				if (firstPointX + -distanceX > firstMaxX)
				{
					firstPointX = firstMaxX;
				}
				else if (firstPointX + -distanceX < firstMinX)
				{
					firstPointX = firstMinX;
				}
				else
				{
					firstPointX += -distanceX;
				}
				invalidate();
			}
			return false;
		}
		@Override
		public void onLongPress(MotionEvent e)
		{
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}
		@Override
		public boolean onDown(MotionEvent e)
		{
			return false;
		}
	}

	/**
	 * The list is kept, not copied; it must be set before layout, since onLayout reads its size.
	 */
	public void setXValues(List<String> xValues)
	{
		this.xValues = xValues;
	}

	public void setYValues(List<Integer> yValues)
	{
		this.yValues = yValues;
	}

	/**
	 * 获取文字宽度
	 */
	private int getTextWidth(Paint paint, String str)
	{
		int width = 0;
		width = (int) paint.measureText(str);
		return width;
	}

	/**
	 * 获取文字高度
	 */
	private int getTextHeight(Paint paint, String str)
	{
		// The height comes from the string's actual glyph bounds, so it differs between strings
		// and fonts rather than being a fixed line height.
		Rect rect = new Rect();
		paint.getTextBounds(str, 0, str.length(), rect);
		int height = rect.height();
		return height;
	}

}
