// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit): twelve dots pulsing round a circle.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;

public class FadingCircle extends Sprite {

    public FadingCircle() {
        super(12);
    }

    @Override
    protected void drawPart(Canvas canvas, int i, float s) {
        float dot = size / 12;
        double angle = Math.PI * i / 6;
        float ring = size / 2 - dot;
        canvas.drawCircle(cx + ring * (float) Math.cos(angle), cy + ring * (float) Math.sin(angle), dot * s, paint);
    }
}
