// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit): five bars rising in a wave.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;

public class Wave extends Sprite {

    public Wave() {
        super(5);
    }

    @Override
    protected void drawPart(Canvas canvas, int i, float s) {
        float barWidth = size / 9;
        float left = cx - size / 2 + i * 2 * barWidth;
        float height = size * s / 2;
        canvas.drawRect(left, cy - height, left + barWidth, cy + height, paint);
    }
}
