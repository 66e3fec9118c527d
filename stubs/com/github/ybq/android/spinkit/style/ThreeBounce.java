// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit): three dots growing in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;

public class ThreeBounce extends Sprite {

    public ThreeBounce() {
        super(3);
    }

    @Override
    protected void drawPart(Canvas canvas, int i, float s) {
        float cell = size / 3;
        canvas.drawCircle(cx - size / 2 + cell * (i + 0.5f), cy, cell * 0.4f * s, paint);
    }
}
