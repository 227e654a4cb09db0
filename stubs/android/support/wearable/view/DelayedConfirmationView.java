// Small working replacement for the Wear DelayedConfirmationView: a countdown drawn as a growing arc.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class DelayedConfirmationView extends CircledImageView {
    public interface DelayedConfirmationListener {
        void onTimerFinished(View view);
        void onTimerSelected(View view);
    }

    private final Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DelayedConfirmationListener listener;
    private long totalTimeMs, startTimeMs = -1;

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The arc is always 4 dp wide in one fixed colour, and nothing is read from attrs here,
        // while the library view takes its progress ring's look from styled attributes.
        progress.setStyle(Paint.Style.STROKE);
        progress.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        progress.setColor(0xFF33B5E5);
        setOnClickListener(v -> {
            if (listener != null) listener.onTimerSelected(v);
        });
    }

    public void setListener(DelayedConfirmationListener listener) {
        this.listener = listener;
    }

    public void setTotalTimeMs(long totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    public void start() {
        startTimeMs = SystemClock.elapsedRealtime();
        postDelayed(() -> {
            startTimeMs = -1;
            if (listener != null) listener.onTimerFinished(this);
        }, totalTimeMs);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startTimeMs < 0 || totalTimeMs <= 0) return;
        float done = Math.min(1f, (SystemClock.elapsedRealtime() - startTimeMs) / (float) totalTimeMs);
        float inset = progress.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * done, false, progress);
        postInvalidateOnAnimation();
    }
}
