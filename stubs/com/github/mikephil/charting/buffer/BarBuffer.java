// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  the rectangles (left, top, right, bottom, in values, then pixels) of a set's bars;
// a stacked bar gives one rectangle per part, each above the one before.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Fills buffer with four floats per bar; when it is full, further bars are dropped, where
 * MPAndroidChart throws.
 */
public class BarBuffer {
    public final float[] buffer;
    protected int index = 0;
    public float phaseX = 1f;
    public float phaseY = 1f;
    protected float mBarWidth = 1f;
    protected boolean mInverted = false;
    protected boolean mContainsStacks;

    public BarBuffer(int size, boolean containsStacks) {
        this.buffer = new float[size];
        this.mContainsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setBarWidth(float barWidth) { mBarWidth = barWidth; }
    public void setInverted(boolean inverted) { mInverted = inverted; }
    public int size() { return buffer.length; }

    private void addBar(float left, float top, float right, float bottom) {
        if (index + 4 > buffer.length) return;
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(IBarDataSet data) {
        index = 0;
        float half = mBarWidth / 2f;
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float left = e.getX() - half;
            float right = e.getX() + half;
            float[] vals = e.getYVals();
            if (!mContainsStacks || vals == null) {
                float y = e.getY();
                float top = (mInverted ? Math.min(y, 0f) : Math.max(y, 0f)) * phaseY;
                float bottom = (mInverted ? Math.max(y, 0f) : Math.min(y, 0f)) * phaseY;
                addBar(left, top, right, bottom);
            } else {
                // One running sum stacks all parts; MPAndroidChart stacks negative parts below
                // zero, apart from the positive ones.
                float start = 0f;
                for (float value : vals) {
                    float end = start + value;
                    addBar(left, (mInverted ? start : end) * phaseY, right, (mInverted ? end : start) * phaseY);
                    start = end;
                }
            }
        }
        index = 0;
    }
}
