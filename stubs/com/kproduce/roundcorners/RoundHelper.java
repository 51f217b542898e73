// Stand-in for kproduce RoundCorners (com.github.kproduce:RoundCorners), which the registry does not serve:
// reads the corner radii (app:rRadius, or one per corner) and clips a view's drawing to the rounded rectangle.
package com.kproduce.roundcorners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

final class RoundHelper {
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    RoundHelper(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCorner);
        float radius = a.getDimension(R.styleable.RoundCorner_rRadius, 0f);
        setCorner(0, a.getDimension(R.styleable.RoundCorner_rLeftTopRadius, radius));
        setCorner(1, a.getDimension(R.styleable.RoundCorner_rRightTopRadius, radius));
        setCorner(2, a.getDimension(R.styleable.RoundCorner_rRightBottomRadius, radius));
        setCorner(3, a.getDimension(R.styleable.RoundCorner_rLeftBottomRadius, radius));
        a.recycle();
    }

    private void setCorner(int corner, float radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    void onSizeChanged(int width, int height) {
        rect.set(0f, 0f, width, height);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }

    /** Clips the canvas to the rounded bounds; returns the save count to restore after drawing. */
    int clip(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(path);
        return count;
    }
}
