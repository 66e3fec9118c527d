// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit): a three-by-three grid of pulsing squares.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;

public class CubeGrid extends Sprite {

    public CubeGrid() {
        super(9);
    }

    @Override
    protected void drawPart(Canvas canvas, int i, float s) {
        float cell = size / 3;
        float x = cx - size / 2 + cell * (i % 3 + 0.5f);
        float y = cy - size / 2 + cell * (i / 3 + 0.5f);
        float half = cell * s / 2;
        canvas.drawRect(x - half, y - half, x + half, y + half, paint);
    }
}
