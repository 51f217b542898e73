// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  a labelled list of entries with colours and value-text style, shared by
// bar and line sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mVisible = true;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private Typeface mValueTypeface;
    private float mValueTextSize = Utils.convertDpToPixel(17f);
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;
    protected float mXMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE, mYMin = Float.MAX_VALUE, mYMax = -Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        for (T e : mEntries) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override public String getLabel() { return mLabel; }
    @Override public int getEntryCount() { return mEntries.size(); }
    @Override public T getEntryForIndex(int index) { return mEntries.get(index); }
    @Override public int getEntryIndex(T e) { return mEntries.indexOf(e); }

    /** The entry whose x is closest to xValue; among equal x, the one whose y is closest to closestToY. */
    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        // This scans every entry, so the entries need not be sorted by x. The library
        // binary-searches and expects entries sorted by x.
        for (T e : mEntries) {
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

    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public boolean isVisible() { return mVisible; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public List<Integer> getColors() { return mColors; }
    protected com.github.mikephil.charting.model.GradientColor mGradientColor;
    @Override public com.github.mikephil.charting.model.GradientColor getGradientColor() { return mGradientColor; }
    /** A gradient fill from [startColor] to [endColor] in place of the plain colour. */
    public void setGradientColor(int startColor, int endColor) {
        mGradientColor = new com.github.mikephil.charting.model.GradientColor(startColor, endColor);
    }
    @Override public List<com.github.mikephil.charting.model.GradientColor> getGradientColors() {
        List<com.github.mikephil.charting.model.GradientColor> list = new ArrayList<>();
        if (mGradientColor != null) list.add(mGradientColor);
        return list;
    }
    public void setColors(List<Integer> colors) { mColors = colors; }
    @Override public int getColor() { return mColors.get(0); }
    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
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
