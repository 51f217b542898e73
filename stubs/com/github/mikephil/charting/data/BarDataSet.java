// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  a labelled list of bars with their colours, border and value-text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mBarBorderColor = Color.BLACK;
    private float mBarBorderWidth = 0f;
    private int mHighLightColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mVisible = true;
    private boolean mDrawValues = true;
    private Typeface mValueTypeface;
    private float mValueTextSize = Utils.convertDpToPixel(17f);
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;
    private int mStackSize = 1;
    private float mXMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE, mYMax = -Float.MAX_VALUE;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<BarEntry>() : yVals;
        mLabel = label;
        for (BarEntry e : mEntries) {
            if (e.getYVals() != null && e.getYVals().length > mStackSize) mStackSize = e.getYVals().length;
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override public String getLabel() { return mLabel; }
    @Override public int getEntryCount() { return mEntries.size(); }
    @Override public BarEntry getEntryForIndex(int index) { return mEntries.get(index); }

    /** The entry whose x is closest to xValue; among equal x, the one whose y is closest to closestToY. */
    @Override
    public BarEntry getEntryForXValue(float xValue, float closestToY) {
        BarEntry best = null;
        for (BarEntry e : mEntries) {
            if (best == null) {
                best = e;
                continue;
            }
            float dx = Math.abs(e.getX() - xValue), bestDx = Math.abs(best.getX() - xValue);
            if (dx < bestDx || (dx == bestDx && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    @Override public boolean isStacked() { return mStackSize > 1; }
    @Override public int getStackSize() { return mStackSize; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public boolean isVisible() { return mVisible; }
    @Override public int getColor() { return mColor; }
    public void setColor(int color) { mColor = color; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    public void setBarBorderColor(int color) { mBarBorderColor = color; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    @Override public Typeface getValueTypeface() { return mValueTypeface; }
    public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    @Override public float getValueTextSize() { return mValueTextSize; }

    /** Takes the size in dp. */
    public void setValueTextSize(float size) { mValueTextSize = Utils.convertDpToPixel(size); }

    @Override public int getValueTextColor() { return mValueTextColor; }
    public void setValueTextColor(int color) { mValueTextColor = color; }

    @Override
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter() {};
        return mValueFormatter;
    }

    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
}
