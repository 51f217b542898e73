package com.android.module.bmi.chart;

import android.content.Context;
import android.util.AttributeSet;

import charts.BaseChart;

import app.bmi.ChartRenderer;

public class WeightLineChart extends BaseChart {
    public WeightLineChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void initChart() {
        super.initChart();
        renderer = new ChartRenderer(this, admobBannerSuffixes.chartData);
    }
}
