package com.android.module.bmi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import actions.AgeClickAction;
import actions.BackClickListener;
import actions.BackDiscardAction;
import actions.BackSaveAction;
import actions.BmiResultListener;
import actions.EditClickAction;
import actions.EventLogger;
import actions.GenderClickAction;
import actions.InputCheckChangeListener;
import actions.LaunchSaveCoroutine;
import actions.NotesDismissListener;
import actions.PrepareNotesTask;
import actions.RecordTimeClickAction;
import actions.ResultLayoutListener;
import actions.SaveAfterPrepareContinuation;
import actions.SaveClickAction;
import actions.ScrollChangeListener;
import actions.UnsavedDiscardAction;
import actions.UnsavedEditDiscardAction;
import actions.UnsavedEditSaveAction;
import actions.UnsavedSaveAction;

import base.BaseActivity;

import bmicore.BmiConfigs;
import bmicore.BmiNotes;
import bmicore.TouchFocusRunnable;

import bmidata.BmiPreferences;

import cards.KnowledgeCards;

import checks.Intrinsics;
import checks.StringConcat;

import click.ClickExt;

import collections.ArraysKt;
import collections.CollectionsKt;
import collections.EmptyList;

import com.android.module.bmi.db.BMIDataBean;
import com.android.module.bmi.model.BMIConfigInfo;
import com.android.module.bmi.view.BMIInputDataView;
import com.android.module.framework.activity.KnowledgeDetailActivity;
import com.android.module.framework.adapter.NoteAdapter;
import com.android.module.framework.adapter.NotesAdapter;
import com.android.module.framework.utils.SoftInputHelper;
import com.android.module.framework.view.SliceView2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import compat.CompatDialog;

import content.ContextCompat;

import continuation.Continuation;

import databinding.ActivityAddBmiBinding;

import dialog.BaseDialog;
import dialog.ConfirmDialog;
import dialog.NotesDialog;

import events.AppEvents;

import ext.ActivityExtensions;
import ext.Extensions;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import helpers.GenderLabels;
import helpers.LazyFactory;
import helpers.TextCodec;

import hints.ViewHints;

import internal.DefaultConstructorMarker;
import internal.Lambda;
import internal.PropertyReference1Impl;

import intrinsics.CoroutineSingletons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lang.Lazy;
import lang.Pair;
import lang.Result;
import lang.Unit;

import launch.Launchers;

import lifecycle.LifecycleScopes;

import logging.Logger;

import reflect.KProperty;

import runtime.CoroutineDispatcher;
import runtime.Dispatchers;
import runtime.Lists;
import runtime.Results;

import settings.Knowledge;
import settings.UnitSettings;
import settings.UserSettings;

import stage.BmiStage;

import time.DateFormats;

import util.LocaleUtils;
import util.NoteTexts;
import util.NumberFormats;

public final class AddBmiDataActivity extends BaseActivity {
    public final Lazy textPaint$delegate;
    public BMIDataBean bmiData = null;
    public BMIDataBean savedBmiData = null;
    public boolean isExistingRecord = false;
    public NotesDialog dialog = null;
    public final Lazy noteAdapter$delegate;
    public Knowledge selectedKnowledge = null;
    public List<? extends Knowledge> knowledgeItems;
    public final androidx.appcompat.property.c_2 binding$delegate = new androidx.appcompat.property.a_2<>(new ActivityBindingFactory());
    public int initialUnit;
    public int initialAge;
    public List<Knowledge> knowledgeList;
    public static final KProperty<Object>[] delegates;
    public static final Launcher launcher;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(AddBmiDataActivity.class, TextCodec.decode("", ""),
                TextCodec.decode("", ""), 0);
        properties[0] = reference;
        delegates = properties;
        launcher = new Launcher(null);
    }

    public AddBmiDataActivity() {
        UnitSettings unitSettings = UnitSettings.INSTANCE;
        this.initialUnit = unitSettings.getWeightUnit();
        this.initialAge = unitSettings.getHeightUnit();
        this.knowledgeList = new ArrayList<>();
        final class TextPaintInitializer extends Lambda implements Function0 {
            TextPaintInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                Paint paint = new Paint();
                paint.setTextSize(AddBmiDataActivity.this.getResources().getDimension(R.dimen.sp_26));
                return paint;
            }
        }
        this.textPaint$delegate = LazyFactory.lazy(new TextPaintInitializer());
        final class NoteAdapterInitializer extends Lambda implements Function0 {
            NoteAdapterInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                BMIDataBean bean = AddBmiDataActivity.this.bmiData;
                return new NoteAdapter(BmiPreferences.INSTANCE.getCommonNotes(),
                        bean == null ? null : bean.getNotes(),
                        new NoteAddCallback(AddBmiDataActivity.this), new NoteEditCallback(AddBmiDataActivity.this));
            }
        }
        this.noteAdapter$delegate = LazyFactory.lazy(new NoteAdapterInitializer());
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        public final void launch(Context context, BMIDataBean bmiData) {
            Class<AddBmiDataActivity> cls = AddBmiDataActivity.class;
            Launchers.startActivity(context, cls, new Pair[]{new Pair<>(TextCodec.decode("", ""), bmiData)});
        }
    }

    public static final void launchSave(AddBmiDataActivity activity, boolean handleResult, boolean logEvent) {
        Launchers.launch(LifecycleScopes.get(activity), null, 0, new LaunchSaveCoroutine(activity, handleResult, logEvent, null), 3, null);
    }

    // Suspending part of the save: runs the notes task on the IO dispatcher, then saves the record.
    public static final Object saveAfterPrepare(AddBmiDataActivity activity, List items, boolean handleResult, boolean logEvent,
            Continuation continuation) {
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
        int label = stateContinuation.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(TextCodec.decode("", ""));
            }
            logEvent = stateContinuation.Z$1;
            handleResult = stateContinuation.Z$0;
            activity = (AddBmiDataActivity) stateContinuation.L$0;
            Results.throwOnFailure(result);
        } else {
            Results.throwOnFailure(result);
            CoroutineDispatcher io = Dispatchers.IO;
            PrepareNotesTask task = new PrepareNotesTask(items, null);
            stateContinuation.L$0 = activity;
            stateContinuation.Z$0 = handleResult;
            stateContinuation.Z$1 = logEvent;
            stateContinuation.label = 1;
            if (Launchers.withContext(io, task, stateContinuation) == suspended) {
                return suspended;
            }
        }
        activity.save(handleResult, logEvent);
        return Unit.INSTANCE;
    }

    public static final void confirmBeforeLeave(AddBmiDataActivity activity, boolean closeAfter) {
        boolean existing = activity.isExistingRecord;
        Integer dontSave = R.string.dont_save;
        Integer save = R.string.save;
        Integer title = R.string.unsaved_changes;
        Integer message = R.string.do_you_want_to_save_before_going_on;
        if (!existing) {
            new ConfirmDialog(activity, title, null, message, null, save, dontSave, new UnsavedSaveAction(activity, closeAfter),
                    new UnsavedDiscardAction(closeAfter, activity), false, 532).show();
        } else if (activity.hasUnsavedChanges()) {
            new ConfirmDialog(activity, title, null, message, null, save, dontSave, new UnsavedEditSaveAction(activity, closeAfter),
                    new UnsavedEditDiscardAction(closeAfter, activity), false, 532).show();
        } else {
            activity.openKnowledgeDetail();
        }
    }

    public final ActivityAddBmiBinding getBinding() {
        return (ActivityAddBmiBinding) this.binding$delegate.a(this, delegates[0]);
    }

    @Override
    public void initView() {
        ActivityExtensions.applyStatusBar(this);
        View decorView = getWindow().getDecorView();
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
                    if (true == inputDataView.binding.weightInput.isFocused()) {
                        inputDataView.commitWeightInput();
                    } else {
                        inputDataView.commitHeightInput();
                    }
                    inputDataView.notifyBmiChanged();
                    activity.hasUnsavedChanges();
                }
                return Unit.INSTANCE;
            }
        }
        getLifecycle().addObserver(new SoftInputHelper(decorView, new KeyboardVisibilityListener()));
        final ActivityAddBmiBinding binding = getBinding();
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(32);
        }
        binding.cardResultdesc.requestFocus();
        BMIInputDataView inputDataView = binding.bmiInputDataView;
        BMIDataBean bmiData = this.bmiData;
        Intrinsics.checkNotNull(bmiData);
        inputDataView.bmiBean = bmiData;
        binding.bmiInputDataView.setOnCheckChangeListener(new InputCheckChangeListener(this));
        binding.bmiInputDataView.setOnBmiResult(new BmiResultListener(this));
        binding.ivBack.setOnClickListener(new BackClickListener(this, 0));
        ClickExt.setOnSafeClick(binding.btnSave, 0L, new SaveClickAction(this), 1);
        ClickExt.setOnSafeClick(binding.llAge, 0L, new AgeClickAction(this), 1);
        TextView ageView = getBinding().etAge;
        BMIDataBean bmiData2 = this.bmiData;
        List list = null;
        ageView.setText(String.valueOf(bmiData2 != null ? bmiData2.getAge() : null));
        TextView genderView = getBinding().tvGender;
        BMIDataBean bmiData3 = this.bmiData;
        Integer gender = bmiData3 != null ? bmiData3.getGender() : null;
        genderView.setText(getString(GenderLabels.labelRes(gender == null ? UserSettings.INSTANCE.getGender() : gender.intValue())));
        ClickExt.setOnSafeClick(binding.tvGender, 0L, new GenderClickAction(this, binding), 1);
        ClickExt.setOnSafeClick(binding.ivEdit, 0L, new EditClickAction(this), 1);
        getBinding().bmiNestedScrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        getBinding().resultKnowLedgeView.setShowCardKnowledgeList(this.knowledgeList);
        updateBottomButtons(false);
        TextView timeView = getBinding().tvLastUpdateTime;
        BMIDataBean bmiData4 = this.bmiData;
        Intrinsics.checkNotNull(bmiData4);
        Long recordTime = bmiData4.getRecordTime();
        timeView.setText(DateFormats.format(recordTime.longValue(), false, false, false, null, 14));
        ClickExt.setOnSafeClick(getBinding().tvLastUpdateTime, 0L, new RecordTimeClickAction(this), 1);
        refreshNotes();
        getBinding().tvResult.getViewTreeObserver().addOnGlobalLayoutListener(new ResultLayoutListener(this));
        if (this.bmiData != null) {
            ArrayList knowledge = new ArrayList<>();
            list = knowledge;
            KnowledgeCards cards = KnowledgeCards.INSTANCE;
            knowledge.addAll(cards.build(Lists.listOf(new Knowledge[]{Knowledge.KNOWLEDGE_02, Knowledge.KNOWLEDGE_03}), 1));
            knowledge.addAll(cards.build(Lists.listOf(new Knowledge[]{Knowledge.KNOWLEDGE_01, Knowledge.KNOWLEDGE_04, Knowledge.KNOWLEDGE_12,
                    Knowledge.KNOWLEDGE_13, Knowledge.KNOWLEDGE_14, Knowledge.KNOWLEDGE_15, Knowledge.KNOWLEDGE_21, Knowledge.KNOWLEDGE_22,
                    Knowledge.KNOWLEDGE_23}), 2));
        }
        this.knowledgeItems = list == null ? EmptyList.INSTANCE : list;
        getBinding().resultKnowLedgeView.setKnowledgeCards(this.knowledgeItems, 3);
        final class KnowledgeClickListener extends Lambda implements Function1 {
            KnowledgeClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                Knowledge knowledge = (Knowledge) o;
                if (knowledge == null) {
                    AddBmiDataActivity.confirmBeforeLeave(AddBmiDataActivity.this, true);
                } else {
                    AddBmiDataActivity activity = AddBmiDataActivity.this;
                    activity.selectedKnowledge = knowledge;
                    AddBmiDataActivity.confirmBeforeLeave(activity, false);
                    String event = TextCodec.decode("", "");
                    String params = ArraysKt.joinToString(new String[]{TextCodec.decode("", ""),
                            Intrinsics.stringPlus(TextCodec.decode("", ""), knowledge.key)}, "&", null, null, 0, null, null, 62);
                    String message = StringConcat.concat("event = ", event, '/', params);
                    EventLogger.log(Logger.DEFAULT, message, new Object[0], event, params);
                }
                return Unit.INSTANCE;
            }
        }
        getBinding().resultKnowLedgeView.onKnowledgeClick = new KnowledgeClickListener();
        if (LocaleUtils.isRtl()) {
            getBinding().sliceView.setScaleX(-1.0f);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bmi;
    }

    @Override
    public void initData() {
        Serializable extra = getIntent().getSerializableExtra(TextCodec.decode("", ""));
        BMIDataBean bean = extra instanceof BMIDataBean ? (BMIDataBean) extra : null;
        this.bmiData = bean;
        if (bean == null) {
            BMIDataBean newBean = new BMIDataBean();
            UserSettings userSettings = UserSettings.INSTANCE;
            newBean.setGender(Integer.valueOf(userSettings.getGender()));
            newBean.setAge(Integer.valueOf(userSettings.getAge()));
            newBean.setRecordTime(Long.valueOf(System.currentTimeMillis()));
            this.bmiData = newBean;
        } else {
            Intrinsics.checkNotNull(bean);
            Integer age = bean.getAge();
            if (age != null && age.intValue() == 0) {
                BMIDataBean current = this.bmiData;
                Intrinsics.checkNotNull(current);
                current.setAge(Integer.valueOf(UserSettings.INSTANCE.getAge()));
            }
        }
        BMIDataBean current = this.bmiData;
        this.isExistingRecord = (current != null ? current.getId() : null) != null;
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            new ConfirmDialog(this, R.string.save_editing_ask, null, null, null, R.string.save, R.string.discard,
                    new BackSaveAction(this, false, false), new BackDiscardAction(false, false, this), false, 532).show();
            return;
        }
        UnitSettings unitSettings = UnitSettings.INSTANCE;
        if (this.initialAge != unitSettings.getHeightUnit() || this.initialUnit != unitSettings.getWeightUnit()) {
            BmiNotes.Sync.INSTANCE.notifyChanged(false, System.currentTimeMillis());
        }
        super.onBackPressed();
    }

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
                                    if (saved.getWeightUnit() != current.getWeightUnit()
                                            || Intrinsics.areEqual(saved.getWeight(), current.getWeight())) {
                                        if (saved.getWeightUnit() == 1 && current.getWeightUnit() == 0) {
                                            Double weight = saved.getWeight();
                                            String converted = NumberFormats.format(weight.doubleValue() * 2.2046226218487757d, 2);
                                            if (!Intrinsics.areEqual(converted, NumberFormats.format(current.getWeight(), 2))) {
                                                break differs;
                                            }
                                        }
                                        if (saved.getWeightUnit() == 0 && current.getWeightUnit() == 1) {
                                            Double weight = saved.getWeight();
                                            String converted = NumberFormats.format(weight.doubleValue() * 0.45359237d, 2);
                                            if (!Intrinsics.areEqual(converted, NumberFormats.format(current.getWeight(), 2))) {
                                                break differs;
                                            }
                                        }
                                        if (saved.getHeightUnit() != current.getHeightUnit()
                                                || Intrinsics.areEqual(saved.getHeight(), current.getHeight())) {
                                            if (saved.getHeightUnit() == 0 && current.getHeightUnit() == 3) {
                                                Double height = saved.getHeight();
                                                String converted = NumberFormats.format(height.doubleValue() / 2.54d, 0);
                                                if (!Intrinsics.areEqual(converted, NumberFormats.format(current.getHeight(), 0))) {
                                                    break differs;
                                                }
                                            }
                                            if (saved.getHeightUnit() == 3 && current.getHeightUnit() == 0) {
                                                Double height = saved.getHeight();
                                                String converted = NumberFormats.format(height.doubleValue() * 2.54d, 1);
                                                if (!Intrinsics.areEqual(converted, NumberFormats.format(current.getHeight(), 1))) {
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
                                result = Results.createFailure(e);
                            }
                        }
                        bodyChanged = (Boolean) (result instanceof Result.Failure ? Boolean.FALSE : result);
                    }
                    if (!bodyChanged) {
                        Long recordTime = current.getRecordTime();
                        long normalizedTime = DateFormats.normalize(saved.getRecordTime().longValue());
                        if ((recordTime != null && recordTime.longValue() == normalizedTime)
                                || Intrinsics.areEqual(current.getRecordTime(), saved.getRecordTime())) {
                            List<String> notes = current.getNotes();
                            String joined = CollectionsKt.joinToString(notes == null ? EmptyList.INSTANCE : notes, null, null, null, 0, null, null, 63);
                            List<String> notes2 = saved.getNotes();
                            changed = !Intrinsics.areEqual(joined,
                                    CollectionsKt.joinToString(notes2 == null ? EmptyList.INSTANCE : notes2, null, null, null, 0, null, null, 63));
                        } else {
                            changed = true;
                        }
                    } else {
                        changed = true;
                    }
                } else {
                    changed = true;
                }
                View view = getBinding().btnSave;
                view.setVisibility(!changed && this.isExistingRecord ? 8 : 0);
                if (changed) {
                    getBinding().btnSave.setText(getString(R.string.save));
                }
                return changed;
            }
        }
        return true;
    }

    public final void updateBottomButtons(boolean keepTitle) {
        if (this.isExistingRecord) {
            if (!keepTitle) {
                getBinding().tvTitle.setText(R.string.detail);
            }
            TextView textView = getBinding().btnDiscard;
            textView.setVisibility(0);
            final class DeleteClickListener extends Lambda implements Function1 {
                DeleteClickListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    new ConfirmDialog(AddBmiDataActivity.this, R.string.delete_tip_1, null, null, null, R.string.delete,
                            R.string.cancel, new DeleteRecordAction(AddBmiDataActivity.this), null, false, 796).show();
                    return Unit.INSTANCE;
                }
            }
            ClickExt.setOnSafeClick(getBinding().btnDiscard, 0L, new DeleteClickListener(), 1);
            return;
        }
        View saveButton = getBinding().btnSave;
        saveButton.setVisibility(0);
    }

    public final void save(boolean handleResult, boolean logEvent) {
        BMIDataBean bean = this.bmiData;
        if (bean != null) {
            boolean existing = this.isExistingRecord;
            if (bean.getId() == null) {
                bean.setId(System.currentTimeMillis());
            }
            if (!existing) {
                String event = TextCodec.decode("", "");
                String params = ArraysKt.joinToString(new String[0], "&", null, null, 0, null, null, 62);
                String message = StringConcat.concat("event = ", event, '/', params);
                EventLogger.log(Logger.DEFAULT, message, new Object[0], event, params);
            }
            bean.setUpdateTime(System.currentTimeMillis());
            Launchers.launch(LifecycleScopes.get(this), null, 0,
                    new SaveBmiDataCoroutine(existing, logEvent, this, bean, handleResult, null), 3, null);
        }
    }

    public final void handleSaveResult(boolean saved, boolean finishAfter) {
        if (saved) {
            if (finishAfter) {
                AppEvents.Companion.getInstance().send(TextCodec.decode("", ""));
                AppEvents.Companion.getInstance().send(TextCodec.decode("", ""));
                finish();
                return;
            }
            View saveButton = getBinding().btnSave;
            if (saveButton.getVisibility() == 0) {
                getBinding().btnSave.setText(getString(R.string.done));
            }
            this.isExistingRecord = true;
            updateBottomButtons(true);
            ViewHints.show("", "", getBinding().btnDiscard, 0);
            BMIDataBean bean = this.bmiData;
            this.savedBmiData = bean != null ? Extensions.copy(bean) : null;
            openKnowledgeDetail();
            return;
        }
        finish();
    }

    public final void openKnowledgeDetail() {
        KnowledgeDetailActivity.Companion.start$default(KnowledgeDetailActivity.Companion, this, this.selectedKnowledge, null, 4);
    }

    public final void refreshNotes() {
        BMIDataBean bean = this.bmiData;
        List<String> notes = bean != null ? bean.getNotes() : null;
        if (notes == null || notes.isEmpty()) {
            RecyclerView recyclerView = getBinding().rvNotes;
            recyclerView.setVisibility(8);
            View view = getBinding().tvNotes;
            view.setVisibility(0);
        } else {
            View view2 = getBinding().tvNotes;
            view2.setVisibility(8);
            RecyclerView recyclerView2 = getBinding().rvNotes;
            recyclerView2.setVisibility(0);
            if (getBinding().rvNotes.getLayoutManager() == null) {
                RecyclerView recyclerView3 = getBinding().rvNotes;
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
                flexboxLayoutManager.u1(0);
                recyclerView3.setLayoutManager(flexboxLayoutManager);
                getBinding().rvNotes.setAdapter(new NotesAdapter(NoteTexts.resolve(notes, this, BmiNotes.NOTE_ICONS), 0, 0, 6));
            } else {
                RecyclerView.Adapter adapter = getBinding().rvNotes.getAdapter();
                if (adapter == null) {
                    throw new NullPointerException(TextCodec.decode("", ""));
                }
                BaseQuickAdapter notesAdapter = (NotesAdapter) adapter;
                notesAdapter.setNewData(NoteTexts.resolve(notes, this, BmiNotes.NOTE_ICONS));
            }
        }
        View view3 = getBinding().tvNotes;
        view3.setVisibility(notes == null || notes.isEmpty() ? 0 : 8);
        RecyclerView recyclerView4 = getBinding().rvNotes;
        recyclerView4.setVisibility(!Extensions.hasItems(notes) ? 8 : 0);
        hasUnsavedChanges();
    }

    public final void updateResultViews() {
        if (this.bmiData == null) {
            return;
        }
        BMIDataBean bean = this.bmiData;
        Intrinsics.checkNotNull(bean);
        BmiConfigs searchBMIConfig = BmiConfigs.INSTANCE;
        Integer age = bean.getAge();
        int intValue = age.intValue();
        Integer gender = bean.getGender();
        Pair range = Extensions.toBmiRange(((BMIConfigInfo) searchBMIConfig.find(intValue, gender.intValue()).first).getBmiRange());
        BMIDataBean bean2 = this.bmiData;
        Intrinsics.checkNotNull(bean2);
        List stages = Extensions.getStages(bean2);
        List weights = stages.size() != 4
                ? Lists.mutableListOf(new Float[]{Float.valueOf(0.11111111f), Float.valueOf(0.1394799f), Float.valueOf(0.1394799f),
                Float.valueOf(0.1394799f), Float.valueOf(0.1394799f), Float.valueOf(0.1394799f), Float.valueOf(0.1394799f),
                Float.valueOf(0.07328605f)})
                : Lists.mutableListOf(new Float[]{Float.valueOf(0.16666667f), Float.valueOf(0.33333334f), Float.valueOf(0.33333334f),
                Float.valueOf(0.16666667f)});
        SliceView2 sliceView2 = getBinding().sliceView;
        BMIDataBean bean3 = this.bmiData;
        Intrinsics.checkNotNull(bean3);
        Float bmi = bean3.getBmi();
        float value = NumberFormats.round(bmi.floatValue(), 0, 0, 3);
        float floatValue = ((Number) range.first).floatValue();
        float floatValue2 = ((Number) range.second).floatValue();
        sliceView2.slices = stages;
        sliceView2.weights = weights;
        sliceView2.minValue = floatValue;
        sliceView2.maxValue = floatValue2;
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
                bmiText = NumberFormats.format(bmiValue, 1);
            }
        }
        getBinding().tvResult.setText(bmiText);
        BMIDataBean bean5 = this.bmiData;
        if (bean5 != null) {
            BmiStage stage = Extensions.getStage(bean5);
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
            BmiStage stage2 = Extensions.getStage(bean7);
            if (stage2 != null) {
                int color = stage2.color;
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

    public final void showNotesDialog() {
        CompatDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
        BMIDataBean bean = this.bmiData;
        List notes = bean != null ? bean.getNotes() : null;
        List<String> commonNotes = BmiPreferences.INSTANCE.getCommonNotes();
        List<Integer> icons = BmiNotes.NOTE_ICONS;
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
        (this.dialog = new NotesDialog(this, notes, commonNotes, icons, 3, new NotesSelectedListener()))
                .setOnDismissListener(NotesDismissListener.INSTANCE);
        BaseDialog notesDialog = this.dialog;
        if (notesDialog != null) {
            notesDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1001) {
            refreshNotes();
            showNotesDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            if (motionEvent.getAction() == 0) {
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
