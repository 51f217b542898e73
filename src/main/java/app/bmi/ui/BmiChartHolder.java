/*
 * Holds the weight chart, the record item view and the summary text of one layout as a
 * LayoutBinding; the constructor stores each reference once and the final fields never change.
 */
package app.bmi.ui;

import android.widget.TextView;

import app.binding.LayoutBinding;

import com.android.module.bmi.chart.WeightLineChart;
import com.android.module.bmi.view.BmiRecordItemView;

public final class BmiChartHolder implements LayoutBinding {
  public final WeightLineChart weightChart;
  public final BmiRecordItemView recordView;
  public final TextView summaryText;

  public BmiChartHolder(WeightLineChart weightChart, BmiRecordItemView recordView,
      TextView summaryText) {
    this.weightChart = weightChart;
    this.recordView = recordView;
    this.summaryText = summaryText;
  }
}
