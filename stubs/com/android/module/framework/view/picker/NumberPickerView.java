// Stand-in for the NumberPickerView widget library (npv_* attributes; not served by the registry): a vertical
// wheel that shows the values minValue..maxValue (or their displayed texts), picks one by dragging or by
// (smooth)ScrollToValue, and reports the change to its OnValueChangeListener.
package com.android.module.framework.view.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    private boolean wrapSelectorWheel;
    private final int shownCount;
    private final boolean showDivider;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private OnValueChangeListener listener;
    private float downY;
    private float dragOffset;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView, defStyleAttr, 0);
        int textArray = a.getResourceId(R.styleable.NumberPickerView_npv_TextArray, 0);
        if (textArray != 0) displayedValues = getResources().getStringArray(textArray);
        minValue = a.getInt(R.styleable.NumberPickerView_npv_MinValue, 0);
        maxValue = a.getInt(R.styleable.NumberPickerView_npv_MaxValue,
                displayedValues != null ? minValue + displayedValues.length - 1 : 0);
        value = minValue;
        shownCount = a.getInt(R.styleable.NumberPickerView_npv_ShownCount, 3);
        wrapSelectorWheel = a.getBoolean(R.styleable.NumberPickerView_npv_WrapSelectorWheel, true);
        normalPaint.setColor(a.getColor(R.styleable.NumberPickerView_npv_TextColorNormal, Color.GRAY));
        selectedPaint.setColor(a.getColor(R.styleable.NumberPickerView_npv_TextColorSelected, Color.BLACK));
        normalPaint.setTextSize(a.getDimension(R.styleable.NumberPickerView_npv_TextSizeNormal, 14 * sp));
        selectedPaint.setTextSize(a.getDimension(R.styleable.NumberPickerView_npv_TextSizeSelected, 16 * sp));
        showDivider = a.getBoolean(R.styleable.NumberPickerView_npv_ShowDivider, false);
        dividerPaint.setColor(a.getColor(R.styleable.NumberPickerView_npv_DividerColor, Color.LTGRAY));
        dividerPaint.setStrokeWidth(a.getDimension(R.styleable.NumberPickerView_npv_DividerHeight, 1f));
        a.recycle();
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (value < minValue) value = minValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) value = maxValue;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** Selects a value without telling the listener. */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    /** The texts shown for minValue..maxValue, in that order. */
    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setContentNormalTextTypeface(Typeface typeface) {
        normalPaint.setTypeface(typeface);
        invalidate();
    }

    public void setContentSelectedTextTypeface(Typeface typeface) {
        selectedPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Moves from fromValue to toValue; the listener hears of it when needRespond. */
    public void smoothScrollToValue(int fromValue, int toValue, boolean needRespond) {
        scrollToValue(fromValue, toValue, needRespond);
    }

    public void scrollToValue(int fromValue, int toValue, boolean needRespond) {
        setValue(toValue);
        if (needRespond && listener != null && fromValue != value) {
            listener.onValueChange(this, fromValue, value);
        }
    }

    private int itemHeight() {
        return Math.max(1, getHeight() / Math.max(1, shownCount));
    }

    private static final int NONE = Integer.MIN_VALUE;

    /** The value steps away from the selection, wrapped, or NONE past the ends. */
    private int valueAt(int steps) {
        int span = maxValue - minValue + 1;
        int index = value - minValue + steps;
        if (span <= 0) return NONE;
        if (wrapSelectorWheel) {
            index = ((index % span) + span) % span;
        } else if (index < 0 || index >= span) {
            return NONE;
        }
        return minValue + index;
    }

    private String textOf(int v) {
        int index = v - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index] == null ? "" : displayedValues[index];
        }
        return String.valueOf(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int half = shownCount / 2 + 1;
        for (int step = -half; step <= half; step++) {
            int v = valueAt(step);
            if (v == NONE) continue;
            float y = centerY + step * itemHeight + dragOffset;
            Paint paint = step == 0 ? selectedPaint : normalPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(textOf(v), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        if (showDivider) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0f;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(-dragOffset / itemHeight());
                dragOffset = 0f;
                int target = valueAt(steps);
                if (target == NONE) {
                    target = steps > 0 ? maxValue : minValue;
                }
                scrollToValue(value, target, true);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
