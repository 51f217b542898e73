/*
 * Screen for adding or viewing one BMI record. initData takes the record from the launch intent or
 * creates a new one, and initView wires the bound views to that bmiData bean, which the input view
 * edits in place. For a record that already has an id, savedBmiData holds a copy taken at load
 * time or after a save. hasUnsavedChanges compares the two and also shows or hides the save
 * button. Saving goes through save, which launches SaveBmiDataCoroutine; that coroutine reports
 * back through handleSaveResult or finishes the screen. Leaving with pending changes first shows a
 * CommonDialog whose actions decide between saving and discarding.
 */
package com.android.module.bmi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import actions.EditClickAction;
import actions.SaveAfterPrepareContinuation;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.bmi.history.AgePickerAction;
import app.bmi.history.ClickHandler;
import app.bmi.history.EmptyDismissListener;
import app.bmi.history.FinishBmiActivityAction;
import app.bmi.history.FixLayoutHeightListener;
import app.bmi.history.GenderPickerAction;
import app.bmi.history.KnowledgeScrollListener;
import app.bmi.history.MarkBmiDataDeletedAction;
import app.bmi.history.RecordTimePickerAction;
import app.bmi.history.RefreshResultAction;
import app.bmi.history.ResultButtonAction;
import app.bmi.history.UpdateViewAction;
import app.bmi.history.WeightInputListener;
import app.binding.ViewBindingKt;
import app.bp.ui.BaseBottomSheetDialog;
import app.bp.ui.CommonDialog;
import app.bp.ui.EditNoteDialog;
import app.data.AppSettings;
import app.data.GlobalSettings;
import app.data.KnowledgeArticle;
import app.util2.DecimalFormatter;
import app.helpers.CommonUtils;
import app.model.BmiRangeItem;
import app.util.AppUtils2;
import app.util2.LocaleUtilsKt;
import app.view.ClickDebounceKt;

import base.BaseActivity;

import bmi.BmiRangeLoader;
import bmi.MealTimeLabels;

import bmicore.TouchFocusRunnable;

import bmidata.BmiPreferences;

import cards.KnowledgeCards;

import com.android.module.bmi.db.BMIDataBean;
import com.android.module.bmi.view.BMIInputDataView;
import com.android.module.framework.activity.KnowledgeDetailActivity;
import com.android.module.framework.adapter.NoteAdapter;
import com.android.module.framework.adapter.NotesAdapter;
import com.android.module.framework.utils.SoftInputHelper;
import com.android.module.framework.view.SliceView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import databinding.ActivityAddBmiBinding;

import events.EventCenter;

import ext.Extensions;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import hints.ViewHints;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import rtl.RtlUtils;

import analytics.Tracker;

import utils.ResUtils;

public final class AddBmiDataActivity extends BaseActivity {
    /**
     * Lazily created Paint whose text size comes from the sp_26 dimension; it is built on first
     * access because resources are not usable when fields initialize.
     */
    public final Lazy textPaint$delegate;
    /**
     * The record being edited. initView hands this same instance to BMIInputDataView.bmiBean, so
     * edits made in that view change this object directly.
     */
    public BMIDataBean bmiData = null;
    /**
     * Snapshot that hasUnsavedChanges compares against. It is null for new records and is
     * refreshed in handleSaveResult after a save that keeps the screen open.
     */
    public BMIDataBean savedBmiData = null;
    /**
     * True when the record loaded with an id. handleSaveResult sets it to true after a save that
     * does not finish the screen, and it decides the title, the delete button and the
     * unsaved-changes rules.
     */
    public boolean isExistingRecord = false;
    /**
     * Notes dialog last opened by showNotesDialog, kept so that a new call can dismiss the old
     * dialog first.
     */
    public EditNoteDialog dialog = null;
    /**
     * Adapter for common notes, created on first access from BmiPreferences common notes and the
     * record's notes at that moment.
     */
    public final Lazy noteAdapter$delegate;
    /**
     * Article picked in the knowledge list. openKnowledgeDetail passes it on and may pass null if
     * nothing was picked.
     */
    public KnowledgeArticle selectedKnowledge = null;
    public List<? extends KnowledgeArticle> knowledgeItems;
    /**
     * The binding is created lazily through ActivityBindingFactory on the first getBinding call,
     * which runs all of its view lookups at that point.
     */
    public final ReadOnlyProperty binding$delegate = ViewBindingKt.viewBinding(new ActivityBindingFactory());
    /**
     * The weight and height unit values from GlobalSettings, captured when the activity is
     * constructed. onBackPressed compares them with the current settings to see whether this
     * screen changed them.
     */
    public int initialUnit;
    public int initialAge;
    /**
     * List given to resultKnowLedgeView as its card knowledge list.
     */
    public List<KnowledgeArticle> knowledgeList;
    public final List<KnowledgeArticle> reportedResults = new ArrayList<>();
    public BmiRangeItem bmiResult = null;
    /**
     * Single-entry property reference array whose only element is passed to the binding delegate's
     * getValue.
     */
    public static final KProperty<Object>[] delegates;
    public static final Launcher launcher;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(AddBmiDataActivity.class, AppUtils2.decode("", ""),
                AppUtils2.decode("", ""), 0);
        properties[0] = reference;
        delegates = properties;
        launcher = new Launcher(null);
    }

    /**
     * The unit values are read here, before any editing, so they reflect the settings as they were
     * when the screen opened.
     */
    public AddBmiDataActivity() {
        GlobalSettings unitSettings = GlobalSettings.INSTANCE;
        this.initialUnit = unitSettings.getWeightUnitValue();
        this.initialAge = unitSettings.getHeightUnitValue();
        this.knowledgeList = new ArrayList<>();
        final class TextPaintInitializer extends Lambda implements Function0 {
            TextPaintInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                Paint paint = new Paint();
                // getResources works here because the lazy body only runs after the activity is
                // attached.
                paint.setTextSize(AddBmiDataActivity.this.getResources().getDimension(R.dimen.sp_26));
                return paint;
            }
        }
        this.textPaint$delegate = LazyKt.lazy(new TextPaintInitializer());
        final class NoteAdapterInitializer extends Lambda implements Function0 {
            NoteAdapterInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                BMIDataBean bean = AddBmiDataActivity.this.bmiData;
                // bmiData is still null while the constructor runs. The notes are therefore read
                // only when the adapter is first accessed, and they are null if that happens
                // before initData.
                return new NoteAdapter(BmiPreferences.INSTANCE.getCommonNotes(),
                        bean == null ? null : bean.getNotes(),
                        new BmiInputHandler(AddBmiDataActivity.this), new BmiNotesUpdater(AddBmiDataActivity.this));
            }
        }
        this.noteAdapter$delegate = LazyKt.lazy(new NoteAdapterInitializer());
    }

    /**
     * Static entry point for opening the screen with a record to edit, or with null to create a
     * new one.
     */
    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        public final void launch(Context context, BMIDataBean bmiData) {
            // The extra key must match the one initData reads. A null bmiData makes initData build
            // a new record with no id.
            context.startActivity(new Intent(context, AddBmiDataActivity.class).putExtra(AppUtils2.decode("", ""), bmiData));
        }
    }

    /**
     * Starts BmiSaveCoroutine on the activity's lifecycle scope with an empty item list, so the
     * work is cancelled when the activity is destroyed.
     */
    public static final void launchSave(AddBmiDataActivity activity, boolean handleResult, boolean logEvent) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new BmiSaveCoroutine(activity, Collections.emptyList(), handleResult, logEvent).invoke(continuation));
    }

    // Suspending part of the save: runs the notes task on the IO dispatcher, then saves the record.
    public static final Object saveAfterPrepare(AddBmiDataActivity activity, List items, boolean handleResult, boolean logEvent,
            Continuation continuation) {
        // Reuses the caller's continuation only when it is this function's own state object
        // resuming. The high bit of label marks a resumption and is cleared before the state is
        // read; any other continuation is wrapped in a new state object.
        SaveAfterPrepareContinuation stateContinuation;
        resolve:
        {
            if (continuation instanceof SaveAfterPrepareContinuation) {
                stateContinuation = (SaveAfterPrepareContinuation) continuation;
                int label = stateContinuation.label;
                if ((label & 0x80000000) != 0) {
                    stateContinuation.label = label - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            stateContinuation = new SaveAfterPrepareContinuation(activity, continuation);
        }
        Object result = stateContinuation.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 is the first entry and label 1 is the resume after withContext; any other value
        // cannot happen in a correct resume, so it throws.
        int label = stateContinuation.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppUtils2.decode("", ""));
            }
            // On resume the parameters are restored from the fields they were stored in before
            // suspending, because the values passed in this call are not the originals.
            logEvent = stateContinuation.Z$1;
            handleResult = stateContinuation.Z$0;
            activity = (AddBmiDataActivity) stateContinuation.L$0;
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            CoroutineDispatcher io = Dispatchers.getIO();
            // The task built from items runs on the IO dispatcher, which keeps that work off the
            // main thread.
            MarkBmiDataDeletedAction task = new MarkBmiDataDeletedAction(items);
            // The parameters and the next label must be stored before withContext is called so
            // that a suspended call can resume at the save step.
            stateContinuation.L$0 = activity;
            stateContinuation.Z$0 = handleResult;
            stateContinuation.Z$1 = logEvent;
            stateContinuation.label = 1;
            // If withContext finishes without suspending, execution falls straight through to save
            // in this same call.
            if (BuildersKt.withContext(io, task, stateContinuation) == suspended) {
                return suspended;
            }
        }
        // Runs after the IO task completes, back on the dispatcher the caller was using.
        activity.save(handleResult, logEvent);
        return Unit.INSTANCE;
    }

    /**
     * New records always get the save-or-don't-save dialog. Existing records get it only when
     * hasUnsavedChanges reports a change, and otherwise the knowledge detail opens directly.
     * closeAfter is passed unchanged to both dialog actions.
     */
    public static final void confirmBeforeLeave(AddBmiDataActivity activity, boolean closeAfter) {
        boolean existing = activity.isExistingRecord;
        Integer dontSave = R.string.dont_save;
        Integer save = R.string.save;
        Integer title = R.string.unsaved_changes;
        Integer message = R.string.do_you_want_to_save_before_going_on;
        if (!existing) {
            new CommonDialog(activity, title, message, null, save, dontSave, new RefreshResultAction(activity, true, closeAfter),
                    new FinishBmiActivityAction(activity, true, closeAfter), false).show();
        } else if (activity.hasUnsavedChanges()) {
            new CommonDialog(activity, title, message, null, save, dontSave, new RefreshResultAction(activity, true, closeAfter),
                    new FinishBmiActivityAction(activity, true, closeAfter), false).show();
        } else {
            activity.openKnowledgeDetail();
        }
    }

    /**
     * delegates[0] is the property reference the delegate expects; the first call triggers the
     * view lookups in ActivityBindingFactory.
     */
    public final ActivityAddBmiBinding getBinding() {
        return (ActivityAddBmiBinding) this.binding$delegate.getValue(this, delegates[0]);
    }

    @Override
    public void initView() {
        CommonUtils.Companion.applyTransparentStatusBar(this);
        View decorView = getWindow().getDecorView();
        // When the keyboard hides, the weight field is validated if it still has focus and the
        // height field otherwise. The BMI is then recomputed, and hasUnsavedChanges is called only
        // for its effect on the save button.
        final class KeyboardVisibilityListener extends Lambda implements Function1 {
            KeyboardVisibilityListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                boolean visible = (Boolean) o;
                AddBmiDataActivity activity = AddBmiDataActivity.this;
                if (!visible) {
                    BMIInputDataView inputDataView = activity.getBinding().bmiInputDataView;
                    if (true == inputDataView.binding.etWeight.isFocused()) {
                        inputDataView.validateWeight();
                    } else {
                        inputDataView.validateHeight();
                    }
                    inputDataView.notifyBmiChanged();
                    activity.hasUnsavedChanges();
                }
                return Unit.INSTANCE;
            }
        }
        // Registered as a lifecycle observer, so SoftInputHelper follows the activity's lifecycle
        // events.
        getLifecycle().addObserver(new SoftInputHelper(decorView, new KeyboardVisibilityListener()));
        final ActivityAddBmiBinding binding = getBinding();
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(32);
        }
        // The result card takes the initial focus, so no input field holds it when the screen
        // opens.
        binding.cardResultdesc.requestFocus();
        BMIInputDataView inputDataView = binding.bmiInputDataView;
        BMIDataBean bmiData = this.bmiData;
        // initData must already have set bmiData; if it has not, this throws.
        Intrinsics.checkNotNull(bmiData);
        // Sharing the same instance is what lets input changes reach bmiData without copying
        // values back.
        inputDataView.bmiBean = bmiData;
        binding.bmiInputDataView.setOnCheckChangeListener(new UpdateViewAction(this));
        binding.bmiInputDataView.setOnBmiResult(new WeightInputListener(this));
        binding.ivBack.setOnClickListener(new ClickHandler(this, 0));
        // Save, age and the other tap targets below ignore repeated taps that arrive within 600 ms
        // of each other.
        ClickDebounceKt.setDebouncedClickListenerWithInterval(binding.btnSave, 600L, new ResultButtonAction(this));
        ClickDebounceKt.setDebouncedClickListenerWithInterval(binding.llAge, 600L, new AgePickerAction(this));
        TextView ageView = getBinding().etAge;
        BMIDataBean bmiData2 = this.bmiData;
        List list = null;
        ageView.setText(String.valueOf(bmiData2 != null ? bmiData2.getAge() : null));
        TextView genderView = getBinding().tvGender;
        BMIDataBean bmiData3 = this.bmiData;
        Integer gender = bmiData3 != null ? bmiData3.getGender() : null;
        // When the record has no gender, the gender label falls back to the gender stored in
        // AppSettings.
        genderView.setText(getString(ResUtils.genderStringRes(gender == null ? AppSettings.INSTANCE.getGender() : gender.intValue())));
        ClickDebounceKt.setDebouncedClickListenerWithInterval(binding.tvGender, 600L, new GenderPickerAction(this, binding));
        ClickDebounceKt.setDebouncedClickListenerWithInterval(binding.ivEdit, 600L, new EditClickAction(this));
        getBinding().bmiNestedScrollView.setOnScrollChangeListener(new KnowledgeScrollListener(this));
        getBinding().resultKnowLedgeView.setShowCardKnowledgeList(this.knowledgeList);
        // Passing false lets an existing record's title switch to the detail text.
        updateBottomButtons(false);
        TextView timeView = getBinding().tvLastUpdateTime;
        BMIDataBean bmiData4 = this.bmiData;
        Intrinsics.checkNotNull(bmiData4);
        Long recordTime = bmiData4.getRecordTime();
        timeView.setText(CommonUtils.Companion.formatDateTime(recordTime.longValue(), 14));
        ClickDebounceKt.setDebouncedClickListenerWithInterval(getBinding().tvLastUpdateTime, 600L, new RecordTimePickerAction(this));
        // refreshNotes also calls hasUnsavedChanges, so the save button state is settled at the
        // end of setup.
        refreshNotes();
        getBinding().tvResult.getViewTreeObserver().addOnGlobalLayoutListener(new FixLayoutHeightListener(this));
        // Builds the knowledge cards as two articles with argument 1, followed by nine articles
        // with argument 2, in that order.
        if (this.bmiData != null) {
            ArrayList knowledge = new ArrayList<>();
            list = knowledge;
            KnowledgeCards cards = KnowledgeCards.INSTANCE;
            knowledge.addAll(cards.build(CollectionsKt.listOf(new KnowledgeArticle[]{KnowledgeArticle.KNOWLEDGE_02, KnowledgeArticle.KNOWLEDGE_03}), 1));
            knowledge.addAll(cards.build(CollectionsKt.listOf(new KnowledgeArticle[]{KnowledgeArticle.KNOWLEDGE_01, KnowledgeArticle.KNOWLEDGE_04, KnowledgeArticle.KNOWLEDGE_12,
                    KnowledgeArticle.KNOWLEDGE_13, KnowledgeArticle.KNOWLEDGE_14, KnowledgeArticle.KNOWLEDGE_15, KnowledgeArticle.KNOWLEDGE_21, KnowledgeArticle.KNOWLEDGE_22,
                    KnowledgeArticle.KNOWLEDGE_23}), 2));
        }
        // An empty list is used when no cards were built, so updateData never receives null.
        this.knowledgeItems = list == null ? Collections.emptyList() : list;
        getBinding().resultKnowLedgeView.updateData(0, (List<KnowledgeArticle>) this.knowledgeItems);
        // A null item leads to confirmBeforeLeave with closeAfter true. A real article is
        // remembered first, then confirmBeforeLeave runs with closeAfter false, and a tracking
        // event is sent with the article's tracking id.
        final class KnowledgeClickListener extends Lambda implements Function1 {
            KnowledgeClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                KnowledgeArticle knowledge = (KnowledgeArticle) o;
                if (knowledge == null) {
                    AddBmiDataActivity.confirmBeforeLeave(AddBmiDataActivity.this, true);
                } else {
                    AddBmiDataActivity activity = AddBmiDataActivity.this;
                    activity.selectedKnowledge = knowledge;
                    AddBmiDataActivity.confirmBeforeLeave(activity, false);
                    String event = AppUtils2.decode("", "");
                    String params = String.join("&", new String[]{AppUtils2.decode("", ""),
                            Intrinsics.stringPlus(AppUtils2.decode("", ""), knowledge.getTrackingId())});
                    String message = "event = " + event + '/' + params;
                    Tracker.report(event, params, new String[0], "&");
                }
                return Unit.INSTANCE;
            }
        }
        getBinding().resultKnowLedgeView.setItemClickListener(new KnowledgeClickListener());
        if (RtlUtils.isRtl()) {
            // In right-to-left layouts the slice view is mirrored horizontally.
            getBinding().sliceView.setScaleX(-1.0f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bmi;
    }

    @Override
    public void initData() {
        // A missing extra, or one that is not a BMIDataBean, leaves bean null, so a new record is
        // built.
        Serializable extra = getIntent().getSerializableExtra(AppUtils2.decode("", ""));
        BMIDataBean bean = extra instanceof BMIDataBean ? (BMIDataBean) extra : null;
        this.bmiData = bean;
        if (bean == null) {
            // A new record takes gender and age from AppSettings and the current time as its
            // record time. It has no id, so isExistingRecord ends up false.
            BMIDataBean newBean = new BMIDataBean();
            AppSettings userSettings = AppSettings.INSTANCE;
            newBean.setGender(Integer.valueOf(userSettings.getGender()));
            newBean.setAge(Integer.valueOf(userSettings.getAge()));
            newBean.setRecordTime(Long.valueOf(System.currentTimeMillis()));
            this.bmiData = newBean;
        } else {
            Intrinsics.checkNotNull(bean);
            Integer age = bean.getAge();
            // An age of 0 is replaced with the age from AppSettings; a null age is left unchanged.
            if (age != null && age.intValue() == 0) {
                BMIDataBean current = this.bmiData;
                Intrinsics.checkNotNull(current);
                current.setAge(Integer.valueOf(AppSettings.INSTANCE.getAge()));
            }
        }
        BMIDataBean current = this.bmiData;
        this.isExistingRecord = (current != null ? current.getId() : null) != null;
        // The copy is the baseline that hasUnsavedChanges compares against. New records get no
        // copy, so they always count as changed.
        this.savedBmiData = this.isExistingRecord ? Extensions.copy(current) : null;
    }

    @Override
    public void onBackPressed() {
        // With pending changes the dialog is shown and the screen stays open; since new records
        // always report changes, backing out of a new record always asks first.
        if (hasUnsavedChanges()) {
            new CommonDialog(this, R.string.save_editing_ask, null, null, R.string.save, R.string.discard,
                    new RefreshResultAction(this, false, false), new FinishBmiActivityAction(this, false, false), false).show();
            return;
        }
        GlobalSettings unitSettings = GlobalSettings.INSTANCE;
        // A tracking event is sent only when the weight or height unit setting differs from the
        // value captured in the constructor.
        if (this.initialAge != unitSettings.getHeightUnitValue() || this.initialUnit != unitSettings.getWeightUnitValue()) {
            MealTimeLabels.EventTracker.INSTANCE.trackEvent(System.currentTimeMillis(), false);
        }
        super.onBackPressed();
    }

    /**
     * Returns true for a new record or when there is no snapshot, and false when bmiData is null.
     * Otherwise it compares gender and age exactly, then weight and height allowing for unit
     * conversion, then the record time, then the notes. It also hides the save button for an
     * unchanged existing record, shows it otherwise, and resets its text to save when something
     * changed.
     */
    public final boolean hasUnsavedChanges() {
        if (this.isExistingRecord) {
            BMIDataBean current = this.bmiData;
            if (current == null) {
                return false;
            }
            if (this.savedBmiData != null) {
                Intrinsics.checkNotNull(current);
                BMIDataBean saved = this.savedBmiData;
                Intrinsics.checkNotNull(saved);
                boolean changed;
                if (Intrinsics.areEqual(current.getGender(), saved.getGender()) && Intrinsics.areEqual(current.getAge(), saved.getAge())) {
                    // Weight and height count as unchanged when they only differ by unit conversion.
                    boolean bodyChanged;
                    compare:
                    {
                        Object result;
                        resolved:
                        {
                            try {
                                differs:
                                {
                                    // The same unit with a different weight is a change. With
                                    // different units or equal weights, the conversion checks
                                    // below run; unit 1 is kilograms and unit 0 is pounds, as
                                    // SaveBmiDataCoroutine stores them.
                                    if (saved.getWeightUnit() != current.getWeightUnit()
                                            || Intrinsics.areEqual(saved.getWeight(), current.getWeight())) {
                                        if (saved.getWeightUnit() == 1 && current.getWeightUnit() == 0) {
                                            Double weight = saved.getWeight();
                                            // Example: a saved weight of 70 kg becomes 70 ×
                                            // 2.2046226218487757 = 154.3236 lb. Both this value
                                            // and the current weight are formatted at precision 2,
                                            // and only the strings are compared.
                                            String converted = new DecimalFormatter(2, weight.doubleValue() * 2.2046226218487757d).invoke();
                                            if (!Intrinsics.areEqual(converted, new DecimalFormatter(2, current.getWeight()).invoke())) {
                                                break differs;
                                            }
                                        }
                                        if (saved.getWeightUnit() == 0 && current.getWeightUnit() == 1) {
                                            Double weight = saved.getWeight();
                                            String converted = new DecimalFormatter(2, weight.doubleValue() * 0.45359237d).invoke();
                                            if (!Intrinsics.areEqual(converted, new DecimalFormatter(2, current.getWeight()).invoke())) {
                                                break differs;
                                            }
                                        }
                                        // Height follows the same rule; unit 0 is centimetres and
                                        // 3 is inches. Unit pairs other than the two handled below
                                        // are not converted and count as unchanged.
                                        if (saved.getHeightUnit() != current.getHeightUnit()
                                                || Intrinsics.areEqual(saved.getHeight(), current.getHeight())) {
                                            if (saved.getHeightUnit() == 0 && current.getHeightUnit() == 3) {
                                                Double height = saved.getHeight();
                                                // Example: a saved height of 170 cm gives 170 / 2.54
                                                // = 66.93 in. Both this value and the current height
                                                // are compared after formatting at precision 0.
                                                String converted = new DecimalFormatter(0, height.doubleValue() / 2.54d).invoke();
                                                if (!Intrinsics.areEqual(converted, new DecimalFormatter(0, current.getHeight()).invoke())) {
                                                    break differs;
                                                }
                                            }
                                            if (saved.getHeightUnit() == 3 && current.getHeightUnit() == 0) {
                                                Double height = saved.getHeight();
                                                // From inches to centimetres the comparison uses
                                                // precision 1, so for example 67 in becomes 170.18
                                                // cm before formatting.
                                                String converted = new DecimalFormatter(1, height.doubleValue() * 2.54d).invoke();
                                                if (!Intrinsics.areEqual(converted, new DecimalFormatter(1, current.getHeight()).invoke())) {
                                                    break differs;
                                                }
                                            }
                                            result = Boolean.FALSE;
                                            break resolved;
                                        }
                                    }
                                }
                                bodyChanged = true;
                                break compare;
                            } catch (Throwable e) {
                                result = ResultKt.createFailure(e);
                            }
                        }
                        bodyChanged = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
                    }
                    if (!bodyChanged) {
                        Long recordTime = current.getRecordTime();
                        // The current record time counts as unchanged if it equals the start of
                        // the saved time's day, or if it equals the saved time exactly.
                        long normalizedTime = AppUtils2.startOfDay(saved.getRecordTime().longValue());
                        if ((recordTime != null && recordTime.longValue() == normalizedTime)
                                || Intrinsics.areEqual(current.getRecordTime(), saved.getRecordTime())) {
                            List<String> notes = current.getNotes();
                            // Notes are compared as one string joined with ", ", with null treated
                            // as an empty list, so a null list and an empty list are equal.
                            String joined = String.join(", ", notes == null ? Collections.emptyList() : notes);
                            List<String> notes2 = saved.getNotes();
                            changed = !Intrinsics.areEqual(joined,
                                    String.join(", ", notes2 == null ? Collections.emptyList() : notes2));
                        } else {
                            changed = true;
                        }
                    } else {
                        changed = true;
                    }
                } else {
                    changed = true;
                }
                // The button is hidden only for an existing record with no changes; in every other
                // case it is visible.
                getBinding().btnSave.setVisibility(!changed && this.isExistingRecord ? View.GONE : View.VISIBLE);
                if (changed) {
                    getBinding().btnSave.setText(getString(R.string.save));
                }
                return changed;
            }
        }
        return true;
    }

    /**
     * For existing records this shows the discard button as a delete action behind a confirmation
     * dialog, and sets the title to the detail text unless keepTitle is true. New records only
     * have the save button made visible.
     */
    public final void updateBottomButtons(boolean keepTitle) {
        if (this.isExistingRecord) {
            if (!keepTitle) {
                getBinding().tvTitle.setText(R.string.detail);
            }
            getBinding().btnDiscard.setVisibility(View.VISIBLE);
            final class DeleteClickListener extends Lambda implements Function1 {
                DeleteClickListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    // Only the confirm action, AddBmiDataSyncLambda, is passed; cancel has no
                    // action.
                    new CommonDialog(AddBmiDataActivity.this, R.string.delete_tip_1, null, null, R.string.delete,
                            R.string.cancel, new AddBmiDataSyncLambda(AddBmiDataActivity.this), null, false).show();
                    return Unit.INSTANCE;
                }
            }
            ClickDebounceKt.setDebouncedClickListenerWithInterval(getBinding().btnDiscard, 600L, new DeleteClickListener());
            return;
        }
        getBinding().btnSave.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when bmiData is null. isExistingRecord is captured before the coroutine starts,
     * so a first save is reported to the coroutine as a new record even though an id is assigned
     * here.
     */
    public final void save(boolean handleResult, boolean logEvent) {
        BMIDataBean bean = this.bmiData;
        if (bean != null) {
            boolean existing = this.isExistingRecord;
            if (bean.getId() == null) {
                // A missing id is filled from the current time in milliseconds.
                bean.setId(System.currentTimeMillis());
            }
            if (!existing) {
                String event = AppUtils2.decode("", "");
                String params = String.join("&", new String[0]);
                String message = "event = " + event + '/' + params;
                Tracker.report(event, params, new String[0], "&");
            }
            bean.setUpdateTime(System.currentTimeMillis());
            // The coroutine runs on the lifecycle scope and calls back into handleSaveResult or
            // finishes the activity.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new SaveBmiDataCoroutine(existing, logEvent, this, bean, handleResult, null));
        }
    }

    /**
     * A successful save with finishAfter posts two events and closes the screen. A successful save
     * without it keeps the screen open: it becomes an existing record, the snapshot is refreshed,
     * and the knowledge detail opens. A failed save closes the screen.
     */
    public final void handleSaveResult(boolean saved, boolean finishAfter) {
        if (saved) {
            if (finishAfter) {
                EventCenter.getInstance().post(AppUtils2.decode("", ""));
                EventCenter.getInstance().post(AppUtils2.decode("", ""));
                finish();
                return;
            }
            if (getBinding().btnSave.getVisibility() == View.VISIBLE) {
                // The button text is changed only while the button is visible; hasUnsavedChanges
                // may already have hidden it.
                getBinding().btnSave.setText(getString(R.string.done));
            }
            this.isExistingRecord = true;
            updateBottomButtons(true);
            ViewHints.show("", "", getBinding().btnDiscard, 0);
            BMIDataBean bean = this.bmiData;
            // The new snapshot makes the just-saved values the baseline, so hasUnsavedChanges
            // reports no change until the next edit.
            this.savedBmiData = bean != null ? Extensions.copy(bean) : null;
            openKnowledgeDetail();
            return;
        }
        finish();
    }

    public final void openKnowledgeDetail() {
        KnowledgeDetailActivity.Companion.start(this, this.selectedKnowledge);
    }

    /**
     * With no notes, the placeholder text is shown and the list is hidden. On the first call with
     * notes, the flexbox row layout and NotesAdapter are created; later calls only replace the
     * adapter's data.
     */
    public final void refreshNotes() {
        BMIDataBean bean = this.bmiData;
        List<String> notes = bean != null ? bean.getNotes() : null;
        if (notes == null || notes.isEmpty()) {
            getBinding().rvNotes.setVisibility(View.GONE);
            getBinding().tvNotes.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvNotes.setVisibility(View.GONE);
            getBinding().rvNotes.setVisibility(View.VISIBLE);
            if (getBinding().rvNotes.getLayoutManager() == null) {
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                getBinding().rvNotes.setLayoutManager(flexboxLayoutManager);
                getBinding().rvNotes.setAdapter(new NotesAdapter(LocaleUtilsKt.prefixWithHashtags(notes, this, MealTimeLabels.INSTANCE.getMealTimeLabelIds())));
            } else {
                RecyclerView.Adapter adapter = getBinding().rvNotes.getAdapter();
                // Once a layout manager is set, an adapter is expected to be present; a missing
                // adapter throws.
                if (adapter == null) {
                    throw new NullPointerException(AppUtils2.decode("", ""));
                }
                BaseQuickAdapter notesAdapter = (NotesAdapter) adapter;
                notesAdapter.setNewData(LocaleUtilsKt.prefixWithHashtags(notes, this, MealTimeLabels.INSTANCE.getMealTimeLabelIds()));
            }
        }
        // Visibility is set again here from the same notes, and hasUnsavedChanges then refreshes
        // the save button state.
        getBinding().tvNotes.setVisibility(notes == null || notes.isEmpty() ? View.VISIBLE : View.GONE);
        getBinding().rvNotes.setVisibility(!Extensions.hasItems(notes) ? View.GONE : View.VISIBLE);
        hasUnsavedChanges();
    }

    /**
     * The record's age, gender and BMI must all be non-null, because they are unboxed here. The
     * scale range comes from the first range loaded for that age and gender.
     */
    public final void updateResultViews() {
        if (this.bmiData == null) {
            return;
        }
        BMIDataBean bean = this.bmiData;
        Intrinsics.checkNotNull(bean);
        Pair range = Extensions.toBmiRange(BmiRangeLoader.INSTANCE.loadBmiRanges(bean.getAge().intValue(), bean.getGender().intValue()).getFirst().getBmiRange());
        BMIDataBean bean2 = this.bmiData;
        Intrinsics.checkNotNull(bean2);
        List stages = Extensions.getStages(bean2);
        // Four stages get the fractions 1/6, 1/3, 1/3 and 1/6; any other stage count gets the
        // fixed eight-entry list.
        List weights = stages.size() != 4
                ? CollectionsKt.mutableListOf(new Float[]{Float.valueOf(0.11111111f), Float.valueOf(0.1394799f), Float.valueOf(0.1394799f),
                Float.valueOf(0.1394799f), Float.valueOf(0.1394799f), Float.valueOf(0.1394799f), Float.valueOf(0.1394799f),
                Float.valueOf(0.07328605f)})
                : CollectionsKt.mutableListOf(new Float[]{Float.valueOf(0.16666667f), Float.valueOf(0.33333334f), Float.valueOf(0.33333334f),
                Float.valueOf(0.16666667f)});
        SliceView2 sliceView2 = getBinding().sliceView;
        BMIDataBean bean3 = this.bmiData;
        Intrinsics.checkNotNull(bean3);
        Float bmi = bean3.getBmi();
        float value = app.util.AppUtils.roundDoubleToInt(bmi.floatValue());
        float floatValue = ((Number) range.getFirst()).floatValue();
        float floatValue2 = ((Number) range.getSecond()).floatValue();
        sliceView2.slices = stages;
        sliceView2.weights = weights;
        sliceView2.minValue = floatValue;
        sliceView2.maxValue = floatValue2;
        // The rounded BMI is clamped into the range; for example, with a range of 10 to 40, a BMI
        // of 45 is drawn at 40.
        if (value < floatValue) {
            value = floatValue;
        } else if (value > floatValue2) {
            value = floatValue2;
        }
        sliceView2.value = value;
        sliceView2.invalidate();
        BMIDataBean bean4 = this.bmiData;
        String bmiText = null;
        if (bean4 != null) {
            Float bmiValue = bean4.getBmi();
            if (bmiValue != null) {
                // The result text stays null when the BMI is null.
                bmiText = new DecimalFormatter(1, bmiValue).invoke();
            }
        }
        getBinding().tvResult.setText(bmiText);
        BMIDataBean bean5 = this.bmiData;
        if (bean5 != null) {
            BmiRangeItem stage = Extensions.getStage(bean5);
            if (stage != null) {
                getBinding().tvResultState.setText(stage.name);
                RecyclerView recyclerView = getBinding().rvStage;
                BMIDataBean bean6 = this.bmiData;
                Intrinsics.checkNotNull(bean6);
                recyclerView.setAdapter(new BMIStageAdapter(this, stage, bean6));
            }
        }
        BMIDataBean bean7 = this.bmiData;
        if (bean7 != null) {
            BmiRangeItem stage2 = Extensions.getStage(bean7);
            if (stage2 != null) {
                int color = stage2.color;
                // The overweight stage color is swapped for its map variant before it is applied
                // to the result text, the state label, the result line and the input fields.
                if (ContextCompat.getColor(this, R.color.over_weight_color) == color) {
                    color = ContextCompat.getColor(this, R.color.over_weight_color_map);
                }
                getBinding().tvResult.setTextColor(color);
                getBinding().tvResultState.setTextColor(color);
                getBinding().resultLine.setBackgroundColor(color);
                getBinding().bmiInputDataView.setEdittextColor(color);
            }
        }
    }

    /**
     * Any earlier dialog is dismissed first, so at most one notes dialog from this method is shown
     * at a time. The current notes, or an empty list if they are null, are passed in as the
     * starting selection.
     */
    public final void showNotesDialog() {
        AppCompatDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
        BMIDataBean bean = this.bmiData;
        List notes = bean != null ? bean.getNotes() : null;
        List<String> commonNotes = BmiPreferences.INSTANCE.getCommonNotes();
        List<Integer> icons = MealTimeLabels.INSTANCE.getMealTimeLabelIds();
        final class NotesSelectedListener extends Lambda implements Function2 {
            NotesSelectedListener() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                ((Boolean) o).booleanValue();
                List selected = (List) o1;
                BMIDataBean data = AddBmiDataActivity.this.bmiData;
                if (data != null) {
                    data.setNotes(selected);
                }
                AddBmiDataActivity.this.refreshNotes();
                return Unit.INSTANCE;
            }
        }
        (this.dialog = new EditNoteDialog(this, notes == null ? Collections.emptyList() : notes, commonNotes, icons, 3, new NotesSelectedListener()))
                .setOnDismissListener(new EmptyDismissListener());
        BaseBottomSheetDialog notesDialog = this.dialog;
        if (notesDialog != null) {
            notesDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning with request code 1001 refreshes the notes and reopens the notes dialog.
        if (requestCode == 1001) {
            refreshNotes();
            showNotesDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            // On each ACTION_DOWN a TouchFocusRunnable is posted to run 100 ms later. Failures are
            // only printed, and the event is always passed on to super.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                getWindow().getDecorView().postDelayed(new TouchFocusRunnable(this, motionEvent), 100L);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
