// Small working replacement for the Wear CircledImageView: an ImageView with a circle border behind the image.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircledImageView extends ImageView {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;

    public CircledImageView(Context context, AttributeSet attrs) {
        // Unlike the library, this stub reads no circle attributes from XML; radius and border
        // colour come only from the setters.
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCircleRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCircleBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, border);
        super.onDraw(canvas);
    }
}
