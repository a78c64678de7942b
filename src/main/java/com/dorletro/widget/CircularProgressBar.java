package com.dorletro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.dorletro.R;

public class CircularProgressBar extends View {

	private Paint mBackPaint;
	private Paint mProgPaint;
	private RectF mRectF;
	private int mProgress;

	public CircularProgressBar(Context context) {
		super(context);
		init(context, null);
	}

	public CircularProgressBar(Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircularProgressBar(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(final Context context, final AttributeSet attrs) {

		// When the one-argument constructor passes null attrs, every lookup below falls back to
		// its default value.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);

		mBackPaint = new Paint();
		mBackPaint.setStyle(Paint.Style.STROKE);
		mBackPaint.setStrokeCap(Paint.Cap.ROUND);
		mBackPaint.setAntiAlias(true);
		mBackPaint.setDither(true);
		// getDimension returns pixels, so the default width of 5 is 5px and not 5dp.
		mBackPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressBar_backWidth, 5f));
		mBackPaint.setColor(typedArray.getColor(R.styleable.CircularProgressBar_backColor, Color.LTGRAY));

		mProgPaint = new Paint();
		mProgPaint.setStyle(Paint.Style.STROKE);
		mProgPaint.setStrokeCap(Paint.Cap.ROUND);
		mProgPaint.setAntiAlias(true);
		mProgPaint.setDither(true);
		mProgPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressBar_progWidth, 10f));
		mProgPaint.setColor(typedArray.getColor(R.styleable.CircularProgressBar_progColor, Color.BLUE));

		mProgress = typedArray.getInteger(R.styleable.CircularProgressBar_progress, 0);

		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

		// Takes the shorter content side, then shrinks it by the wider stroke so the stroke, which
		// is centred on the arc path, stays inside the view. For example, with 200×300 content and
		// strokes of 5 and 10: size = 200 − 10 = 190, x0 = left padding + 5, y0 = top padding +
		// 55.
		int size = width > height ? height : width;
		Paint paint = mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth() ? mBackPaint : mProgPaint;
		// The compound assignment truncates the float stroke width into the int size.
		size -= paint.getStrokeWidth();

		int x0 = getPaddingLeft() + (width - size) / 2;
		int y0 = getPaddingTop() + (height - size) / 2;
		mRectF = new RectF(x0, y0, x0 + size, y0 + size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Angles are in degrees, measured clockwise from three o'clock. The background runs from
		// 158° through 225° and ends at 383°, which is 23°.
		canvas.drawArc(mRectF, 158, 225, false, mBackPaint);
		// The sweep uses integer math, so progress 50 gives 50 × 225 / 100 = 112°. The value is
		// not clamped here, since @IntRange is only a lint hint.
		canvas.drawArc(mRectF, 158, mProgress * 225 / 100, false, mProgPaint);
	}

	public int getProgress() {
		return mProgress;
	}

	public void setProgress(@IntRange(from = 0, to = 100) int progress) {
		mProgress = progress;
		invalidate();
	}
}
