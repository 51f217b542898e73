// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  a labelled list of bars (stacked or not) with their border.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mBarBorderColor = Color.BLACK;
    private float mBarBorderWidth = 0f;
    private int mStackSize = 1;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        setHighLightColor(Color.BLACK);
        for (BarEntry e : mEntries) {
            if (e.getYVals() != null && e.getYVals().length > mStackSize) mStackSize = e.getYVals().length;
        }
    }

    @Override public boolean isStacked() { return mStackSize > 1; }
    @Override public int getStackSize() { return mStackSize; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    public void setBarBorderColor(int color) { mBarBorderColor = color; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
    @Override public int getHighLightAlpha() { return 120; }
}
