// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code: the touch handler of a bar or line chart. The stand-in chart drags without a fling, so
// no deceleration ever runs and stopDeceleration has nothing to stop.
package com.github.mikephil.charting.listener;

public class BarLineChartTouchListener {
    public void stopDeceleration() {
    }
}
