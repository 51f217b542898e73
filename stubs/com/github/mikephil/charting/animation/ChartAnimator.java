// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  the chart's animation phases (how much of x and y is drawn; 1 = all).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
