// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  what the line renderer reads of a line: its mode, width, fill and circles.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();
    float getCubicIntensity();
    float getLineWidth();
    DashPathEffect getDashPathEffect();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    boolean isDrawCirclesEnabled();
    float getCircleRadius();
    float getCircleHoleRadius();
    int getCircleColor(int index);
    boolean isDrawCircleHoleEnabled();
    int getCircleHoleColor();
    float getHighlightLineWidth();
}
