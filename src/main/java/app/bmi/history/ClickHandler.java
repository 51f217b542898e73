/*
 * Handles taps for several screens from one listener. The cases cover back navigation on two
 * activities, switching on a glucose range condition, confirming a record filter, confirming a
 * date-time picker, calling an ad view's stored callback, closing a debug dialog, and moving from
 * the language guide to the measurement guide. Each case casts `target` to its own type, so the
 * kind given to the constructor must match the object passed with it. No case keeps state between
 * clicks.
 */
package app.bmi.history;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.android.module.bmi.ui.AddBmiDataActivity;
import com.android.module.bs.adapter.EditTargetRangeAdapter;
import com.android.module.framework.activity.KnowledgeDetailActivity;
import com.my.target.i1_2;
import com.my.target.x0_2;
import com.brinevo.pudding.Pudding;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.GuideLanguageActivity;
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.guide.GuideMeasureActivity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

// Shared click listener; `kind` selects the action for the captured `target`.
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AddBmiDataActivity bmiActivity = (AddBmiDataActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bmiActivity, app.util.AppUtils2.decode("", ""));
                bmiActivity.onBackPressed();
                return;
            case 1:
                EditTargetRangeAdapter adapter = (EditTargetRangeAdapter) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, app.util.AppUtils2.decode("", ""));
                // Sends the adapter a pair of TRUE and the default glucose range, so the condition
                // is switched on with default bounds.
                adapter.conditionToggledCallback(new kotlin.Pair(Boolean.TRUE, app.settings.GlucoseRange.DEFAULT));
                return;
            case 2:
                KnowledgeDetailActivity knowledgeActivity = (KnowledgeDetailActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(knowledgeActivity, "");
                knowledgeActivity.onBackPressed();
                return;
            case 3:
                app.bp.ui.FilterDialog filterDialog = (app.bp.ui.FilterDialog) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filterDialog, "");
                // Nothing happens until the dialog's records have been loaded.
                if (filterDialog.getRecords() != null) {
                    Collection filteredRecords = (Collection) filterDialog.getFilteredRecords();
                    // A null or empty filter result shows a Pudding alert built from
                    // NoRecordsToast and keeps the dialog open for another choice.
                    if (filteredRecords == null || filteredRecords.isEmpty()) {
                        Window window = filterDialog.getWindow();
                        Pudding.Companion.show(Pudding.Builder.INSTANCE.createFromActivity(filterDialog.getActivity(), new app.bp.ui.NoRecordsToast(filterDialog)));
                    } else {
                        // The dialog is dismissed first, then the chosen filters and the non-null
                        // filtered records are bound through the dialog's item binder.
                        filterDialog.dismiss();
                        List filters = filterDialog.getFilters();
                        List selected = filterDialog.getFilteredRecords();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(selected);
                        filterDialog.getItemBinder().bind(filters, selected);
                    }
                }
                return;
            case 4:
                com.android.module.framework.view.picker.DateTimePickerDialog pickerDialog = (com.android.module.framework.view.picker.DateTimePickerDialog) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pickerDialog, "");
                // The picker closes before the time is computed, so a parse failure below cannot
                // keep it open.
                pickerDialog.dismiss();
                kotlin.jvm.functions.Function1 onTimeChanged = pickerDialog.getOnTimeChangedListener();
                if (onTimeChanged != null) {
                    long time;
                    // Builds "<year>-<formatted month-day> <hour>:<minute>" from each wheel's
                    // selected index into its backing array and parses it to milliseconds. Any
                    // exception, including a missing array or an index out of range, falls back to
                    // the current time. So the listener always receives a value.
                    try {
                        StringBuilder builder = new StringBuilder();
                        String[] years = pickerDialog.arrayYear;
                        if (years == null) {
                            // This call throws, so the `throw null` after it is never reached. The
                            // exception is then caught below and turned into the current-time
                            // fallback.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("arrayYear");
                            throw null;
                        }
                        builder.append(years[pickerDialog.getBinding().npvYear.getValue()]).append('-');
                        String[] monthDays = pickerDialog.arrayMonthDay;
                        if (monthDays == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("arrayMonthDay");
                            throw null;
                        }
                        String monthDay = monthDays[pickerDialog.getBinding().npvMonthDay.getValue()];
                        kotlin.jvm.internal.Intrinsics.checkNotNull(monthDay);
                        Context context = pickerDialog.getContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                        String[] yearArray = pickerDialog.arrayYear;
                        if (yearArray == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("arrayYear");
                            throw null;
                        }
                        // The month-day text is formatted with the context and the selected year,
                        // which is read a second time from the year array.
                        builder.append(format.DateFormatUtils.INSTANCE.formatMonthDay(context, monthDay, yearArray[pickerDialog.getBinding().npvYear.getValue()])).append(' ');
                        String[] times = pickerDialog.arrayTime;
                        if (times == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("arrayTime");
                            throw null;
                        }
                        builder.append(times[pickerDialog.getBinding().npvTime.getValue()]).append(':');
                        String[] minutes = pickerDialog.arrayMin;
                        if (minutes == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("arrayMin");
                            throw null;
                        }
                        time = format.DateFormatUtils.INSTANCE.parseDateTime(builder.append(minutes[pickerDialog.getBinding().npvMinute.getValue()]).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        time = System.currentTimeMillis();
                    }
                    onTimeChanged.invoke(time);
                }
                return;
            case 5:
                // Nothing happens when the stored callback field is null.
                i1_2.a_2 callback = ((com.my.target.c_2) target).z;
                if (callback != null) {
                    ((x0_2.d_2) callback).b();
                    return;
                }
                return;
            case 6:
                measuredialog.DebugDialogHolder debugDialog = (measuredialog.DebugDialogHolder) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(debugDialog, app.util.AppUtils2.decode("", ""));
                // Only dismisses the debug dialog.
                debugDialog.dismiss();
                return;
            default:
                GuideLanguageActivity languageActivity = (GuideLanguageActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(languageActivity, app.util.AppUtils2.decode("", ""));
                // Opens the measurement guide, then reports an analytics event whose single
                // parameter is the guide measure page id from AppSettings, passed along with the
                // "&" separator argument.
                app.util.AppUtils2.startActivity(languageActivity, GuideMeasureActivity.class);
                String event = app.util.AppUtils2.decode("", "");
                String value = app.util.AppUtils2.decode("", "");
                String[] params = new String[1];
                params[0] = app.data.AppSettings.INSTANCE.getGuideMeasurepageId();
                analytics.Tracker.report(event, value, params, "&");
                return;
        }
    }
}
