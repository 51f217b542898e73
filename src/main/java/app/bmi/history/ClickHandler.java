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
                AddBmiDataActivity.Companion bmiCompanion = AddBmiDataActivity.companion;
                runtime.Intrinsics.g(bmiActivity, app.util.AppUtils2.decode("", ""));
                bmiActivity.onBackPressed();
                return;
            case 1:
                EditTargetRangeAdapter adapter = (EditTargetRangeAdapter) target;
                runtime.Intrinsics.g(adapter, app.util.AppUtils2.decode("", ""));
                adapter.onConditionToggled(new tuples.IntPair(Boolean.TRUE, app.settings.GlucoseRange.DEFAULT));
                return;
            case 2:
                KnowledgeDetailActivity knowledgeActivity = (KnowledgeDetailActivity) target;
                KnowledgeDetailActivity.Companion knowledgeCompanion = KnowledgeDetailActivity.companion;
                runtime.Intrinsics.g(knowledgeActivity, "");
                knowledgeActivity.onBackPressed();
                return;
            case 3:
                app.bp.ui.FilterDialog filterDialog = (app.bp.ui.FilterDialog) target;
                int defaultMode = app.bp.ui.FilterDialog.DEFAULT_MODE;
                runtime.Intrinsics.g(filterDialog, "");
                if (filterDialog.records != null) {
                    Collection filteredRecords = (Collection) filterDialog.filteredRecords;
                    if (filteredRecords == null || filteredRecords.isEmpty()) {
                        LinkedHashMap puddings = Pudding.c;
                        Window window = filterDialog.getWindow();
                        Pudding.h(Pudding.a_2.a(filterDialog.activity, window != null ? window.getWindowManager() : null, new app.bp.ui.NoRecordsToast(filterDialog)));
                    } else {
                        filterDialog.dismiss();
                        List filters = filterDialog.filters;
                        List selected = filterDialog.filteredRecords;
                        runtime.Intrinsics.d(selected);
                        filterDialog.itemBinder.bind(filters, selected);
                    }
                }
                return;
            case 4:
                com.android.module.framework.view.picker.DateTimePickerDialog pickerDialog = (com.android.module.framework.view.picker.DateTimePickerDialog) target;
                int initialFlags = com.android.module.framework.view.picker.DateTimePickerDialog.INITIAL_FLAGS;
                runtime.Intrinsics.g(pickerDialog, "");
                pickerDialog.dismiss();
                functions.Function1 onTimeChanged = pickerDialog.onTimeChangedListener;
                if (onTimeChanged != null) {
                    long time;
                    try {
                        StringBuilder builder = new StringBuilder();
                        String[] years = pickerDialog.years;
                        if (years == null) {
                            runtime.Intrinsics.m("arrayYear");
                            throw null;
                        }
                        builder.append(years[pickerDialog.getBinding().yearPicker.getValue()]).append('-');
                        String[] monthDays = pickerDialog.monthDays;
                        if (monthDays == null) {
                            runtime.Intrinsics.m("arrayMonthDay");
                            throw null;
                        }
                        String monthDay = monthDays[pickerDialog.getBinding().monthDayPicker.getValue()];
                        runtime.Intrinsics.d(monthDay);
                        Context context = pickerDialog.getContext();
                        runtime.Intrinsics.f(context, "context");
                        String[] yearArray = pickerDialog.years;
                        if (yearArray == null) {
                            runtime.Intrinsics.m("arrayYear");
                            throw null;
                        }
                        builder.append(app.coroutines.ArrayLists.formatMonthDay(context, monthDay, yearArray[pickerDialog.getBinding().yearPicker.getValue()])).append(' ');
                        String[] times = pickerDialog.times;
                        if (times == null) {
                            runtime.Intrinsics.m("arrayTime");
                            throw null;
                        }
                        builder.append(times[pickerDialog.getBinding().timePicker.getValue()]).append(':');
                        String[] minutes = pickerDialog.minutes;
                        if (minutes == null) {
                            runtime.Intrinsics.m("arrayMin");
                            throw null;
                        }
                        time = app.coroutines.ArrayLists.parseTime(builder.append(minutes[pickerDialog.getBinding().minutePicker.getValue()]).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        time = System.currentTimeMillis();
                    }
                    onTimeChanged.invoke(time);
                }
                return;
            case 5:
                i1_2.a_2 callback = ((com.my.target.c_2) target).z;
                if (callback != null) {
                    ((x0_2.d_2) callback).b();
                    return;
                }
                return;
            case 6:
                debug.DebugDialogHolder debugDialog = (debug.DebugDialogHolder) target;
                int mode = debug.DebugDialogHolder.MODE;
                runtime.Intrinsics.g(debugDialog, app.util.AppUtils2.decode("", ""));
                debugDialog.dismiss();
                return;
            default:
                GuideLanguageActivity languageActivity = (GuideLanguageActivity) target;
                reflect.KProperty[] propertyDelegates = GuideLanguageActivity.propertyDelegates;
                runtime.Intrinsics.g(languageActivity, app.util.AppUtils2.decode("", ""));
                androidx.databinding.a_2.t(languageActivity, GuideMeasureActivity.class, new tuples.IntPair[0]);
                String event = app.util.AppUtils2.decode("", "");
                String value = app.util.AppUtils2.decode("", "");
                String[] params = new String[1];
                app.data.AppSettings appSettings = app.data.AppSettings.instance;
                appSettings.getClass();
                params[0] = (String) app.data.AppSettings.guideMeasurepageId.getValue(appSettings, app.data.AppSettings.properties[19]);
                tracking.ViewBindingUtils.report(event, value, params, "&");
                return;
        }
    }
}
