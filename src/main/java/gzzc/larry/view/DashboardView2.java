/*
 * Draws an energy gauge: a colour-graded 240 degree arc, a two-layer pointer turned to the current
 * value, and the signed kcal gap under the centre. onSizeChanged must run before onDraw. It
 * derives the radius, stroke width, arc path, gradient and both pointer paths from the view size,
 * and onDraw only reads them. setCreditValueWithAnim is the only way to move the pointer: it
 * drives mCurrentValue through a ValueAnimator and redraws on every frame. One Paint serves both
 * the arc and the pointer, so onDraw resets its shader, style and colour between them.
 */
package gzzc.larry.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import gzzc.larry.activity.R;

/**
 * Energy gauge of the result screen: a 240 degree arc for the values 0 to 240, one degree per
 * unit. The value is 120 x target / intake (Resultactivity), so it grows as intake falls short:
 * 240 (nothing or far too little eaten) points to the lower left, where the arc starts (150
 * degrees), 120 (on target) straight up and 0 (far too much) to the lower right. The signed kcal
 * gap is written in the middle of the open bottom.
 */
public class DashboardView2 extends View {
    /**
     * Canvas angles run clockwise from +x, so the arc covers 150 to 390 degrees and leaves the
     * bottom 120 degrees open for the text.
     */
    private static final float START_ANGLE = 150;
    /**
     * Serves both as the arc's sweep in degrees and as the top of the value range, which is what
     * makes one unit equal one degree.
     */
    private static final int MAX_VALUE = 240;
    // Yellow for too little, green around the target, red for too much (positions are fractions
    // of the full circle, counted from START_ANGLE).
    private static final int[] SWEEP_GRADIENT_COLORS = new int[] {Color.YELLOW, Color.YELLOW, Color.GREEN, Color.GREEN, Color.RED, Color.RED};
    /**
     * Measured from the arc start, 60/360 is value 180, 100/360 to 140/360 is values 140 to 100,
     * and 180/360 is value 60, matching the pointer colour thresholds in onDraw; between stops the
     * gradient blends.
     */
    private static final float[] SWEEP_GRADIENT_POSITIONS = new float[] {0f, 60 / 360f, 100 / 360f, 140 / 360f, 180 / 360f, 1f};

    private Paint mPaint;
    private Paint mTextPaint;
    private Path mPath;
    private Path mPointerPath;
    private Path mPointerPath1;
    private RectF mTableRectF;
    private SweepGradient mColorShader;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private float mArcWidth;
    private float mCurrentValue;
    private int mGap;
    private ValueAnimator mAnimator;

    public DashboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Join.ROUND);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(context.getResources().getColor(R.color.dashboard));

        mPath = new Path();
        mPointerPath = new Path();
        mPointerPath1 = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h);
        // Worked: a 400 x 300 view gives side 300, a 30 px stroke and radius 120; the stroke is
        // centred on the radius, so it reaches 135 px, inside the 150 px half side.
        mArcWidth = side / 10f;
        mRadius = side / 2f - mArcWidth;
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        mTableRectF = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        mPath.reset();
        mPath.addArc(mTableRectF, START_ANGLE, MAX_VALUE);

        // SweepGradient positions start at 0 degrees (+x); rotating its local matrix by
        // START_ANGLE moves position 0 to the arc start, so positions count along the arc.
        mColorShader = new SweepGradient(mCenterX, mCenterY, SWEEP_GRADIENT_COLORS, SWEEP_GRADIENT_POSITIONS);
        Matrix matrix = new Matrix();
        matrix.setRotate(START_ANGLE, mCenterX, mCenterY);
        mColorShader.setLocalMatrix(matrix);

        // Both pointers point along +x from the centre; onDraw rotates them onto the value. The
        // coloured one is narrower, so the white one shows as its border.
        float length = mRadius - mArcWidth / 2;
        // The tip reaches the inner edge of the stroke: with radius 120 and width 30, length is
        // 105 and half is 15, so the white pointer is 30 px wide at the hub and 10 px at the tip.
        float half = mArcWidth / 2;
        mPointerPath1.reset();
        mPointerPath1.moveTo(mCenterX, mCenterY - half);
        mPointerPath1.lineTo(mCenterX + length, mCenterY - half / 3);
        mPointerPath1.lineTo(mCenterX + length, mCenterY + half / 3);
        mPointerPath1.lineTo(mCenterX, mCenterY + half);
        mPointerPath1.close();
        mPointerPath1.addCircle(mCenterX, mCenterY, half, Path.Direction.CW);

        // The coloured pointer is 70 percent as wide, with its tip at a quarter of that and 4 px
        // shorter, leaving a white rim all round.
        float inner = half * 0.7f;
        mPointerPath.reset();
        mPointerPath.moveTo(mCenterX, mCenterY - inner);
        mPointerPath.lineTo(mCenterX + length - 4, mCenterY - inner / 4);
        mPointerPath.lineTo(mCenterX + length - 4, mCenterY + inner / 4);
        mPointerPath.lineTo(mCenterX, mCenterY + inner);
        mPointerPath.close();
        mPointerPath.addCircle(mCenterX, mCenterY, inner, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圆弧
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mArcWidth);
        // BUTT caps end the stroke exactly at 150 and 390 degrees; other caps would reach past the
        // value range.
        mPaint.setStrokeCap(Cap.BUTT);
        mPaint.setShader(mColorShader);
        canvas.drawPath(mPath, mPaint);
        // The shader must be cleared here, or the pointer would be filled with the gradient
        // instead of the colours set below.
        mPaint.setShader(null);

        // 画指针
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(1);
        // save and restore confine the rotation to the pointer, so the text stays upright.
        canvas.save();
        // Worked: value 240 rotates by 150 (lower left, the arc start), 120 by 270 (straight up,
        // since y points down) and 0 by 390, the same as 30 (lower right).
        canvas.rotate(START_ANGLE + MAX_VALUE - mCurrentValue, mCenterX, mCenterY);
        mPaint.setColor(Color.WHITE);
        canvas.drawPath(mPointerPath1, mPaint);
        // Above 180 (too little) is yellow, 60 to 180 uses the resource colour, below 60 (too much) is red.
        if (mCurrentValue > 180) {
            mPaint.setColor(Color.YELLOW);
        } else if (mCurrentValue < 60) {
            mPaint.setColor(Color.RED);
        } else {
            mPaint.setColor(getResources().getColor(R.color.dashboard));
        }
        canvas.drawPath(mPointerPath, mPaint);
        canvas.restore();

        // 差距文字: gap is intake minus target; shown like the screen's gap text (needValues), where
        // "+300" means 300 kcal may still be eaten and "-300" that the target is exceeded by 300.
        mTextPaint.setTextSize(mRadius / 4);
        // Worked: a gap of -300 shows +300, 250 shows -250 and 0 shows 0; at 0.6 radius below the
        // centre it sits in the open bottom of the arc.
        canvas.drawText((mGap < 0 ? "+" : mGap > 0 ? "-" : "") + Math.abs(mGap), mCenterX, mCenterY + mRadius * 0.6f, mTextPaint);
        mTextPaint.setTextSize(mRadius / 8);
        canvas.drawText("千卡", mCenterX, mCenterY + mRadius * 0.85f, mTextPaint);
    }

    /**
     * Moves the pointer from start to value (both clamped to 0..240) over 3 seconds and shows
     * gap, the signed kcal difference. A new call replaces a running animation.
     */
    public void setCreditValueWithAnim(int value, int start, int gap) {
        mGap = gap;
        if (mAnimator != null) {
            // Cancelling keeps the old animator's listener from writing mCurrentValue alongside
            // the new one.
            mAnimator.cancel();
        }
        // Set now so that the invalidate at the end draws the start position before the first
        // frame.
        mCurrentValue = clamp(start);
        // Worked: start 300 and value -20 become 240 and 0, so the pointer sweeps the whole arc
        // from lower left to lower right.
        mAnimator = ValueAnimator.ofFloat(clamp(start), clamp(value));
        mAnimator.setDuration(3000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        invalidate();
    }

    private static float clamp(int value) {
        // Clamps as int and widens to float on return: -5 gives 0, and 300 gives 240.
        return Math.max(0, Math.min(MAX_VALUE, value));
    }
}
