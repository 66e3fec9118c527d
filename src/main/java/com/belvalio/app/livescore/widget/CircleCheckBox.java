/*
 * Draws one circle in a fixed colour, and its paint style follows a single checked flag. A tap
 * reaches performClick, which flips the flag through setChecked; that stores the flag, schedules a
 * redraw and reports to the listener. onDraw then fills the circle or only strokes its edge.
 */
package com.belvalio.app.livescore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: a ring when unchecked, a filled circle when checked. A tap toggles it.
 */
public class CircleCheckBox extends View {
    private Paint paint;
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CircleCheckBox view, boolean isChecked);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ff0099cc"));
        // 2dp in pixels; onDraw subtracts it from the radius.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * The listener is told on every call, also when the state does not change.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles before super, so click listeners on the view already see the new state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24dp in pixels, e.g. 48px at density 2; resolveSize keeps it unless the parent's spec is
        // exact or sets a smaller limit.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(checked ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        // Subtracting the full stroke width keeps the stroke, which straddles the edge, inside the
        // view: a 48x48 view with a 4px stroke gets radius 20.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
