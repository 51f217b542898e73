// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  what the chart and renderers read of any data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    T getEntryForXValue(float xValue, float closestToY);
    int getEntryIndex(T e);
    YAxis.AxisDependency getAxisDependency();
    boolean isVisible();
    boolean isHighlightEnabled();
    int getColor();
    int getColor(int index);
    java.util.List<Integer> getColors();
    com.github.mikephil.charting.model.GradientColor getGradientColor();
    java.util.List<com.github.mikephil.charting.model.GradientColor> getGradientColors();
    int getHighLightColor();
    boolean isDrawValuesEnabled();
    Typeface getValueTypeface();
    float getValueTextSize();
    int getValueTextColor();
    ValueFormatter getValueFormatter();
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
}
