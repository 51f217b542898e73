/*
 * Coroutine body that saves one BMI record for AddBmiDataActivity.save. For a new record it first
 * updates counters and flags in AppSettings and posts events. It then writes the input view's
 * units to GlobalSettings and its weight and height to BmiPreferences, and suspends on
 * BmiRepository.save. Once the repository returns, it clears the sync flag, stores the record's
 * age as the user age and records a tracking event. It then either calls handleSaveResult or posts
 * an event and finishes the activity.
 */
package com.android.module.bmi.ui;

import app.data.AppSettings;
import app.data.GlobalSettings;
import app.util.AppUtils2;

import bmi.MealTimeLabels;

import bmidata.BmiPreferences;

import com.android.module.bmi.db.BMIDataBean;
import com.android.module.bmi.view.BMIInputDataView;

import events.EventCenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import repository.BmiRepository;

/**
 * Suspend lambda run as a two-step state machine: label 0 prepares the data and calls the
 * repository, and label 1 resumes after the repository call.
 */
@DebugMetadata(c = "com.android.module.bmi.ui.AddBmiDataActivity$save$1$1", f = "AddBmiDataActivity.kt", l = 547, m = "invokeSuspend")
public final class SaveBmiDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Captured before save ran, so true only when the record already had an id when the user chose
     * to save.
     */
    public final boolean isExisting;
    public final boolean logEvent;
    /**
     * The activity that owns the binding and receives the result; it must not be finished before
     * the coroutine resumes.
     */
    public final AddBmiDataActivity activity;
    public final BMIDataBean bean;
    public final boolean handleResult;

    public SaveBmiDataCoroutine(boolean isExisting, boolean logEvent, AddBmiDataActivity activity, BMIDataBean bean,
            boolean handleResult, Continuation<? super SaveBmiDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.isExisting = isExisting;
        this.logEvent = logEvent;
        this.activity = activity;
        this.bean = bean;
        this.handleResult = handleResult;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance carrying the same captured values, which keeps label
        // at 0 for the new run.
        return (Continuation<Unit>) (Continuation) new SaveBmiDataCoroutine(this.isExisting, this.logEvent, this.activity, this.bean,
                this.handleResult, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return new SaveBmiDataCoroutine(this.isExisting, this.logEvent, this.activity, this.bean, this.handleResult, continuation)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppUtils2.decode("", ""));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // 3 is the height unit value used for inches; centimetres are stored as 0.
            int inchUnit = 3;
            if (!this.isExisting) {
                AppSettings userSettings = AppSettings.INSTANCE;
                userSettings.setSelect_add_type(3);
                userSettings.setAddRecordCount(userSettings.getAddRecordCount() + 1);
                EventCenter.getInstance().post("ADD_DATA_NOTIFITY");
                userSettings.setShowAddReminder(false);
                userSettings.setShowAddTip(false);
                if (this.logEvent) {
                    EventCenter.getInstance().post(AppUtils2.decode("", ""));
                }
            }
            BMIInputDataView inputDataView = this.activity.getBinding().bmiInputDataView;
            boolean existing = this.activity.isExistingRecord;
            inputDataView.notifyBmiChanged();
            GlobalSettings unitSettings = GlobalSettings.INSTANCE;
            // The input view's current units become the app-wide defaults: kilograms as 1, pounds
            // as 0.
            unitSettings.setWeightUnitValue(inputDataView.isWeightInKg() ? 1 : 0);
            unitSettings.setHeightUnitValue(inputDataView.isHeightInCm() ? 0 : inchUnit);
            BMIDataBean inputBean = inputDataView.bmiBean;
            // The input view's bean must have been set in initView; if it has not, this throws.
            if (inputBean == null) {
                Intrinsics.throwUninitializedPropertyAccessException(AppUtils2.decode("", ""));
                throw null;
            }
            BmiPreferences preferences = BmiPreferences.INSTANCE;
            // Weight and height must be non-null here, because they are unboxed before being
            // stored.
            preferences.saveWeight(inputBean.getWeight().doubleValue(), existing);
            preferences.saveHeight(inputBean.getHeight().doubleValue(), existing);
            this.label = 1;
            // The label is set to 1 before the call so that, if the repository suspends, the
            // resumed call skips straight to the steps after the save.
            if (BmiRepository.INSTANCE.save(this.bean, this) == suspended) {
                return suspended;
            }
        }
        BmiPreferences.INSTANCE.setNeedSync(false);
        AppSettings.INSTANCE.setAge(this.bean.getAge().intValue());
        MealTimeLabels.EventTracker.INSTANCE.trackEvent(this.bean.getRecordTime().longValue(), !this.isExisting);
        // With handleResult true, logEvent becomes handleSaveResult's finishAfter flag and decides
        // whether the screen closes.
        if (this.handleResult) {
            this.activity.handleSaveResult(true, this.logEvent);
            return Unit.INSTANCE;
        }
        EventCenter.getInstance().post(AppUtils2.decode("", ""));
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
