/*
 * Fills a fixed closed shape with a green-to-yellow gradient and, on each draw, turns that shape
 * into a Region; a touch-down inside the region shows a toast. The region stays empty until the
 * first onDraw, so earlier touches never match.
 */
package gzzc.larry.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

public class PathView1 extends ImageView{
	private Path p=new Path();
	Region re=new Region();

	public PathView1(Context context) {
		super(context);
	}

	public PathView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PathView1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The gradient runs from the shape's lower-left corner toward its right edge and repeats
		// beyond that line.
		Shader mShader = new LinearGradient(0, 190, 255, 90,
				new int[] { 0xFF01A750, 0xFFE1E414 }, null, Shader.TileMode.REPEAT);
		p.moveTo(0, 190);

		p.lineTo(180, 190);
		p.quadTo(248, 160, 250, 95);

		p.quadTo(248, 40, 180, 0);

		p.quadTo(25, 25, 1, 190);

		p.close();
		RectF r=new RectF();	
		p.computeBounds(r, true);
		// The path's bounding box, truncated to ints, clips the region so it covers the filled
		// area in whole pixels.
		re.setPath(p, new Region((int)r.left,(int) r.top,(int)r.right,(int) r.bottom));

		Paint paint=new Paint();

		paint.setColor(Color.RED);

		paint.setShader(mShader);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawPath(p, paint);


	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x=(int)event.getX();
			int y=(int)event.getY();
			// Touch coordinates are in the same view space the path is drawn in.
			if(re.contains(x, y)){
				Toast.makeText(getContext(), "点击了区域1", Toast.LENGTH_SHORT).show();
			}

		}
		// Returning true consumes every event, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}
}
