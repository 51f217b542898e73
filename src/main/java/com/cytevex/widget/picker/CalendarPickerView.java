/*
 * Combines three NumberPickerViews for year, month and day, inflated from a layout, into one date
 * picker that listens to all three. When the year or month changes to one with a different month
 * length, it clamps the day and rebuilds the day picker's range through updateDisplayRange. After
 * any change it reports the whole date as a CalendarData to an optional listener. Child views are
 * looked up through a per-id cache, and the calendar and the display-string arrays are built
 * lazily on first use.
 */
package com.cytevex.widget.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.module.framework.view.picker.NumberPickerView;

import common.LazyFactory;

import dates.DateMath;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Objects;

import pickerdata.CalendarInitializer;
import pickerdata.DisplayDaysInitializer;
import pickerdata.DisplayMonthsInitializer;
import pickerdata.DisplayYearsInitializer;

import resources.ResourceHelper;

import values.LazyValue;

public final class CalendarPickerView extends LinearLayout implements NumberPickerView.OnValueChangeListener {
   /**
    * May be null; each notification checks for null first and skips the call if there is no
    * listener.
    */
   public CalendarPickerView.OnDateChangedListener onDateChangedListener;
   /**
    * Created on the first findView call and keyed by view id.
    */
   public HashMap viewCache;
   /**
    * Default year bounds, 1950 to 2099, which can be changed through the setters.
    */
   public int yearStart = 1950;
   public int yearEnd = 2099;
   /**
    * Each lazy value is built on the first call to its matching getter below; the year initializer
    * is given this view.
    */
   public final LazyValue calendarLazy = LazyFactory.create(CalendarInitializer.INSTANCE);
   public final LazyValue displayYearsLazy = LazyFactory.create(new DisplayYearsInitializer(this));
   public final LazyValue displayMonthsLazy = LazyFactory.create(DisplayMonthsInitializer.INSTANCE);
   public final LazyValue displayDaysLazy = LazyFactory.create(DisplayDaysInitializer.INSTANCE);
   /**
    * When false, updateDisplayRange always jumps with setValue, whatever its smooth argument says.
    */
   public boolean smoothScroll = true;

   public CalendarPickerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Inflating into this view makes the three pickers children, so the findView calls below can
      // find them; it has to come before the listeners are registered.
      View.inflate(this.getContext(), R.layout.layout_calendar_picker, this);
      this.setGravity(Gravity.CENTER_HORIZONTAL);
      ((NumberPickerView) this.findView(R.id.yearPicker)).setOnValueChangedListener(this);
      ((NumberPickerView) this.findView(R.id.monthPicker)).setOnValueChangedListener(this);
      ((NumberPickerView) this.findView(R.id.dayPicker)).setOnValueChangedListener(this);
      // Both typefaces come from the same lato_regular font: plain for unselected values and a
      // BOLD style for the selected one.
      Typeface normalTypeface = Typeface.create(ResourceHelper.getFont(this.getContext(), R.font.lato_regular), Typeface.NORMAL);
      Typeface boldTypeface = Typeface.create(ResourceHelper.getFont(this.getContext(), R.font.lato_regular), Typeface.BOLD);
      ((NumberPickerView) this.findView(R.id.yearPicker)).setContentNormalTextTypeface(normalTypeface);
      ((NumberPickerView) this.findView(R.id.monthPicker)).setContentNormalTextTypeface(normalTypeface);
      ((NumberPickerView) this.findView(R.id.dayPicker)).setContentNormalTextTypeface(normalTypeface);
      ((NumberPickerView) this.findView(R.id.yearPicker)).setContentSelectedTextTypeface(boldTypeface);
      ((NumberPickerView) this.findView(R.id.monthPicker)).setContentSelectedTextTypeface(boldTypeface);
      ((NumberPickerView) this.findView(R.id.dayPicker)).setContentSelectedTextTypeface(boldTypeface);
   }

   private final Calendar getCalendar() {
      return (Calendar) this.calendarLazy.getValue();
   }

   private final String[] getMDisplayDays() {
      return (String[]) this.displayDaysLazy.getValue();
   }

   private final String[] getMDisplayMonths() {
      return (String[]) this.displayMonthsLazy.getValue();
   }

   private final String[] getMDisplayYears() {
      return (String[]) this.displayYearsLazy.getValue();
   }

   @Override
   public void onValueChange(NumberPickerView picker, int oldValue, int newValue) {
      // The picker values are used as 1-based months, because CalendarData subtracts 1. Only the
      // month length under the old and new year is compared; the day range is rebuilt only when
      // that length differs.
      if (Objects.equals(picker, (NumberPickerView) this.findView(R.id.yearPicker))) {
         int month = ((NumberPickerView) this.findView(R.id.monthPicker)).getValue();
         int day = ((NumberPickerView) this.findView(R.id.dayPicker)).getValue();
         int oldDays = DateMath.daysInMonth(oldValue, month);
         int newDays = DateMath.daysInMonth(newValue, month);
         if (oldDays == newDays) {
            OnDateChangedListener listener = this.onDateChangedListener;
            if (listener != null) {
               listener.onDateChanged(new CalendarPickerView.CalendarData(newValue, month, day, null, 8));
            }
         } else {
            // Clamps the day to the new month length, for example day 31 becomes 30 if the new
            // length is 30.
            if (day > newDays) {
               day = newDays;
            }

            NumberPickerView dayPicker = (NumberPickerView) this.findView(R.id.dayPicker);
            // Rebounds the day picker to 1..newDays and scrolls to the clamped day, passing
            // needRespond and smooth as true.
            this.updateDisplayRange(dayPicker, day, 1, newDays, this.getMDisplayDays(), true, true);
            OnDateChangedListener listener = this.onDateChangedListener;
            if (listener != null) {
               listener.onDateChanged(new CalendarPickerView.CalendarData(newValue, month, day, null, 8));
            }
         }
      } else if (Objects.equals(picker, (NumberPickerView) this.findView(R.id.monthPicker))) {
         int year = ((NumberPickerView) this.findView(R.id.yearPicker)).getValue();
         int day = ((NumberPickerView) this.findView(R.id.dayPicker)).getValue();
         // Same check as for the year, with the year held fixed: if the old month has 31 days and
         // the new one 30, a chosen day of 31 drops to 30 and the day range becomes 1..30.
         int oldDays = DateMath.daysInMonth(year, oldValue);
         int newDays = DateMath.daysInMonth(year, newValue);
         if (oldDays == newDays) {
            OnDateChangedListener listener = this.onDateChangedListener;
            if (listener != null) {
               listener.onDateChanged(new CalendarPickerView.CalendarData(year, newValue, day, null, 8));
            }
         } else {
            if (day > newDays) {
               day = newDays;
            }

            NumberPickerView dayPicker = (NumberPickerView) this.findView(R.id.dayPicker);
            this.updateDisplayRange(dayPicker, day, 1, newDays, this.getMDisplayDays(), true, true);
            OnDateChangedListener listener = this.onDateChangedListener;
            if (listener != null) {
               listener.onDateChanged(new CalendarPickerView.CalendarData(year, newValue, day, null, 8));
            }
         }
      } else if (Objects.equals(picker, (NumberPickerView) this.findView(R.id.dayPicker))) {
         // A day change never alters any range, so it only reads all three pickers and reports
         // them.
         CalendarPickerView.OnDateChangedListener listener = this.onDateChangedListener;
         if (listener != null) {
            int year = ((NumberPickerView) this.findView(R.id.yearPicker)).getValue();
            int month = ((NumberPickerView) this.findView(R.id.monthPicker)).getValue();
            int day = ((NumberPickerView) this.findView(R.id.dayPicker)).getValue();
            listener.onDateChanged(new CalendarPickerView.CalendarData(year, month, day, null, 8));
         }
      }
   }

   /**
    * Returns the child with the given id and caches it. A null result is stored too, but it reads
    * as missing, so it is looked up again on the next call.
    */
   public View findView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Changes a picker's range to newMin..newMax with new display strings, then moves it to value.
    * displayedValues must be non-null, non-empty and hold at least newSpan entries; for example
    * 1..30 needs 30 or more, or it throws IllegalArgumentException.
    */
   public final void updateDisplayRange(NumberPickerView picker, int value, int newMin, int newMax, String[] displayedValues, boolean needRespond, boolean smooth) {
      if (displayedValues == null) {
         throw new IllegalArgumentException("newDisplayedVales should not be null.".toString());
      }
      if (displayedValues.length == 0) {
         throw new IllegalArgumentException("newDisplayedVales's length should not be 0.".toString());
      }
      int newSpan = newMax - newMin + 1;
      if (displayedValues.length < newSpan) {
         throw new IllegalArgumentException("newDisplayedVales's length should not be less than newSpan.".toString());
      }
      // The old range and value are read before any setter changes them; both the span comparison
      // and the scroll start depend on them.
      int oldMin = picker.getMinValue();
      int oldSpan = picker.getMaxValue() - oldMin + 1;
      int oldValue = picker.getValue();
      picker.setMinValue(newMin);
      // Order matters so the displayed values always cover the current range
      if (newSpan > oldSpan) {
         picker.setDisplayedValues(displayedValues);
         picker.setMaxValue(newMax);
      } else {
         picker.setMaxValue(newMax);
         picker.setDisplayedValues(displayedValues);
      }

      if (this.smoothScroll && smooth) {
         // The scroll starts from the old value, or from newMin if the old value is now below the
         // new minimum, and ends at value; needRespond is passed through to the picker.
         picker.smoothScrollToValue(oldValue >= newMin ? oldValue : newMin, value, needRespond);
      } else {
         picker.setValue(value);
      }
   }

   public final int getYearEnd() {
      return this.yearEnd;
   }

   public final int getYearStart() {
      return this.yearStart;
   }

   public final void setOnDateChangedListener(CalendarPickerView.OnDateChangedListener listener) {
      this.onDateChangedListener = listener;
   }

   public final void setYearEnd(int yearEnd) {
      this.yearEnd = yearEnd;
   }

   public final void setYearStart(int yearStart) {
      this.yearStart = yearStart;
   }

   /**
    * Receives a new CalendarData after every change on any of the three pickers.
    */
   public interface OnDateChangedListener {
      void onDateChanged(CalendarPickerView.CalendarData data);
   }

   /**
    * Holds a picked year, a 1-based month and a day, together with a GregorianCalendar built from
    * them.
    */
   public static final class CalendarData {
      public int year;
      public int month;
      public int day;
      public Calendar calendar;

      // Bit 8 of defaults means the calendar argument was left out
      public CalendarData(int year, int month, int day, Calendar calendar, int defaults) {
         if ((defaults & 8) != 0) {
            calendar = Calendar.getInstance();
         }
         this.year = year;
         this.month = month;
         this.day = day;
         this.calendar = calendar;
         // Calendar months count from 0, so 1 is subtracted: month 3, day 15 gives a calendar on
         // March 15 of that year.
         this.calendar = new GregorianCalendar(this.year, this.month - 1, this.day);
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof CalendarPickerView.CalendarData) {
               CalendarPickerView.CalendarData data = (CalendarPickerView.CalendarData) other;
               // Two instances are equal only if the year, month, day and calendar all match; the
               // calendars are compared through Calendar.equals.
               if (this.year == data.year && this.month == data.month && this.day == data.day && Objects.equals(this.calendar, data.calendar)) {
                  return true;
               }
            }
            return false;
         }

         return true;
      }

      @Override
      public int hashCode() {
         // For 2000-01-01 this gives ((2000*31+1)*31+1)*31 = 59582992, to which the calendar's
         // hash is added; int overflow wraps around.
         int hash = ((this.year * 31 + this.month) * 31 + this.day) * 31;
         Calendar calendar = this.calendar;
         return hash + (calendar != null ? calendar.hashCode() : 0);
      }

      @Override
      public String toString() {
         // The labels say pickedYear, pickedMonth and pickedDay, but they print the year, month
         // and day fields.
         return new StringBuilder("CalendarData(pickedYear=").append(this.year).append(", pickedMonth=").append(this.month)
                 .append(", pickedDay=").append(this.day).append(", calendar=").append(this.calendar).append(")").toString();
      }
   }
}
