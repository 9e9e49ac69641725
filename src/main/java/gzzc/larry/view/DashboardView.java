/*
 * Draws a half-circle gauge: an arc stroked with a yellow-green-red sweep gradient, and a needle
 * turned by mCurrentDegree. onSizeChanged builds the arc and both needle paths from the view size,
 * so it must run before onDraw, which centers the gauge, rotates the canvas and draws those cached
 * paths. The startAnimator methods animate mCurrentDegree and redraw on every frame.
 */
package gzzc.larry.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import gzzc.larry.activity.R;

public class DashboardView extends View {
	/**
	 * With null positions the eight colours are spread evenly around the sweep, so the repeated
	 * entries make the yellow and red bands wider than green.
	 */
	public static final int[] SWEEP_GRADIENT_COLORS = new int[] {Color.YELLOW,Color.YELLOW,Color.YELLOW,Color.GREEN,Color.GREEN,Color.RED,Color.RED,Color.RED};
	private DashPathEffect dashPathEffect;
	private Paint mPaint;
	private RectF mTableRectF;
	Context context;
	private int tableWidth = 40;
	private Path mPath;
	private Path mPointerPath;
	private Path mPointerPath1;
	/**
	 * Half-widths in pixels: banKuang and toubanKuang for the base and tip of the white needle,
	 * zbankuang and ztoubanKuang for the coloured needle drawn over it.
	 */
	private int  banKuang=50;
	private int  toubanKuang=24;
	private int  ztoubanKuang=12;
	private int  zbankuang=48;
	/**
	 * A value of 90 points the needle straight up before any animation runs.
	 */
	private float mCurrentDegree = 90;
	private SweepGradient mColorShader;

	public DashboardView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.mPaint.setDither(true);
		this.mPaint.setStrokeJoin(Join.ROUND);
		this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		this.mPaint.setColor(Color.GREEN);
		
		this.mPath = new Path();
		this.mPointerPath = new Path();
		this.mPointerPath1 = new Path();

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a 600x500 view gives 500 - 80 = 420, an arc square of 407.4 and a center of
		// 207.9.
		float mRadius = Math.min(w, h) - tableWidth * 2;
		this.mTableRectF = new RectF(0, 0, 97 * mRadius / 100,97 * mRadius / 100);
		this.mPath.reset();
		// Starts at 90 degrees (bottom) and sweeps 180 clockwise, giving the left half of the
		// oval; onDraw turns it to the top.
		this.mPath.addArc(mTableRectF, 90, 180);

		float center = 99 * mRadius / 100 / 2;
		mColorShader = new SweepGradient(center, center, SWEEP_GRADIENT_COLORS, null);
		/**
		 * 第一个箭头
		 */
		mPointerPath1.reset();
		// The white needle points along +x, tapering from 100 pixels wide at the center to 48 at a
		// tip at x = mRadius + 30.
		mPointerPath1.moveTo(center, center - banKuang);
		mPointerPath1.lineTo(mRadius * 3/3 + tableWidth - 10, center - toubanKuang);
		mPointerPath1.lineTo(mRadius * 3/3 + tableWidth - 10, center + toubanKuang);
		mPointerPath1.lineTo(center, center + banKuang);
		mPointerPath1.close();


		/**
		 * 第二个箭头
		 */
		mPointerPath.reset();
		mPointerPath.moveTo(center, center - zbankuang);
		mPointerPath.lineTo(mRadius * 3/3 + tableWidth - 10, center - ztoubanKuang);
		// The cubic pushes the tip out by ztoubanKuang, so the coloured needle ends in a rounded
		// point.
		mPointerPath.cubicTo(mRadius * 3/3 + tableWidth - 10, center - ztoubanKuang, mRadius * 3/3 + tableWidth +  ztoubanKuang - 10, center - 2, 
				mRadius * 3/3 + tableWidth - 10, center + ztoubanKuang);
		mPointerPath.lineTo(center, center + zbankuang);
		RectF rectF = new RectF(center - zbankuang, center - zbankuang, center + zbankuang,center + zbankuang);
		// Adds a separate half-circle contour of radius zbankuang left of the center, forming the
		// hub.
		mPointerPath.addArc(rectF, 90, 180);
		mPointerPath.close();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float offsetX = (getWidth() - mTableRectF.width()) / 2f;
		float offsetY = (getHeight() - mTableRectF.height()) / 2f;
		canvas.translate(offsetX, offsetY);

		// 画圆弧
		canvas.save();
		// Turning the left-half arc 90 degrees clockwise puts it across the top; the shader turns
		// with it, so the left end shows yellow and the right end red.
		canvas.rotate(90, mTableRectF.width() / 2f, mTableRectF.height() / 2f);
		this.mPaint.setStyle(Paint.Style.STROKE);
		this.mPaint.setStrokeWidth(60);
		this.mPaint.setPathEffect(dashPathEffect);
		this.mPaint.setShader(mColorShader);
		this.mPaint.setStrokeCap(Cap.ROUND);
		canvas.drawPath(this.mPath, this.mPaint);
		canvas.restore();
		this.mPaint.setPathEffect(null);
		this.mPaint.setShader(null);

		// 画指针
		this.mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.mPaint.setStrokeWidth(tableWidth / 10);
		canvas.save();
		// The needle points left at rotation 180, so degree 0 points left, 90 up and 180 right.
		canvas.rotate(180 + mCurrentDegree, mTableRectF.width() / 2f,
				mTableRectF.height() / 2f);
				mPaint.setColor(Color.WHITE);
				canvas.drawPath(mPointerPath1, mPaint);
				// The coloured needle follows the arc bands: under 45 yellow, 45 to 135 inclusive
				// the dashboard resource colour, above 135 red.
				if(45<=(int)mCurrentDegree&&(int)mCurrentDegree<=135){
					mPaint.setColor(context.getResources().getColor(R.color.dashboard));
				}else if(45>(int)mCurrentDegree){
					mPaint.setColor(Color.YELLOW);
				}else if((int)mCurrentDegree>135 ){
					mPaint.setColor(Color.RED);
				}
		
				canvas.drawPath(mPointerPath, mPaint);
		canvas.restore();
	}
		
	// 开启动画

	public void startAnimator() {
		ValueAnimator mDegreeAnimator = ValueAnimator.ofFloat(0, 180);
		mDegreeAnimator.setDuration(3000);
		mDegreeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			public void onAnimationUpdate(ValueAnimator animation) {
				// The value is truncated, so the needle moves in whole degrees; invalidate reruns
				// onDraw.
				mCurrentDegree = (int) (0 + (Float) animation.getAnimatedValue());
				invalidate();
			}
		});
		mDegreeAnimator.start();
	}
	public void startAnimator(float start,float end) {
		ValueAnimator mDegreeAnimator = ValueAnimator.ofFloat(start, end);
		mDegreeAnimator.setDuration(3000);
		// Plays once over any range; values outside 0 to 180 swing the needle below the
		// horizontal.
		mDegreeAnimator.setRepeatCount(0);
		mDegreeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			public void onAnimationUpdate(ValueAnimator animation) {
				mCurrentDegree = (int) (0 + (Float) animation.getAnimatedValue());
				invalidate();
			}
		});
		mDegreeAnimator.start();
	}
}
