package com.android.module.bmi.ui;

import bmicore.BmiNotes;

import bmidata.BmiPreferences;

import checks.Intrinsics;

import com.android.module.bmi.db.BMIDataBean;
import com.android.module.bmi.view.BMIInputDataView;

import continuation.Continuation;

import events.AppEvents;

import functions.Function2;

import helpers.TextCodec;

import intrinsics.CoroutineSingletons;

import jvm.DebugMetadata;
import jvm.SuspendLambda;

import lang.Unit;

import repository.BmiRepository;

import runtime.Results;

import settings.UnitSettings;
import settings.UserSettings;

@DebugMetadata(c = "com.android.module.bmi.ui.AddBmiDataActivity$save$1$1", f = "AddBmiDataActivity.kt", l = 547, m = "invokeSuspend")
public final class SaveBmiDataCoroutine extends SuspendLambda implements Function2 {
    public int label;
    public final boolean isExisting;
    public final boolean logEvent;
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
                throw new IllegalStateException(TextCodec.decode("", ""));
            }
            Results.throwOnFailure(obj);
        } else {
            Results.throwOnFailure(obj);
            int inchUnit = 3;
            if (!this.isExisting) {
                UserSettings userSettings = UserSettings.INSTANCE;
                userSettings.setRecordType(3);
                userSettings.setRecordCount(userSettings.getRecordCount() + 1);
                AppEvents.Companion.getInstance().send("ADD_DATA_NOTIFITY");
                userSettings.setShowAddReminder(false);
                userSettings.setShowAddTip(false);
                if (this.logEvent) {
                    AppEvents.Companion.getInstance().send(TextCodec.decode("", ""));
                }
            }
            BMIInputDataView inputDataView = this.activity.getBinding().bmiInputDataView;
            boolean existing = this.activity.isExistingRecord;
            inputDataView.notifyBmiChanged();
            UnitSettings unitSettings = UnitSettings.INSTANCE;
            unitSettings.setWeightUnit(inputDataView.isWeightInKg() ? 1 : 0);
            unitSettings.setHeightUnit(inputDataView.isHeightInCm() ? 0 : inchUnit);
            BMIDataBean inputBean = inputDataView.bmiBean;
            if (inputBean == null) {
                Intrinsics.throwUninitializedPropertyAccessException(TextCodec.decode("", ""));
                throw null;
            }
            BmiPreferences preferences = BmiPreferences.INSTANCE;
            Double weight = inputBean.getWeight();
            preferences.saveWeight(weight.doubleValue(), existing);
            Double height = inputBean.getHeight();
            preferences.saveHeight(height.doubleValue(), existing);
            BmiRepository repository = BmiRepository.INSTANCE;
            this.label = 1;
            if (repository.save(this.bean, this) == suspended) {
                return suspended;
            }
        }
        BmiPreferences.INSTANCE.setNeedSync(false);
        UserSettings userSettings = UserSettings.INSTANCE;
        Integer age = this.bean.getAge();
        userSettings.setAge(age.intValue());
        BmiNotes.Sync.INSTANCE.notifyChanged(!this.isExisting, this.bean.getRecordTime().longValue());
        if (this.handleResult) {
            this.activity.handleSaveResult(true, this.logEvent);
            return Unit.INSTANCE;
        }
        AppEvents.Companion.getInstance().send(TextCodec.decode("", ""));
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
