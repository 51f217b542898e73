/*
 * A LineChart that, once the base init has set up its default parts, replaces its renderer with a
 * LineHighlightRenderer built from the chart's animator, viewport handler and
 * CommonUtils.instance.
 */
package com.android.module.bmi.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

import app.bmi.LineHighlightRenderer;
import app.helpers.CommonUtils;

public class WeightLineChart extends LineChart {
    public WeightLineChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void init() {
        super.init();
        mRenderer = new LineHighlightRenderer(this, mAnimator, mViewPortHandler, CommonUtils.instance);
    }
}
