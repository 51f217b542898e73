/*
 * A form view where the user enters weight in kg or lb and height in cm or in feet plus inches,
 * and that reports a BMI for those values. The current unit is kept as a Boolean tag on each unit
 * label. The numbers themselves are read back by parsing the field text, so the fields are the
 * working store. On attach it registers listeners, then picks units and starting values from a
 * saved BMIDataBean, from preferences or from defaults, and reports a BMI. Each unit toggle
 * converts the shown value and reports again, and the validate methods clamp values into range and
 * show a toast when they correct one. bmiBean must be assigned before attach whenever earlier
 * records exist or a BMI listener is set, because those paths read it and throw when it is unset.
 */
package com.android.module.bmi.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import app.bmi.util.BmiCalculator;
import app.data.GlobalSettings;
import app.util2.DecimalFormatter;
import app.util.AppUtils2;
import app.util2.ViewUtilsKt;
import app.view.ClickDebounceKt;

import bmidata.BmiPreferences;

import com.android.module.bmi.db.BMIDataBean;
import com.android.module.bmi.db.gen.BMIDataBeanDao;
import com.brinevo.pudding.Pudding;
import com.brinevo.pudding.ToastConfigurator;

import databinding.LayoutBmiInputBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import org.greenrobot.greendao.query.QueryBuilder;

import repository.BmiRepository;

import rtl.RtlUtils;

import text.filter.DecimalDigitsInputFilter;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import java.util.Objects;

import listener.HeightCmFocusListener;
import listener.HeightCmTextWatcher;
import listener.HeightFtFocusListener;
import listener.HeightFtTextWatcher;
import listener.HeightInFocusListener;
import listener.HeightInTextWatcher;
import listener.HeightLayerClick;
import listener.WeightFocusListener;
import listener.WeightLayerClick;
import listener.WeightTextWatcher;


public final class BMIInputDataView extends ConstraintLayout {
    // Set when the stored weight/height was missing or invalid, so defaults are shown.
    public boolean useDefaultWeight;
    public boolean useDefaultHeight;
    // Cleared before the view changes the text itself, so the text watchers can tell user input apart.
    public boolean weightTextFromUser;
    public boolean heightTextFromUser;
    /**
     * Always cleared together with heightTextFromUser wherever this class writes height text.
     */
    public boolean heightSubTextFromUser;
    // Unit and value captured at the first unit switch, restored when switching back.
    public Boolean savedHeightUnitTag;
    public Boolean savedWeightUnitTag;
    /**
     * 0.0 means nothing has been captured yet. The toggle methods capture only while the value is
     * 0, so after the first capture it keeps that value for later switches.
     */
    public double savedHeight;
    public double savedWeight;
    public final LayoutBmiInputBinding binding;
    /**
     * The record being edited. getBmi writes the units, values and computed BMI into it, and a
     * non-null id means it is already stored.
     */
    public BMIDataBean bmiBean;
    public Function0<Unit> onCheckChangeListener;

    /**
     * Receives the BMI from notifyBmiChanged. While this is null, notifyBmiChanged does nothing
     * and getBmi is not called.
     */
    public Function1<? super Float, Unit> onBmiResult;

    /**
     * Inflates the layout into this view and binds each child by id. A null context fails the
     * Kotlin null check.
     */
    public BMIInputDataView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, AppUtils2.decode("", ""));
        LayoutInflater.from(context).inflate(R.layout.layout_bmi_input, this);
        // missingId is moved to each id just before its lookup, so when a lookup returns null the
        // exception at the end names that view.
        int missingId = R.id.etHeightCm;
        EditText etHeightCm = (EditText) ViewBindings.findChildViewById(this, R.id.etHeightCm);
        if (etHeightCm != null) {
            missingId = R.id.etHeightFt;
            EditText etHeightFt = (EditText) ViewBindings.findChildViewById(this, R.id.etHeightFt);
            if (etHeightFt != null) {
                missingId = R.id.etHeightIn;
                EditText etHeightIn = (EditText) ViewBindings.findChildViewById(this, R.id.etHeightIn);
                if (etHeightIn != null) {
                    missingId = R.id.etWeight;
                    AppCompatEditText etWeight = (AppCompatEditText) ViewBindings.findChildViewById(this, R.id.etWeight);
                    if (etWeight != null) {
                        missingId = R.id.height_cl_cm;
                        EditTextContainer heightClCm = (EditTextContainer) ViewBindings.findChildViewById(this, R.id.height_cl_cm);
                        if (heightClCm != null) {
                            missingId = R.id.height_cl_ft;
                            EditTextContainer heightClFt = (EditTextContainer) ViewBindings.findChildViewById(this, R.id.height_cl_ft);
                            if (heightClFt != null) {
                                missingId = R.id.height_cl_in;
                                EditTextContainer heightClIn = (EditTextContainer) ViewBindings.findChildViewById(this, R.id.height_cl_in);
                                if (heightClIn != null) {
                                    missingId = R.id.height_layer;
                                    Layer heightLayer = (Layer) ViewBindings.findChildViewById(this, R.id.height_layer);
                                    if (heightLayer != null) {
                                        missingId = R.id.height_tip_title;
                                        AppCompatTextView heightTipTitle = (AppCompatTextView) ViewBindings.findChildViewById(this, R.id.height_tip_title);
                                        if (heightTipTitle != null) {
                                            missingId = R.id.height_tip_tv;
                                            AppCompatTextView heightTipTv = (AppCompatTextView) ViewBindings.findChildViewById(this, R.id.height_tip_tv);
                                            if (heightTipTv != null) {
                                                missingId = R.id.separator;
                                                View separator = ViewBindings.findChildViewById(this, R.id.separator);
                                                if (separator != null) {
                                                    missingId = R.id.tvUnitFt;
                                                    TextView tvUnitFt = (TextView) ViewBindings.findChildViewById(this, R.id.tvUnitFt);
                                                    if (tvUnitFt != null) {
                                                        missingId = R.id.tvUnitIn;
                                                        TextView tvUnitIn = (TextView) ViewBindings.findChildViewById(this, R.id.tvUnitIn);
                                                        if (tvUnitIn != null) {
                                                            missingId = R.id.weight_cl;
                                                            EditTextContainer weightCl = (EditTextContainer) ViewBindings.findChildViewById(this, R.id.weight_cl);
                                                            if (weightCl != null) {
                                                                missingId = R.id.weight_layer;
                                                                Layer weightLayer = (Layer) ViewBindings.findChildViewById(this, R.id.weight_layer);
                                                                if (weightLayer != null) {
                                                                    missingId = R.id.weight_tip_title;
                                                                    AppCompatTextView weightTipTitle = (AppCompatTextView) ViewBindings.findChildViewById(this, R.id.weight_tip_title);
                                                                    if (weightTipTitle != null) {
                                                                        missingId = R.id.weight_tip_tv;
                                                                        AppCompatTextView weightTipTv = (AppCompatTextView) ViewBindings.findChildViewById(this, R.id.weight_tip_tv);
                                                                        if (weightTipTv != null) {
                                                                            LayoutBmiInputBinding inputBinding = new LayoutBmiInputBinding(this, etHeightCm, etHeightFt, etHeightIn, etWeight, heightClCm, heightClFt, heightClIn, heightLayer, heightTipTitle,
                                                                                    heightTipTv, separator, tvUnitFt, tvUnitIn, weightCl, weightLayer, weightTipTitle, weightTipTv);
                                                                            AppUtils2.decode("", "");
                                                                            this.binding = inputBinding;
                                                                            // A stored value of exactly 0 means no weight or
                                                                            // height was saved, so the display starts from
                                                                            // defaults.
                                                                            this.useDefaultWeight = BmiPreferences.INSTANCE.getStoredWeight() == 0.0f;
                                                                            this.useDefaultHeight = BmiPreferences.INSTANCE.getStoredHeight() == 0.0f;
                                                                            // Text changes count as user input from here on; the
                                                                            // view clears these flags before each of its own
                                                                            // writes.
                                                                            this.weightTextFromUser = true;
                                                                            this.heightTextFromUser = true;
                                                                            this.heightSubTextFromUser = true;
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. missingId still holds that view's id, so
        // its resource name goes into the message.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException(AppUtils2.decode("", "").concat(resourceName));
    }

    /**
     * Copies the current units and field values into bmiBean, asks BmiCalculator for the BMI and
     * stores it in the bean as well, so every call changes the bean. Weight unit code 1 means kg
     * and 0 lb; height unit code 0 means cm and 3 feet/inches. An empty weight or cm field gives
     * -1, which is passed on unchanged. Throws if bmiBean was never assigned.
     */
    private final float getBmi() {
        BMIDataBean bMIDataBean = this.bmiBean;
        if (bMIDataBean == null) {
            Intrinsics.throwUninitializedPropertyAccessException(AppUtils2.decode("", ""));
            throw null;
        }
        if (isWeightInKg()) {
            bMIDataBean.setWeightUnit(1);
        } else {
            bMIDataBean.setWeightUnit(0);
        }
        bMIDataBean.setWeight(Double.valueOf(getSelectedWeight()));
        // Height is in cm or in total inches, matching the unit code set just after.
        bMIDataBean.setHeight(Double.valueOf(getHeightValue(isHeightInCm())));
        if (isHeightInCm()) {
            bMIDataBean.setHeightUnit(0);
        } else {
            bMIDataBean.setHeightUnit(3);
        }
        bMIDataBean.setBmi(Float.valueOf(BmiCalculator.calculateBmi(bMIDataBean)));
        Number number = bMIDataBean.getBmi();
        Intrinsics.checkNotNullExpressionValue(number, AppUtils2.decode("", ""));
        return number.floatValue();
    }

    /**
     * A null, empty or non-numeric text gives -1 (String.valueOf turns a null Editable into
     * non-numeric text), and the range checks treat -1 as their below-zero case.
     */
    private final double getSelectedWeight() {
        Double weight = StringsKt.toDoubleOrNull(String.valueOf(this.binding.etWeight.getText()));
        return weight == null ? -1.0d : weight.doubleValue();
    }

    /**
     * Switches height between cm and feet/inches. Focus is moved first to a field of the other
     * unit when the focused field is about to be hidden, so focus does not stay on a field that
     * updateHeightDisplay makes invisible.
     */
    public static final void toggleHeightUnit(BMIInputDataView view) {
        if (view.isHeightInCm() && view.binding.etHeightCm.isFocused()) {
            view.binding.etHeightFt.requestFocus();
        } else if (!view.isHeightInCm() && (view.binding.etHeightFt.isFocused() || view.binding.etHeightIn.isFocused())) {
            view.binding.etHeightCm.requestFocus();
        }
        // Captures the unit tag and value before the tag flips, and only once, while savedHeight
        // is still 0. Later switches back to that unit restore the captured value instead of
        // converting twice, which would otherwise turn 67 in back into 170.18 cm.
        if (view.savedHeight == 0.0d) {
            Object tag = view.binding.heightTipTv.getTag();
            view.savedHeightUnitTag = tag instanceof Boolean ? (Boolean) tag : null;
            view.savedHeight = view.getHeightValue(view.isHeightInCm());
        }
        // The tag flips first because updateHeightDisplay, isHeightInCm and the label text below
        // all read the new unit.
        view.setCmUnit(!view.isHeightInCm());
        view.updateHeightDisplay(false);
        String unit = AppUtils2.decode("", "");
        if (!view.isHeightInCm()) {
            unit = AppUtils2.decode("", "");
        }
        view.binding.heightTipTv.setText('(' + unit + ')');
        // The BMI is reported after the fields hold the converted value.
        view.notifyBmiChanged();
    }

    // The unit flags are kept as tags on the unit labels.
    private final void setCmUnit(boolean inCm) {
        this.binding.heightTipTv.setTag(Boolean.valueOf(inCm));
    }

    private final void setKgUnit(boolean inKg) {
        this.binding.weightTipTv.setTag(Boolean.valueOf(inKg));
    }

    /**
     * Weight counterpart of toggleHeightUnit, without the focus step: capture once, flip the tag,
     * convert the field, relabel and report the new BMI.
     */
    public static final void toggleWeightUnit(BMIInputDataView view) {
        // Example: 65 kg is shown, so 65 is captured with the kg tag. Switching gives 65 ×
        // 2.2046226 ≈ 143.3 lb. Switching back finds the tag equal to the captured one and shows
        // 65 again rather than 143.3 × 0.45359237.
        if (view.savedWeight == 0.0d) {
            Object tag = view.binding.weightTipTv.getTag();
            view.savedWeightUnitTag = tag instanceof Boolean ? (Boolean) tag : null;
            view.savedWeight = view.getSelectedWeight();
        }
        view.setKgUnit(!view.isWeightInKg());
        view.updateWeightDisplay(false);
        String unit = AppUtils2.decode("", "");
        if (!view.isWeightInKg()) {
            unit = AppUtils2.decode("", "");
        }
        view.binding.weightTipTv.setText('(' + unit + ')');
        view.notifyBmiChanged();
    }

    // Kg values are limited to 1..250, lb values to 2..551.
    public final void setWeightText(double weight, boolean inKg) {
        // The flag is cleared so the watcher sees the write as coming from the view. A negative
        // value, such as -1 from an empty field, shows the default (65 kg or 140 lb) and sets
        // useDefaultWeight; other out-of-range values are clamped to the nearest limit.
        this.weightTextFromUser = false;
        if (inKg) {
            if (weight < 0.0d) {
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 65).invoke());
                this.useDefaultWeight = true;
                return;
            } else if (weight < 1.0d) {
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 1).invoke());
                return;
            } else if (weight > 250.0d) {
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 250).invoke());
                return;
            } else {
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, weight).invoke());
                return;
            }
        }
        // 551 lb is about 250 kg (250 × 2.2046 ≈ 551.2), so both units share the same upper limit;
        // 2 lb is about 0.9 kg.
        double maxLb = (double) 551;
        if (weight < 0.0d) {
            AppCompatEditText etWeight = this.binding.etWeight;
            Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 140).invoke());
            this.useDefaultWeight = true;
        } else if (weight > maxLb) {
            AppCompatEditText etWeight = this.binding.etWeight;
            Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 551).invoke());
        } else if (weight < 2.0d) {
            AppCompatEditText etWeight = this.binding.etWeight;
            Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 2).invoke());
        } else {
            AppCompatEditText etWeight = this.binding.etWeight;
            Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, weight).invoke());
        }
    }

    /**
     * A missing or non-Boolean tag counts as not cm, meaning feet and inches.
     */
    public final boolean isHeightInCm() {
        return Intrinsics.areEqual(this.binding.heightTipTv.getTag(), (Object) true);
    }

    /**
     * Throws if bmiBean was never assigned, instead of returning false.
     */
    public final boolean isBeanSaved() {
        BMIDataBean bMIDataBean = this.bmiBean;
        if (bMIDataBean != null) {
            return bMIDataBean.getId() != null;
        }
        Intrinsics.throwUninitializedPropertyAccessException(AppUtils2.decode("", ""));
        throw null;
    }

    /**
     * As with height, any tag other than true means lb.
     */
    public final boolean isWeightInKg() {
        return Intrinsics.areEqual(this.binding.weightTipTv.getTag(), (Object) true);
    }

    /**
     * Shows the field set for the current unit and fills it. With useDefaultHeight set it writes
     * the defaults whatever skipConvert is. Otherwise skipConvert true leaves the text alone, and
     * false converts the value from the previous unit's fields.
     */
    public final void updateHeightDisplay(boolean skipConvert) {
        boolean inFeet = !isHeightInCm();
        View heightClFt = this.binding.heightClFt;
        Intrinsics.checkNotNullExpressionValue(heightClFt, AppUtils2.decode("", ""));
        // INVISIBLE rather than GONE keeps the space of the hidden fields in the layout.
        heightClFt.setVisibility(!inFeet ? View.INVISIBLE : View.VISIBLE);
        View heightClIn = this.binding.heightClIn;
        Intrinsics.checkNotNullExpressionValue(heightClIn, AppUtils2.decode("", ""));
        heightClIn.setVisibility(!inFeet ? View.INVISIBLE : View.VISIBLE);
        View heightClCm = this.binding.heightClCm;
        Intrinsics.checkNotNullExpressionValue(heightClCm, AppUtils2.decode("", ""));
        heightClCm.setVisibility(!inFeet ? View.VISIBLE : View.INVISIBLE);
        if (this.useDefaultHeight) {
            this.heightTextFromUser = false;
            this.heightSubTextFromUser = false;
            if (inFeet) {
                EditText etHeightFt = this.binding.etHeightFt;
                Intrinsics.checkNotNullExpressionValue(etHeightFt, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightFt, AppUtils2.decode("", ""));
                EditText etHeightIn = this.binding.etHeightIn;
                Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightIn, AppUtils2.decode("", ""));
                return;
            }
            EditText etHeightCm = this.binding.etHeightCm;
            Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, 170).invoke());
        } else if (!skipConvert) {
            // The argument is the inverse of the current unit, so this reads the fields of the
            // unit being left: the cm field when now in feet, or feet and inches as total inches
            // when now in cm.
            double heightValue = getHeightValue(inFeet);
            // Converts unless a value was captured and the current tag equals the captured one,
            // meaning the user is back on the starting unit. Example: 170 cm to feet gives 170 /
            // 2.54 ≈ 66.93 in, which setHeightText shows as 5 ft 7 in.
            if ((this.savedHeight == 0.0d ? 1 : 0) != 0 || !Intrinsics.areEqual((Object) this.savedHeightUnitTag, this.binding.heightTipTv.getTag())) {
                setHeightText(inFeet ? heightValue / 2.54d : heightValue * 2.54d, !inFeet);
            } else {
                setHeightText(this.savedHeight, !inFeet);
            }
        }
    }

    /**
     * Same scheme as height. With useDefaultWeight set it writes 140 lb or 65 kg; otherwise it
     * converts unless skipConvert is true.
     */
    public final void updateWeightDisplay(boolean skipConvert) {
        boolean inLb = !isWeightInKg();
        if (this.useDefaultWeight) {
            this.weightTextFromUser = false;
            AppCompatEditText etWeight = this.binding.etWeight;
            Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, inLb ? 140 : 65).invoke());
        } else if (!skipConvert) {
            // selectedWeight is still in the previous unit. It is multiplied by 2.2046226 when now
            // in lb and by 0.45359237 when now in kg.
            double selectedWeight = getSelectedWeight();
            if ((this.savedWeight == 0.0d ? 1 : 0) != 0 || !Intrinsics.areEqual((Object) this.savedWeightUnitTag, this.binding.weightTipTv.getTag())) {
                setWeightText(selectedWeight * (inLb ? 2.2046226218487757d : 0.45359237d), !inLb);
            } else {
                setWeightText(this.savedWeight, !inLb);
            }
        }
    }

    public final Function1<Float, Unit> getOnBmiResult() {
        return (Function1<Float, Unit>) this.onBmiResult;
    }

    public final Function0<Unit> getOnCheckChangeListener() {
        return this.onCheckChangeListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClickDebounceKt.setDebouncedClickListenerWithInterval(this.binding.weightLayer, 200L, new WeightLayerClick(this));
        ClickDebounceKt.setDebouncedClickListenerWithInterval(this.binding.heightLayer, 200L, new HeightLayerClick(this));
        this.binding.etWeight.setOnFocusChangeListener(new WeightFocusListener(this, 0));
        this.binding.etHeightCm.setOnFocusChangeListener(new HeightCmFocusListener(this));
        this.binding.etHeightFt.setOnFocusChangeListener(new HeightFtFocusListener(this));
        this.binding.etHeightIn.setOnFocusChangeListener(new HeightInFocusListener(this));
        // The length filter caps the weight text at 6 characters, enough for values such as 250.00
        // or 551.00; the cm field is capped at 5 characters.
        this.binding.etWeight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2, 3, false), new InputFilter.LengthFilter(6)});
        AppCompatEditText etWeight = this.binding.etWeight;
        Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
        etWeight.addTextChangedListener(new WeightTextWatcher(this));
        this.binding.etHeightCm.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1, 3, false), new InputFilter.LengthFilter(5)});
        EditText etHeightCm = this.binding.etHeightCm;
        Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
        etHeightCm.addTextChangedListener(new HeightCmTextWatcher(this));
        EditText etHeightFt = this.binding.etHeightFt;
        Intrinsics.checkNotNullExpressionValue(etHeightFt, AppUtils2.decode("", ""));
        etHeightFt.addTextChangedListener(new HeightFtTextWatcher(this));
        EditText etHeightIn = this.binding.etHeightIn;
        Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
        etHeightIn.addTextChangedListener(new HeightInTextWatcher(this));
        // The first-record flag is cleared as soon as any non-deleted record exists, so only an
        // empty history takes the settings-only path below.
        BmiPreferences bmiPrefs = BmiPreferences.INSTANCE;
        if (bmiPrefs.isFirstRecord()) {
            BMIDataBeanDao dao = BmiRepository.INSTANCE.daoSession().bMIDataBeanDao;
            Objects.requireNonNull(dao);
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where(BMIDataBeanDao.Properties.IsDeleted.eq(Boolean.FALSE));
            if ((queryBuilder.count() != 0L ? 1 : 0) != 0) {
                bmiPrefs.setFirstRecord(false);
            }
        }
        // First record: units come from the app-wide settings (weight value 1 means kg, height
        // value 0 means cm), and the values come from defaults or from converting the current
        // field text.
        if (bmiPrefs.isFirstRecord()) {
            GlobalSettings unitPrefs = GlobalSettings.INSTANCE;
            setKgUnit(unitPrefs.getWeightUnitValue() == 1);
            setCmUnit(unitPrefs.getHeightUnitValue() != 0 ? false : true);
            updateWeightDisplay(false);
            updateHeightDisplay(false);
        } else {
            // Otherwise the units come from the saved bean when it has an id, and from the
            // settings when it does not.
            boolean inKg = false;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean = this.bmiBean;
                if (bMIDataBean == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(AppUtils2.decode("", ""));
                    throw null;
                } else if (bMIDataBean.getWeightUnit() == 1) {
                    inKg = true;
                }
            } else if (GlobalSettings.INSTANCE.getWeightUnitValue() == 1) {
                inKg = true;
            }
            setKgUnit(inKg);
            boolean inCm = false;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean2 = this.bmiBean;
                if (bMIDataBean2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(AppUtils2.decode("", ""));
                    throw null;
                } else if (bMIDataBean2.getHeightUnit() == 0) {
                    inCm = true;
                }
            } else if (GlobalSettings.INSTANCE.getHeightUnitValue() == 0) {
                inCm = true;
            }
            setCmUnit(inCm);
            // With skipConvert true these calls only set visibility and any defaults; the real
            // values are written just below.
            updateWeightDisplay(true);
            updateHeightDisplay(true);
            Number number;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean3 = this.bmiBean;
                if (bMIDataBean3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(AppUtils2.decode("", ""));
                    throw null;
                }
                // The preference weight is treated as lb: multiplied by 0.45359237 when showing
                // kg, taken as is in lb. A stored 0 means none was stored and gives 65 kg or 140
                // lb.
                number = bMIDataBean3.getWeight();
            } else if (isWeightInKg()) {
                float storedWeight = BmiPreferences.INSTANCE.getStoredWeight();
                number = Double.valueOf(storedWeight == 0.0f ? 65.0d : storedWeight * 0.45359237d);
            } else {
                float storedWeight = BmiPreferences.INSTANCE.getStoredWeight();
                // Going through the float's decimal string avoids widening noise, so 140.1f
                // becomes 140.1 rather than a value like 140.10000610351562.
                number = Double.valueOf(storedWeight == 0.0f ? 140.0d : Double.parseDouble(String.valueOf(storedWeight)));
            }
            Intrinsics.checkNotNullExpressionValue(number, AppUtils2.decode("", ""));
            setWeightText(number.doubleValue(), isWeightInKg());
            Number number2;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean4 = this.bmiBean;
                if (bMIDataBean4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(AppUtils2.decode("", ""));
                    throw null;
                }
                // The preference height is treated as cm: taken as is in cm, divided by 2.54 into
                // inches otherwise. A stored 0 gives 170 cm, or 7.0, which is under 12 and so
                // takes setHeightText's under-12 branch.
                number2 = bMIDataBean4.getHeight();
            } else if (isHeightInCm()) {
                float storedHeight = BmiPreferences.INSTANCE.getStoredHeight();
                number2 = Double.valueOf(storedHeight == 0.0f ? 170.0d : Double.parseDouble(String.valueOf(storedHeight)));
            } else {
                float storedHeight = BmiPreferences.INSTANCE.getStoredHeight();
                number2 = Double.valueOf(storedHeight == 0.0f ? 7.0d : storedHeight / 2.54d);
            }
            Intrinsics.checkNotNullExpressionValue(number2, AppUtils2.decode("", ""));
            setHeightText(number2.doubleValue(), isHeightInCm());
        }
        // The labels are set after the values, from the final tags.
        StringBuilder weightUnitText = new StringBuilder().append('(');
        String weightUnit = isWeightInKg() ? AppUtils2.decode("", "") : AppUtils2.decode("", "");
        this.binding.weightTipTv.setText(weightUnitText.append(weightUnit).append(')').toString());
        StringBuilder heightUnitText = new StringBuilder().append('(');
        String heightUnit = isHeightInCm() ? AppUtils2.decode("", "") : AppUtils2.decode("", "");
        this.binding.heightTipTv.setText(heightUnitText.append(heightUnit).append(')').toString());
        // In right-to-left layouts the four fields are aligned to the start edge and centered
        // vertically.
        if (RtlUtils.isRtl()) {
            this.binding.etWeight.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            this.binding.etHeightCm.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            this.binding.etHeightFt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            this.binding.etHeightIn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        // Reports the BMI of the values just shown. This needs bmiBean whenever onBmiResult is
        // set.
        notifyBmiChanged();
    }

    /**
     * Colors the four input fields and the feet and inch unit labels; the weight and height tip
     * labels keep their color.
     */
    public final void setEdittextColor(int color) {
        this.binding.etWeight.setTextColor(color);
        this.binding.tvUnitFt.setTextColor(color);
        this.binding.etHeightFt.setTextColor(color);
        this.binding.etHeightIn.setTextColor(color);
        this.binding.tvUnitIn.setTextColor(color);
        this.binding.etHeightCm.setTextColor(color);
    }

    public final void setOnBmiResult(Function1<? super Float, Unit> listener) {
        this.onBmiResult = listener;
    }

    public final void setOnCheckChangeListener(Function0<Unit> listener) {
        this.onCheckChangeListener = listener;
    }

    /**
     * getBmi recomputes the BMI from the fields and also updates bmiBean before the callback
     * receives it.
     */
    public final void notifyBmiChanged() {
        Function1<? super Float, Unit> callback = this.onBmiResult;
        if (callback != null) {
            callback.invoke(Float.valueOf(getBmi()));
        }
    }

    // Clamps the height to 30..250 cm or 1..8 ft 11 in (at most 8 ft 2 in) and shows a toast when corrected.
    public final void validateHeight() {
        if (isHeightInCm()) {
            boolean corrected;
            // The checks run in the order above 250, below 0, below 30, so an empty field (-1)
            // hits the below-0 case. It gets the default 170 with useDefaultHeight set, not the
            // minimum of 30.
            double heightValue = getHeightValue(isHeightInCm());
            if (heightValue > 250.0d) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, 250).invoke());
                corrected = true;
            } else if (heightValue < 0.0d) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, 170).invoke());
                this.useDefaultHeight = true;
                corrected = true;
            } else if (heightValue < 30.0d) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, 30).invoke());
                corrected = true;
            } else {
                // Reached only when the field parsed to at least 30, so parseDouble here cannot
                // fail. The text is rewritten through DecimalFormatter(1, …) and no toast is
                // shown.
                String text = this.binding.etHeightCm.getText().toString();
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(1, Double.parseDouble(text)).invoke());
                corrected = false;
            }
            // The toast needs an Activity context and a null context throws. A failure inside the
            // toast call is only logged, so validation still completes.
            if (corrected) {
                Context context = getContext();
                if (context != null) {
                    Activity activity = (Activity) context;
                    String string = getContext().getString(R.string.valid_height_required,
                            new DecimalFormatter(0, Integer.valueOf(30)).invoke() + AppUtils2.decode("", "")
                                    + new DecimalFormatter(0, Integer.valueOf(250)).invoke() + AppUtils2.decode("", ""));
                    try {
                        Pudding.show(Pudding.Builder.INSTANCE.createFromActivity(activity, new ToastConfigurator(R.drawable.icon_toast_notice, activity, null, string)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    throw new NullPointerException(AppUtils2.decode("", ""));
                }
            }
        } else {
            // Empty feet parse as -1, which leads to the default case (5 ft with useDefaultHeight
            // set); empty inches parse as 0.
            Integer feetValue = StringsKt.toIntOrNull(this.binding.etHeightFt.getText().toString());
            int feet = feetValue == null ? -1 : feetValue.intValue();
            Integer inchValue = StringsKt.toIntOrNull(this.binding.etHeightIn.getText().toString());
            int inches = inchValue == null ? 0 : inchValue.intValue();
            boolean corrected = true;
            int newFeet;
            // Feet below 0 become 5, 0 becomes 1, and above 8 becomes 8. Values from 1 to 8 are
            // kept and do not count as a correction.
            if (feet < 0) {
                this.useDefaultHeight = true;
                newFeet = 5;
            } else if (feet > 8) {
                newFeet = 8;
            } else if (feet >= 1) {
                newFeet = feet;
                corrected = false;
            } else {
                newFeet = 1;
            }
            // Inches over 11 become 11. With 8 ft, inches over 2 become 2, because 8 ft 2 in is
            // the maximum. Example: 9 ft 5 in becomes 8 ft, then 5 > 2 gives 8 ft 2 in, and a
            // toast is shown.
            int newInches = 11;
            if (inches > 11) {
                corrected = true;
            } else if (newFeet == 8 && inches > 2) {
                corrected = true;
                newInches = 2;
            } else {
                // For in-range inches, an empty field is filled with the fixed text, and text that
                // starts with the given prefix is rewritten as the bare integer. Neither case
                // counts as a correction.
                if (inchValue == null) {
                    this.heightTextFromUser = false;
                    this.heightSubTextFromUser = false;
                    EditText etHeightIn = this.binding.etHeightIn;
                    Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
                    ViewUtilsKt.setTextAndCursorEnd(etHeightIn, AppUtils2.decode("", ""));
                } else if (StringsKt.startsWith(this.binding.etHeightIn.getText().toString(), AppUtils2.decode("", ""), false)) {
                    this.heightTextFromUser = false;
                    this.heightSubTextFromUser = false;
                    EditText etHeightIn = this.binding.etHeightIn;
                    Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
                    ViewUtilsKt.setTextAndCursorEnd(etHeightIn, String.valueOf(inches));
                }
                newInches = inches;
            }
            if (corrected) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                // Only fields whose value changed are rewritten, so an in-range field keeps its
                // text.
                if (newFeet != feet) {
                    EditText etHeightFt = this.binding.etHeightFt;
                    Intrinsics.checkNotNullExpressionValue(etHeightFt, AppUtils2.decode("", ""));
                    ViewUtilsKt.setTextAndCursorEnd(etHeightFt, String.valueOf(newFeet));
                }
                if (newInches != inches) {
                    EditText etHeightIn = this.binding.etHeightIn;
                    Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
                    ViewUtilsKt.setTextAndCursorEnd(etHeightIn, String.valueOf(newInches));
                }
                Context context2 = getContext();
                if (context2 != null) {
                    Activity activity2 = (Activity) context2;
                    // The feet/inches message passes one fixed argument, while the cm message is
                    // built from the 30 and 250 limits.
                    String string2 = getContext().getString(R.string.valid_height_required, AppUtils2.decode("", ""));
                    try {
                        Pudding.show(Pudding.Builder.INSTANCE.createFromActivity(activity2, new ToastConfigurator(R.drawable.icon_toast_notice, activity2, null, string2)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    throw new NullPointerException(AppUtils2.decode("", ""));
                }
            }
        }
    }

    /**
     * Clamps the weight field: kg to 1..250 and lb to 2..551. A negative value, including -1 from
     * an empty or unparsable field, shows 65 kg or 140 lb and sets useDefaultWeight. An in-range
     * value is only reformatted by roundWeightText and returns before any toast; a correction
     * shows a toast on the Activity context, filled by KgWeightToast or LbWeightToast.
     */
    public final void validateWeight() {
        boolean corrected;
        double selectedWeight = getSelectedWeight();
        if (isWeightInKg()) {
            if (selectedWeight > 250.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 250).invoke());
                corrected = true;
            } else if (selectedWeight < 0.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 65).invoke());
                this.useDefaultWeight = true;
                corrected = true;
            } else if (selectedWeight < 1.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 1).invoke());
                corrected = true;
            } else {
                roundWeightText();
                return;
            }
            if (corrected) {
                Context context = getContext();
                if (context != null) {
                    Pudding.show(Pudding.Builder.INSTANCE.createFromActivity((Activity) context, KgWeightToast.INSTANCE));
                } else {
                    throw new NullPointerException(AppUtils2.decode("", ""));
                }
            }
        } else {
            if (selectedWeight > 551.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 551).invoke());
                corrected = true;
            } else if (selectedWeight < 0.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 140).invoke());
                this.useDefaultWeight = true;
                corrected = true;
            } else if (selectedWeight < 2.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, 2).invoke());
                corrected = true;
            } else {
                roundWeightText();
                return;
            }

            if (corrected) {
                Context context2 = getContext();
                if (context2 != null) {
                    Pudding.show(Pudding.Builder.INSTANCE.createFromActivity((Activity) context2, LbWeightToast.INSTANCE));
                } else {
                    throw new NullPointerException(AppUtils2.decode("", ""));
                }
            }
        }
    }

    /**
     * Rewrites the weight through DecimalFormatter(2, …) as a write by the view. The text must
     * parse as a number or parseDouble throws; validateWeight calls this only after the field
     * parsed to at least 1 kg or 2 lb.
     */
    public final void roundWeightText() {
        String text = String.valueOf(this.binding.etWeight.getText());
        this.weightTextFromUser = false;
        AppCompatEditText etWeight = this.binding.etWeight;
        Intrinsics.checkNotNullExpressionValue(etWeight, AppUtils2.decode("", ""));
        ViewUtilsKt.setTextAndCursorEnd(etWeight, new DecimalFormatter(2, Double.parseDouble(text)).invoke());
    }

    // Returns the height in cm, or in total inches when not in cm; negative when the input is empty.
    public final double getHeightValue(boolean inCm) {
        if (inCm) {
            Double cm = StringsKt.toDoubleOrNull(this.binding.etHeightCm.getText().toString());
            return cm == null ? -1.0d : cm.doubleValue();
        }
        Integer feetValue = StringsKt.toIntOrNull(this.binding.etHeightFt.getText().toString());
        // A missing feet value of -100 makes the total -1200 plus inches, which is negative for
        // any inch value under 1200. Example: 5 ft 7 in gives 5 × 12 + 7 = 67.
        int feet = feetValue == null ? -100 : feetValue.intValue();
        Integer inchValue = StringsKt.toIntOrNull(this.binding.etHeightIn.getText().toString());
        int inches;
        if (inchValue == null) {
            inches = 0;
        } else {
            inches = inchValue.intValue();
        }
        return ((double) (feet * 12)) * 1.0d + inches;
    }

    /**
     * Writes a height after clearing both height flags. The range checks use the value after a
     * DecimalFormatter(0, …) round trip, while the feet/inches split rounds the raw height with
     * roundToInt. In inches, the accepted range 12..98 runs from 1 ft 0 in to 8 ft 2 in; outside
     * it both fields get fixed texts, and a negative value also sets useDefaultHeight.
     */
    public final void setHeightText(double height, boolean inCm) {
        String formatted = new DecimalFormatter(0, height).invoke();

        double parseDouble = Double.parseDouble(formatted);
        this.heightTextFromUser = false;
        this.heightSubTextFromUser = false;
        if (inCm) {
            // In cm, a negative value shows the default 170 and sets useDefaultHeight; other
            // values are clamped to 30..250, so 254 becomes 250.
            if (parseDouble < 0.0d) {
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, 170).invoke());
                this.useDefaultHeight = true;
            } else if (parseDouble > 250.0d) {
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, 250).invoke());
            } else if (parseDouble < 30.0d) {
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, 30).invoke());
            } else {
                EditText etHeightCm = this.binding.etHeightCm;
                Intrinsics.checkNotNullExpressionValue(etHeightCm, AppUtils2.decode("", ""));
                ViewUtilsKt.setTextAndCursorEnd(etHeightCm, new DecimalFormatter(0, parseDouble).invoke());
            }
        } else if (parseDouble < 0.0d) {
            EditText etHeightFt = this.binding.etHeightFt;
            Intrinsics.checkNotNullExpressionValue(etHeightFt, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightFt, AppUtils2.decode("", ""));
            EditText etHeightIn = this.binding.etHeightIn;
            Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightIn, AppUtils2.decode("", ""));
            this.useDefaultHeight = true;
        } else if (parseDouble > 98.0d) {
            EditText etHeightFt = this.binding.etHeightFt;
            Intrinsics.checkNotNullExpressionValue(etHeightFt, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightFt, AppUtils2.decode("", ""));
            EditText etHeightIn = this.binding.etHeightIn;
            Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightIn, AppUtils2.decode("", ""));
        } else if (parseDouble < 12.0d) {
            EditText etHeightFt = this.binding.etHeightFt;
            Intrinsics.checkNotNullExpressionValue(etHeightFt, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightFt, AppUtils2.decode("", ""));
            EditText etHeightIn = this.binding.etHeightIn;
            Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightIn, AppUtils2.decode("", ""));
        } else {
            // Example: 70.4 in rounds to 70, giving 5 ft (70 / 12) and 10 in (70 % 12).
            EditText etHeightFt = this.binding.etHeightFt;
            Intrinsics.checkNotNullExpressionValue(etHeightFt, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightFt, String.valueOf(MathKt.roundToInt(height) / 12));
            EditText etHeightIn = this.binding.etHeightIn;
            Intrinsics.checkNotNullExpressionValue(etHeightIn, AppUtils2.decode("", ""));
            ViewUtilsKt.setTextAndCursorEnd(etHeightIn, String.valueOf(MathKt.roundToInt(height) % 12));
        }
    }

    static {
        // DEFAULT_INT is assigned 0 here, in the static initializer.
        DEFAULT_INT = 0;
        AppUtils2.decode("", "");
        AppUtils2.decode("", "");
    }

    public static final int DEFAULT_INT;
}
