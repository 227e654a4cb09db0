package com.zennevik.kites.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * Layout that draws its children into an offscreen bitmap and clears a strip
 * along the bottom edge, leaving a curved pointer around the horizontal centre
 * (shifted by half of the path offset).
 */
public class KiteFrameLayout extends RelativeLayout {

	private float pathHorizontalOffset;

	private Canvas canvas;
	private Bitmap bitmap;
	private Path path = new Path();
	/**
	 * Height of the cleared strip: 24dp, e.g. 72px at density 3.
	 */
	private final float bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
	private final float curveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public KiteFrameLayout(Context context) {
		this(context, null);
	}

	public KiteFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KiteFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint.setColor(getResources().getColor(android.R.color.transparent));
		// With CLEAR the paint colour has no effect; covered pixels become fully transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * The path is only rebuilt in onLayout, so a new offset shows after the next layout pass.
	 */
	public void setPathHorizontalOffset(float pathHorizontalOffset) {
		this.pathHorizontalOffset = pathHorizontalOffset;
		invalidate(getLeft(), getTop(), getRight(), getBottom());
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// At density 1 with l=0, r=400 and offset 40: x=220, and the dip spans 180 to 260.
		float halfCurveWidth = curveWidth / 2;
		float y = b - bottomOffset;
		float width = r - l;
		float x = l + width / 2 + pathHorizontalOffset / 2;

		float leftStart = x - halfCurveWidth;
		float rightEnd = leftStart + curveWidth;
		path.reset();
		// The outline follows the strip top, dips to the bottom edge at x and back up; the area
		// above the dip stays uncleared and forms the pointer.
		path.moveTo(r, y);
		path.lineTo(rightEnd, y);
		path.cubicTo(rightEnd - 0.65f * halfCurveWidth, y, x + 0.25f * halfCurveWidth, b, x, b);
		path.cubicTo(x - 0.25f * halfCurveWidth, b, leftStart + 0.65f * halfCurveWidth, y, leftStart, y);
		path.lineTo(l, y);
		path.lineTo(l, b);
		path.lineTo(r, b);
		path.close();
		// The path is built in the parent's coordinates; the offscreen canvas starts at (l, t).
		path.offset(-l, -t);

		// The offscreen bitmap is only recreated when bounds change; dispatchDraw needs it to
		// exist.
		if (changed) {
			bitmap = Bitmap.createBitmap(r - l, b - t, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children go to the offscreen bitmap so CLEAR makes pixels transparent there before the
		// result is copied out.
		bitmap.eraseColor(0);
		super.dispatchDraw(this.canvas);
		this.canvas.drawPath(path, paint);
		// draw the bitmap onto the passed-in canvas
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
}
