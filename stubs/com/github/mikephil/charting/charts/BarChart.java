// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code: a bar chart view (see BarLineChartBase): bars of BarData drawn by a BarChartRenderer,
// the x range padded by half a bar, taps hitting the bar (or part of a stacked bar) under the finger.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(mData.getYMin(AxisDependency.LEFT), mData.getYMax(AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(AxisDependency.RIGHT), mData.getYMax(AxisDependency.RIGHT));
    }

    /**
     * The bar under (or nearest to) the touch point: the entries at the x value closest to the touch, and of
     * those the one whose bar is nearest the touch height; for a stacked bar, the part touched.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            float[] value = new float[]{x, y};
            trans.pixelsToValue(value);
            BarEntry e = set.getEntryForXValue(value[0], value[1]);
            if (e == null) continue;
            float[] px = new float[]{e.getX(), 0f, e.getX(), e.getY()};
            trans.pointValuesToPixel(px);
            float dx = Math.abs(px[0] - x);
            float top = Math.min(px[1], px[3]), bottom = Math.max(px[1], px[3]);
            float dy = y < top ? top - y : (y > bottom ? y - bottom : 0f);
            if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), px[0], px[3], i, stackIndexOf(e, value[1]),
                        set.getAxisDependency());
            }
        }
        return best;
    }

    private static int stackIndexOf(BarEntry e, float yValue) {
        float[] vals = e.getYVals();
        if (vals == null) return -1;
        float start = 0f;
        int closest = 0;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < vals.length; i++) {
            float end = start + vals[i];
            float lo = Math.min(start, end), hi = Math.max(start, end);
            if (yValue >= lo && yValue <= hi) return i;
            float d = Math.min(Math.abs(yValue - lo), Math.abs(yValue - hi));
            if (d < closestDistance) {
                closestDistance = d;
                closest = i;
            }
            start = end;
        }
        return closest;
    }

    /** Sets outputRect to the pixels of the entry's bar. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        outputRect.set(0f, 0f, 0f, 0f);
        if (mData == null || e == null) return;
        IBarDataSet owner = null;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount() && owner == null; i++) {
                if (set.getEntryForIndex(i) == e) owner = set;
            }
        }
        if (owner == null) return;
        float y = e.getY(), x = e.getX(), half = mData.getBarWidth() / 2f;
        outputRect.set(x - half, y >= 0 ? y : 0, x + half, y <= 0 ? y : 0);
        getTransformer(owner.getAxisDependency()).rectValueToPixel(outputRect);
    }
}
