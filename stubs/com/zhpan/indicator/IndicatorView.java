// Stand-in for zhpan's IndicatorView (com.github.zhpanvip:viewpagerindicator), which the registry does not serve:
// draws one dot per page, the checked page as a wider dash.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    /** a = orientation (3 = right to left), b = slide mode, c = style, d = page count, e/f = normal/checked colour,
     * h = gap, i/j = normal/checked width. */
    public static class IndicatorOptions {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e = 0xFFCCCCCC;
        public int f = 0xFF333333;
        public float h;
        public float i;
        public float j;
    }

    public final IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws after the options changed. */
    public void d() {
        requestLayout();
        invalidate();
    }

    /** Marks [position] as the checked page. */
    public void b(int position) {
        current = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IndicatorOptions o = mIndicatorOptions;
        float x = 0f;
        float height = getHeight();
        for (int page = 0; page < o.d; page++) {
            int index = o.a == 3 ? o.d - 1 - page : page;
            boolean checked = index == current;
            float width = checked ? o.j : o.i;
            paint.setColor(checked ? o.f : o.e);
            rect.set(x, 0f, x + width, height);
            canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
            x += width + o.h;
        }
    }
}
