/*
 * A CompoundButton that paints one of two pictures: when idle, its image scaled by drawableScale
 * and centred inside the padding; while loading, three fillPaint circles that swell one after
 * another. startLoading saves clickability, disables clicks and starts an ObjectAnimator that
 * drives the phase property from 0 to 1800 every 1800 ms, and each setPhase call redraws.
 * stopLoading cancels the animator, restores clickability, unchecks the button and redraws. While
 * running, window attach, detach and visibility changes pause or resume the animator; below KitKat
 * a pause cancels it, so a resume restarts at phase 0.
 */
package com.zennevik.kites.common.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;

import com.zennevik.kites.common.R$color;
import com.zennevik.kites.common.R$drawable;
import com.zennevik.kites.common.R$styleable;

/**
 * Defines a loading state button
 */
public class LoadingButton extends CompoundButton {

    /**
     * True while loading. It selects which picture onDraw paints, and each lifecycle callback
     * checks it before touching the animator.
     */
    private boolean running;
    /**
     * Captured when startLoading begins loading. A second call while running keeps the saved
     * state, and stopLoading then restores it.
     */
    private boolean wasClickable;
    /**
     * Never null once the constructor finishes: it falls back to button_circular and setDrawable
     * ignores null. onMeasure, onDraw and drawableStateChanged rely on that.
     */
    private Drawable drawable;
    /**
     * Multiplies the image's intrinsic size, in the same way for measuring and for idle drawing;
     * it defaults to 1.
     */
    private float drawableScale;
    /**
     * Values strictly inside 0..300, 300..600 and 600..900 each swell one circle; 900..1800 leaves
     * all three at rest.
     */
    private int phase;
    /**
     * Null before the first start and after any cancel; resumeAnimator uses this to choose between
     * resuming and a fresh start.
     */
    private ObjectAnimator animator;
    private Paint fillPaint;
    /**
     * onDraw outlines a circle only when this stroke width is above 0, and the constructor sets it
     * to 0.
     */
    private Paint strokePaint;

    public LoadingButton(final Context context) {
        this(context, null);
    }

    public LoadingButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        int bgColor = getResources().getColor(R$color.white);
        this.drawableScale = 1.0f;

        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R$styleable.LoadingButton,
                    defStyle, 0);

            this.drawable = typedArray.getDrawable(R$styleable.LoadingButton_drawable);
            this.drawableScale = typedArray.getFloat(R$styleable.LoadingButton_drawableScale, 1.0f);
            bgColor = typedArray.getColor(R$styleable.LoadingButton_buttonColor, bgColor);

            // Only the flag is set here. startLoading runs at the end of the constructor, after
            // fillPaint exists for the circles it draws.
            if (typedArray.getBoolean(R$styleable.LoadingButton_startImmediately, false)) {
                running = true;
            }

            // Recycling releases the TypedArray, so every attribute must be read before this call.
            typedArray.recycle();
        }

        // apply defaults
        if (drawable == null) drawable = context.getResources().getDrawable(R$drawable.button_circular);
        fillPaint = new Paint();
        fillPaint.setColor(bgColor);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(0);

        // in case the button will be started from XML
        if (running) startLoading();
    }

    public void setDrawable(final int resource) {
        setDrawable(getContext().getResources().getDrawable(resource));
    }

    public void setDrawable(final Drawable drawable) {
        // Ignoring null keeps the drawable non-null; the view redraws either way.
        if (drawable != null) this.drawable = drawable;

        invalidate();
    }

    public void setColor(final int color) {
        // Affects the loading circles only and does not invalidate, so the change shows on the
        // next redraw.
        fillPaint.setColor(color);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The desired size is the scaled image plus padding. For example, a 48 px image at scale
        // 1.5 gives 72, and 8 px of padding on each side makes 88.
        int width = (int) (drawable.getIntrinsicWidth() * drawableScale);
        int height = (int) (drawable.getIntrinsicHeight() * drawableScale);

        // add padding
        width = width + getPaddingLeft() + getPaddingRight();
        height = height + getPaddingTop() + getPaddingBottom();

        int w;
        int h;

        // get view dimensions
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                w = widthSize;
                break;

            case MeasureSpec.AT_MOST:
                // AT_MOST caps the desired size, so 88 wanted against 60 allowed gives 60.
                w = Math.min(width, widthSize);
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                w = width;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                h = heightSize;
                break;

            case MeasureSpec.AT_MOST:
                h = Math.min(height, heightSize);
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                h = height;
                break;
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Passes the view's drawable state, such as pressed, to a state-dependent image so it
        // switches along with the button.
        if (drawable.isStateful()) drawable.setState(getDrawableState());
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int hpadding = getPaddingLeft() + getPaddingRight();
        final int vpadding = getPaddingTop() + getPaddingBottom();

        if (running) {
            // The content width is split into 4.8 lengths: resting circles have radius 0.3 length,
            // their centres are 1.6 length apart, and 0.5 length is left on each side. For
            // example, 96 px gives length 20, resting radius 6, and centres at 16, 48 and 80 past
            // the left padding.
            float length = (getWidth() - hpadding) / 4.8f;
            float radius = length * 0.6f;
            float x = (getPaddingLeft() + length / 2);
            // Picked so that y + radius / 2, the circle centre, lands at the middle of the content
            // height.
            float y = (getPaddingTop() + (getHeight() - vpadding - radius) / 2);

            for (int i = 0; i < 3; i++) {
                float r = radius / 2;

                // For example, phase 450 falls in circle 1's window, and 450 % 300 = 150 gives
                // sin(pi/2) = 1, so with length 20 its radius peaks at 6 + 10 = 16.
                if (phase > i * 300 && phase < (i + 1) * 300) {
                    r = (float) (r + (length / 2) * Math.sin(Math.PI * (phase % 300) / 300));
                }

                canvas.drawCircle(x + radius / 2, y + radius / 2, r, fillPaint);
                if (strokePaint.getStrokeWidth() > 0) {
                    canvas.drawCircle(x + radius / 2, y + radius / 2, r, strokePaint);
                }

                // Stepping by length + radius leaves resting circles, whose diameter is radius,
                // exactly length apart.
                x = x + length + radius;
            }
        } else {
            int h = (int) (drawable.getIntrinsicHeight() * drawableScale);
            int w = (int) (drawable.getIntrinsicWidth() * drawableScale);

            h = Math.min(getHeight() - vpadding, h);
            w = Math.min(getWidth() - hpadding, w);

            // Equal insets on both sides centre the image. For example, a 72 px image in a 100 px
            // view with no padding gets x = 14 and bounds 14 to 86.
            final int y = (getHeight() - vpadding - h) / 2;
            final int x = (getWidth() - hpadding - w) / 2;

            drawable.setBounds(
                    getPaddingLeft() + x,
                    getPaddingTop() + y,
                    getWidth() - getPaddingRight() - x,
                    getHeight() - getPaddingBottom() - y);

            drawable.draw(canvas);
        }

        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Resumes only when visible; if the view is hidden, onVisibilityChanged resumes the
        // animator later.
        if (running && getVisibility() == VISIBLE) {
            resumeAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // running stays true, so attaching again resumes the animation.
        if (running) pauseAnimator();
    }

    @Override
    protected void onVisibilityChanged(final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (running) {
            // Both hidden states pause; any other visibility resumes, which below KitKat restarts
            // at phase 0.
            if (visibility == GONE || visibility == INVISIBLE) {
                pauseAnimator();
            } else {
                resumeAnimator();
            }
        }
    }

    private void pauseAnimator() {
        if (animator != null) {
            // pause keeps the current phase; before KitKat Animator has no pause, so the animator
            // is cancelled and nulled instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.pause();
            } else {
                cancelAnimator();
            }
        }
    }

    private void resumeAnimator() {
        if (running) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (animator != null) {
                    animator.resume();
                } else {
                    startAnimator();
                }
            } else {
                startAnimator();
            }
        }
    }

    public final void startLoading() {
        // A repeat call while loading finds the button already unclickable and keeps the first
        // saved state; a start from XML still finds the button's own state.
        if (!running || isClickable()) wasClickable = isClickable();
        running = true;

        // Clicks are refused while loading; stopLoading restores the saved state.
        setClickable(false);

        startAnimator();
    }

    private void startAnimator() {
        // Cancelling first ensures a single animator drives phase.
        cancelAnimator();

        // The name "phase" binds to getPhase and setPhase, so renaming them breaks the animation.
        // 1800 units over 1800 ms with a linear interpolator is one unit per ms, so each circle
        // swells for 300 ms and the last 900 ms are at rest.
        animator = ObjectAnimator.ofInt(this, "phase", 0, 1800).setDuration(1800);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }

        animator = null;
    }

    public final void stopLoading() {
        running = false;

        cancelAnimator();

        // Restores the clickability that startLoading saved; setChecked(false) then clears the
        // checked state.
        setClickable(wasClickable);
        setChecked(false);
        invalidate();
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(final int phase) {
        // The animator calls this on every frame, and invalidate makes onDraw show the new phase.
        this.phase = phase;
        invalidate();
    }

    public void setColorFilter(final int color) {
        // SRC_IN keeps the image's shape and paints its opaque pixels in the given colour. It
        // affects the idle image only, not the circles.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }
}
