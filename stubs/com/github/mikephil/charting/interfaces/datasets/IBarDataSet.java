// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  what the renderers read of a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IBarDataSet {
    String getLabel();
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    BarEntry getEntryForXValue(float xValue, float closestToY);
    boolean isStacked();
    int getStackSize();
    YAxis.AxisDependency getAxisDependency();
    boolean isVisible();
    int getColor();
    int getBarBorderColor();
    float getBarBorderWidth();
    int getHighLightColor();
    int getHighLightAlpha();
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
