// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit): the shared base of its animated loading drawables.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * In SpinKit, Sprite is a public class in its sprite package; this stub keeps it package-private
 * under style.
 */
abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float cx;
    protected float cy;
    protected float size;
    private final int count;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;

    Sprite(int count) {
        this.count = count;
        paint.setColor(Color.GRAY);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    /**
     * Draws part i at scale s, between 0.3 and 1.
     */
    protected abstract void drawPart(Canvas canvas, int i, float s);

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        cx = bounds.exactCenterX();
        cy = bounds.exactCenterY();
        size = Math.min(bounds.width(), bounds.height());
        for (int i = 0; i < count; i++) {
            float t = (phase + 1f - (float) i / count) % 1f;
            drawPart(canvas, i, 0.3f + 0.7f * (float) Math.sin(Math.PI * t));
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        phase = (float) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
