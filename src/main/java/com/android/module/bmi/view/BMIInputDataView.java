package com.android.module.bmi.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import c0.f_2;

import calc.BmiCalculator;
import calc.MathUtils;

import click.ClickExt;

import com.android.module.bmi.db.BMIDataBean;
import com.android.module.bmi.db.gen.BMIDataBeanDao;
import com.brinevo.pudding.Pudding;

import common.BodyDataStore;
import common.StringCipher;

import database.BmiDatabase;

import databinding.LayoutBmiInputBinding;

import di.l_2;

import filter.DecimalInputFilter;

import format.NumberFormats;
import format.RtlUtils;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import java.util.Objects;

import k6.c_2;

import li.h;
import li.i_2;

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

import prefs.BmiPrefs;

import sh.m_2;

import units.UnitPrefs;

import views.EditTextExt;

public final class BMIInputDataView extends ConstraintLayout {
    // Set when the stored weight/height was missing or invalid, so defaults are shown.
    public boolean useDefaultWeight;
    public boolean useDefaultHeight;
    // Cleared before the view changes the text itself, so the text watchers can tell user input apart.
    public boolean weightTextFromUser;
    public boolean heightTextFromUser;
    public boolean heightSubTextFromUser;
    // Unit and value captured at the first unit switch, restored when switching back.
    public Boolean savedHeightUnitTag;
    public Boolean savedWeightUnitTag;
    public double savedHeight;
    public double savedWeight;
    public final LayoutBmiInputBinding binding;
    public BMIDataBean bmiBean;
    public di.a_2<m_2> onCheckChangeListener;

    public l_2<? super Float, m_2> onBmiResult;

    public BMIInputDataView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        c_2.j(context, StringCipher.decode("", ""));
        LayoutInflater.from(context).inflate(R.layout.layout_bmi_input, this);
        int missingId = R.id.etHeightCm;
        EditText etHeightCm = (EditText) f_2.g(this, R.id.etHeightCm);
        if (etHeightCm != null) {
            missingId = R.id.etHeightFt;
            EditText etHeightFt = (EditText) f_2.g(this, R.id.etHeightFt);
            if (etHeightFt != null) {
                missingId = R.id.etHeightIn;
                EditText etHeightIn = (EditText) f_2.g(this, R.id.etHeightIn);
                if (etHeightIn != null) {
                    missingId = R.id.etWeight;
                    AppCompatEditText etWeight = (AppCompatEditText) f_2.g(this, R.id.etWeight);
                    if (etWeight != null) {
                        missingId = R.id.height_cl_cm;
                        EditTextContainer heightClCm = (EditTextContainer) f_2.g(this, R.id.height_cl_cm);
                        if (heightClCm != null) {
                            missingId = R.id.height_cl_ft;
                            EditTextContainer heightClFt = (EditTextContainer) f_2.g(this, R.id.height_cl_ft);
                            if (heightClFt != null) {
                                missingId = R.id.height_cl_in;
                                EditTextContainer heightClIn = (EditTextContainer) f_2.g(this, R.id.height_cl_in);
                                if (heightClIn != null) {
                                    missingId = R.id.height_layer;
                                    Layer heightLayer = (Layer) f_2.g(this, R.id.height_layer);
                                    if (heightLayer != null) {
                                        missingId = R.id.height_tip_title;
                                        AppCompatTextView heightTipTitle = (AppCompatTextView) f_2.g(this, R.id.height_tip_title);
                                        if (heightTipTitle != null) {
                                            missingId = R.id.height_tip_tv;
                                            AppCompatTextView heightTipTv = (AppCompatTextView) f_2.g(this, R.id.height_tip_tv);
                                            if (heightTipTv != null) {
                                                missingId = R.id.separator;
                                                View separator = f_2.g(this, R.id.separator);
                                                if (separator != null) {
                                                    missingId = R.id.tvUnitFt;
                                                    TextView tvUnitFt = (TextView) f_2.g(this, R.id.tvUnitFt);
                                                    if (tvUnitFt != null) {
                                                        missingId = R.id.tvUnitIn;
                                                        TextView tvUnitIn = (TextView) f_2.g(this, R.id.tvUnitIn);
                                                        if (tvUnitIn != null) {
                                                            missingId = R.id.weight_cl;
                                                            EditTextContainer weightCl = (EditTextContainer) f_2.g(this, R.id.weight_cl);
                                                            if (weightCl != null) {
                                                                missingId = R.id.weight_layer;
                                                                Layer weightLayer = (Layer) f_2.g(this, R.id.weight_layer);
                                                                if (weightLayer != null) {
                                                                    missingId = R.id.weight_tip_title;
                                                                    AppCompatTextView weightTipTitle = (AppCompatTextView) f_2.g(this, R.id.weight_tip_title);
                                                                    if (weightTipTitle != null) {
                                                                        missingId = R.id.weight_tip_tv;
                                                                        AppCompatTextView weightTipTv = (AppCompatTextView) f_2.g(this, R.id.weight_tip_tv);
                                                                        if (weightTipTv != null) {
                                                                            LayoutBmiInputBinding inputBinding = new LayoutBmiInputBinding(this, etHeightCm, etHeightFt, etHeightIn, etWeight, heightClCm, heightClFt, heightClIn, heightLayer, heightTipTitle,
                                                                                    heightTipTv, separator, tvUnitFt, tvUnitIn, weightCl, weightLayer, weightTipTitle, weightTipTv);
                                                                            StringCipher.decode("", "");
                                                                            this.binding = inputBinding;
                                                                            this.useDefaultWeight = BodyDataStore.getStoredWeight() == 0.0f;
                                                                            this.useDefaultHeight = BodyDataStore.getStoredHeight() == 0.0f;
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
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException(StringCipher.decode("", "").concat(resourceName));
    }

    private final float getBmi() {
        BMIDataBean bMIDataBean = this.bmiBean;
        if (bMIDataBean == null) {
            c_2.r(StringCipher.decode("", ""));
            throw null;
        }
        if (isWeightInKg()) {
            bMIDataBean.setWeightUnit(1);
        } else {
            bMIDataBean.setWeightUnit(0);
        }
        bMIDataBean.setWeight(Double.valueOf(getSelectedWeight()));
        bMIDataBean.setHeight(Double.valueOf(getHeightValue(isHeightInCm())));
        if (isHeightInCm()) {
            bMIDataBean.setHeightUnit(0);
        } else {
            bMIDataBean.setHeightUnit(3);
        }
        bMIDataBean.setBmi(Float.valueOf(BmiCalculator.calculateBmi(bMIDataBean)));
        Number number = bMIDataBean.getBmi();
        c_2.i(number, StringCipher.decode("", ""));
        return number.floatValue();
    }

    private final double getSelectedWeight() {
        Double weight = h.B(String.valueOf(this.binding.etWeight.getText()));
        return weight == null ? -1.0d : weight.doubleValue();
    }

    public static final void toggleHeightUnit(BMIInputDataView view) {
        if (view.isHeightInCm() && view.binding.etHeightCm.isFocused()) {
            view.binding.etHeightFt.requestFocus();
        } else if (!view.isHeightInCm() && (view.binding.etHeightFt.isFocused() || view.binding.etHeightIn.isFocused())) {
            view.binding.etHeightCm.requestFocus();
        }
        if (view.savedHeight == 0.0d) {
            Object tag = view.binding.heightTipTv.getTag();
            view.savedHeightUnitTag = tag instanceof Boolean ? (Boolean) tag : null;
            view.savedHeight = view.getHeightValue(view.isHeightInCm());
        }
        view.setCmUnit(!view.isHeightInCm());
        view.updateHeightDisplay(false);
        String unit = StringCipher.decode("", "");
        if (!view.isHeightInCm()) {
            unit = StringCipher.decode("", "");
        }
        view.binding.heightTipTv.setText('(' + unit + ')');
        view.notifyBmiChanged();
    }

    // The unit flags are kept as tags on the unit labels.
    private final void setCmUnit(boolean inCm) {
        this.binding.heightTipTv.setTag(Boolean.valueOf(inCm));
    }

    private final void setKgUnit(boolean inKg) {
        this.binding.weightTipTv.setTag(Boolean.valueOf(inKg));
    }

    public static final void toggleWeightUnit(BMIInputDataView view) {
        if (view.savedWeight == 0.0d) {
            Object tag = view.binding.weightTipTv.getTag();
            view.savedWeightUnitTag = tag instanceof Boolean ? (Boolean) tag : null;
            view.savedWeight = view.getSelectedWeight();
        }
        view.setKgUnit(!view.isWeightInKg());
        view.updateWeightDisplay(false);
        String unit = StringCipher.decode("", "");
        if (!view.isWeightInKg()) {
            unit = StringCipher.decode("", "");
        }
        view.binding.weightTipTv.setText('(' + unit + ')');
        view.notifyBmiChanged();
    }

    // Kg values are limited to 1..250, lb values to 2..551.
    public final void setWeightText(double weight, boolean inKg) {
        this.weightTextFromUser = false;
        if (inKg) {
            if (weight < 0.0d) {
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(65, 2));
                this.useDefaultWeight = true;
                return;
            } else if (weight < 1.0d) {
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(1, 2));
                return;
            } else if (weight > 250.0d) {
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(250, 2));
                return;
            } else {
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(weight, 2));
                return;
            }
        }
        double maxLb = (double) 551;
        if (weight < 0.0d) {
            AppCompatEditText etWeight = this.binding.etWeight;
            c_2.i(etWeight, StringCipher.decode("", ""));
            EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(140, 2));
            this.useDefaultWeight = true;
        } else if (weight > maxLb) {
            AppCompatEditText etWeight = this.binding.etWeight;
            c_2.i(etWeight, StringCipher.decode("", ""));
            EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(551, 2));
        } else if (weight < 2.0d) {
            AppCompatEditText etWeight = this.binding.etWeight;
            c_2.i(etWeight, StringCipher.decode("", ""));
            EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(2, 2));
        } else {
            AppCompatEditText etWeight = this.binding.etWeight;
            c_2.i(etWeight, StringCipher.decode("", ""));
            EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(weight, 2));
        }
    }

    public final boolean isHeightInCm() {
        return c_2.e(this.binding.heightTipTv.getTag(), (Object) true);
    }

    public final boolean isBeanSaved() {
        BMIDataBean bMIDataBean = this.bmiBean;
        if (bMIDataBean != null) {
            return bMIDataBean.getId() != null;
        }
        c_2.r(StringCipher.decode("", ""));
        throw null;
    }

    public final boolean isWeightInKg() {
        return c_2.e(this.binding.weightTipTv.getTag(), (Object) true);
    }

    public final void updateHeightDisplay(boolean skipConvert) {
        boolean inFeet = !isHeightInCm();
        View heightClFt = this.binding.heightClFt;
        c_2.i(heightClFt, StringCipher.decode("", ""));
        heightClFt.setVisibility(!inFeet ? 4 : 0);
        View heightClIn = this.binding.heightClIn;
        c_2.i(heightClIn, StringCipher.decode("", ""));
        heightClIn.setVisibility(!inFeet ? 4 : 0);
        View heightClCm = this.binding.heightClCm;
        c_2.i(heightClCm, StringCipher.decode("", ""));
        heightClCm.setVisibility(!inFeet ? 0 : 4);
        if (this.useDefaultHeight) {
            this.heightTextFromUser = false;
            this.heightSubTextFromUser = false;
            if (inFeet) {
                EditText etHeightFt = this.binding.etHeightFt;
                c_2.i(etHeightFt, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightFt, StringCipher.decode("", ""));
                EditText etHeightIn = this.binding.etHeightIn;
                c_2.i(etHeightIn, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightIn, StringCipher.decode("", ""));
                return;
            }
            EditText etHeightCm = this.binding.etHeightCm;
            c_2.i(etHeightCm, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(170, 0, 1));
        } else if (!skipConvert) {
            double heightValue = getHeightValue(inFeet);
            if ((this.savedHeight == 0.0d ? 1 : 0) != 0 || !c_2.e((Object) this.savedHeightUnitTag, this.binding.heightTipTv.getTag())) {
                setHeightText(inFeet ? heightValue / 2.54d : heightValue * 2.54d, !inFeet);
            } else {
                setHeightText(this.savedHeight, !inFeet);
            }
        }
    }

    public final void updateWeightDisplay(boolean skipConvert) {
        boolean inLb = !isWeightInKg();
        if (this.useDefaultWeight) {
            this.weightTextFromUser = false;
            AppCompatEditText etWeight = this.binding.etWeight;
            c_2.i(etWeight, StringCipher.decode("", ""));
            EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(inLb ? 140 : 65, 2));
        } else if (!skipConvert) {
            double selectedWeight = getSelectedWeight();
            if ((this.savedWeight == 0.0d ? 1 : 0) != 0 || !c_2.e((Object) this.savedWeightUnitTag, this.binding.weightTipTv.getTag())) {
                setWeightText(selectedWeight * (inLb ? 2.2046226218487757d : 0.45359237d), !inLb);
            } else {
                setWeightText(this.savedWeight, !inLb);
            }
        }
    }

    public final l_2<Float, m_2> getOnBmiResult() {
        return (l_2<Float, m_2>) this.onBmiResult;
    }

    public final di.a_2<m_2> getOnCheckChangeListener() {
        return this.onCheckChangeListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClickExt.setOnThrottledClick(this.binding.weightLayer, 200L, new WeightLayerClick(this));
        ClickExt.setOnThrottledClick(this.binding.heightLayer, 200L, new HeightLayerClick(this));
        this.binding.etWeight.setOnFocusChangeListener(new WeightFocusListener(this, 0));
        this.binding.etHeightCm.setOnFocusChangeListener(new HeightCmFocusListener(this));
        this.binding.etHeightFt.setOnFocusChangeListener(new HeightFtFocusListener(this));
        this.binding.etHeightIn.setOnFocusChangeListener(new HeightInFocusListener(this));
        this.binding.etWeight.setFilters(new InputFilter[]{new DecimalInputFilter(0.0d, 2, false, null, null, 29), new InputFilter.LengthFilter(6)});
        AppCompatEditText etWeight = this.binding.etWeight;
        c_2.i(etWeight, StringCipher.decode("", ""));
        etWeight.addTextChangedListener(new WeightTextWatcher(this));
        this.binding.etHeightCm.setFilters(new InputFilter[]{new DecimalInputFilter(0.0d, 1, false, null, null, 29), new InputFilter.LengthFilter(5)});
        EditText etHeightCm = this.binding.etHeightCm;
        c_2.i(etHeightCm, StringCipher.decode("", ""));
        etHeightCm.addTextChangedListener(new HeightCmTextWatcher(this));
        EditText etHeightFt = this.binding.etHeightFt;
        c_2.i(etHeightFt, StringCipher.decode("", ""));
        etHeightFt.addTextChangedListener(new HeightFtTextWatcher(this));
        EditText etHeightIn = this.binding.etHeightIn;
        c_2.i(etHeightIn, StringCipher.decode("", ""));
        etHeightIn.addTextChangedListener(new HeightInTextWatcher(this));
        BmiPrefs bmiPrefs = BmiPrefs.INSTANCE;
        if (bmiPrefs.isFirstRecord()) {
            BMIDataBeanDao dao = BmiDatabase.Companion.getDaoSession().bMIDataBeanDao;
            Objects.requireNonNull(dao);
            dj.g_2 queryBuilder = new dj.g_2(dao);
            queryBuilder.f(BMIDataBeanDao.Properties.IsDeleted.b(Boolean.FALSE));
            if ((queryBuilder.c() != 0L ? 1 : 0) != 0) {
                bmiPrefs.setFirstRecord(false);
            }
        }
        if (bmiPrefs.isFirstRecord()) {
            UnitPrefs unitPrefs = UnitPrefs.INSTANCE;
            setKgUnit(unitPrefs.getWeightUnit() == 1);
            setCmUnit(unitPrefs.getHeightUnit() != 0 ? false : true);
            updateWeightDisplay(false);
            updateHeightDisplay(false);
        } else {
            boolean inKg = false;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean = this.bmiBean;
                if (bMIDataBean == null) {
                    c_2.r(StringCipher.decode("", ""));
                    throw null;
                } else if (bMIDataBean.getWeightUnit() == 1) {
                    inKg = true;
                }
            } else if (UnitPrefs.INSTANCE.getWeightUnit() == 1) {
                inKg = true;
            }
            setKgUnit(inKg);
            boolean inCm = false;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean2 = this.bmiBean;
                if (bMIDataBean2 == null) {
                    c_2.r(StringCipher.decode("", ""));
                    throw null;
                } else if (bMIDataBean2.getHeightUnit() == 0) {
                    inCm = true;
                }
            } else if (UnitPrefs.INSTANCE.getHeightUnit() == 0) {
                inCm = true;
            }
            setCmUnit(inCm);
            updateWeightDisplay(true);
            updateHeightDisplay(true);
            Number number;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean3 = this.bmiBean;
                if (bMIDataBean3 == null) {
                    c_2.r(StringCipher.decode("", ""));
                    throw null;
                }
                number = bMIDataBean3.getWeight();
            } else if (isWeightInKg()) {
                float storedWeight = BodyDataStore.getStoredWeight();
                number = Double.valueOf(storedWeight == 0.0f ? 65.0d : storedWeight * 0.45359237d);
            } else {
                float storedWeight = BodyDataStore.getStoredWeight();
                number = Double.valueOf(storedWeight == 0.0f ? 140.0d : Double.parseDouble(String.valueOf(storedWeight)));
            }
            c_2.i(number, StringCipher.decode("", ""));
            setWeightText(number.doubleValue(), isWeightInKg());
            Number number2;
            if (isBeanSaved()) {
                BMIDataBean bMIDataBean4 = this.bmiBean;
                if (bMIDataBean4 == null) {
                    c_2.r(StringCipher.decode("", ""));
                    throw null;
                }
                number2 = bMIDataBean4.getHeight();
            } else if (isHeightInCm()) {
                float storedHeight = BodyDataStore.getStoredHeight();
                number2 = Double.valueOf(storedHeight == 0.0f ? 170.0d : Double.parseDouble(String.valueOf(storedHeight)));
            } else {
                float storedHeight = BodyDataStore.getStoredHeight();
                number2 = Double.valueOf(storedHeight == 0.0f ? 7.0d : storedHeight / 2.54d);
            }
            c_2.i(number2, StringCipher.decode("", ""));
            setHeightText(number2.doubleValue(), isHeightInCm());
        }
        StringBuilder weightUnitText = androidx.recyclerview.widget.c_2.b('(');
        String weightUnit = isWeightInKg() ? StringCipher.decode("", "") : StringCipher.decode("", "");
        this.binding.weightTipTv.setText(weightUnitText.append(weightUnit).append(')').toString());
        StringBuilder heightUnitText = new StringBuilder().append('(');
        String heightUnit = isHeightInCm() ? StringCipher.decode("", "") : StringCipher.decode("", "");
        this.binding.heightTipTv.setText(heightUnitText.append(heightUnit).append(')').toString());
        if (RtlUtils.isRtl()) {
            // Gravity.START | Gravity.CENTER_VERTICAL
            this.binding.etWeight.setGravity(8388627);
            this.binding.etHeightCm.setGravity(8388627);
            this.binding.etHeightFt.setGravity(8388627);
            this.binding.etHeightIn.setGravity(8388627);
        }
        notifyBmiChanged();
    }

    public final void setEdittextColor(int color) {
        this.binding.etWeight.setTextColor(color);
        this.binding.tvUnitFt.setTextColor(color);
        this.binding.etHeightFt.setTextColor(color);
        this.binding.etHeightIn.setTextColor(color);
        this.binding.tvUnitIn.setTextColor(color);
        this.binding.etHeightCm.setTextColor(color);
    }

    public final void setOnBmiResult(l_2<? super Float, m_2> listener) {
        this.onBmiResult = listener;
    }

    public final void setOnCheckChangeListener(di.a_2<m_2> listener) {
        this.onCheckChangeListener = listener;
    }

    public final void notifyBmiChanged() {
        l_2<? super Float, m_2> callback = this.onBmiResult;
        if (callback != null) {
            callback.invoke(Float.valueOf(getBmi()));
        }
    }

    // Clamps the height to 30..250 cm or 1..8 ft 11 in (at most 8 ft 2 in) and shows a toast when corrected.
    public final void validateHeight() {
        if (isHeightInCm()) {
            boolean corrected;
            double heightValue = getHeightValue(isHeightInCm());
            if (heightValue > 250.0d) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(250, 0, 1));
                corrected = true;
            } else if (heightValue < 0.0d) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(170, 0, 1));
                this.useDefaultHeight = true;
                corrected = true;
            } else if (heightValue < 30.0d) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(30, 0, 1));
                corrected = true;
            } else {
                String text = this.binding.etHeightCm.getText().toString();
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatDecimal(Double.parseDouble(text), 1));
                corrected = false;
            }
            if (corrected) {
                Context context = getContext();
                if (context != null) {
                    Activity activity = (Activity) context;
                    String string = getContext().getString(R.string.valid_height_required,
                            NumberFormats.formatNumber(Integer.valueOf(30), 0, 1) + StringCipher.decode("", "")
                                    + NumberFormats.formatNumber(Integer.valueOf(250), 0, 1) + StringCipher.decode("", ""));
                    try {
                        Pudding.a_2 companion = Pudding.j;
                        Pudding.h(Pudding.a_2.b(activity, new ud.g_2(string, activity, R.drawable.icon_toast_notice, null)), 0L, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    throw new NullPointerException(StringCipher.decode("", ""));
                }
            }
        } else {
            Integer feetValue = h.D(this.binding.etHeightFt.getText().toString());
            int feet = feetValue == null ? -1 : feetValue.intValue();
            Integer inchValue = h.D(this.binding.etHeightIn.getText().toString());
            int inches = inchValue == null ? 0 : inchValue.intValue();
            boolean corrected = true;
            int newFeet;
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
            int newInches = 11;
            if (inches > 11) {
                corrected = true;
            } else if (newFeet == 8 && inches > 2) {
                corrected = true;
                newInches = 2;
            } else {
                if (inchValue == null) {
                    this.heightTextFromUser = false;
                    this.heightSubTextFromUser = false;
                    EditText etHeightIn = this.binding.etHeightIn;
                    c_2.i(etHeightIn, StringCipher.decode("", ""));
                    EditTextExt.updateText(etHeightIn, StringCipher.decode("", ""));
                } else if (i_2.I(this.binding.etHeightIn.getText().toString(), StringCipher.decode("", ""), false, 2)) {
                    this.heightTextFromUser = false;
                    this.heightSubTextFromUser = false;
                    EditText etHeightIn = this.binding.etHeightIn;
                    c_2.i(etHeightIn, StringCipher.decode("", ""));
                    EditTextExt.updateText(etHeightIn, String.valueOf(inches));
                }
                newInches = inches;
            }
            if (corrected) {
                this.heightTextFromUser = false;
                this.heightSubTextFromUser = false;
                if (newFeet != feet) {
                    EditText etHeightFt = this.binding.etHeightFt;
                    c_2.i(etHeightFt, StringCipher.decode("", ""));
                    EditTextExt.updateText(etHeightFt, String.valueOf(newFeet));
                }
                if (newInches != inches) {
                    EditText etHeightIn = this.binding.etHeightIn;
                    c_2.i(etHeightIn, StringCipher.decode("", ""));
                    EditTextExt.updateText(etHeightIn, String.valueOf(newInches));
                }
                Context context2 = getContext();
                if (context2 != null) {
                    Activity activity2 = (Activity) context2;
                    String string2 = getContext().getString(R.string.valid_height_required, StringCipher.decode("", ""));
                    try {
                        Pudding.a_2 companion = Pudding.j;
                        Pudding.h(Pudding.a_2.b(activity2, new ud.g_2(string2, activity2, R.drawable.icon_toast_notice, null)), 0L, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    throw new NullPointerException(StringCipher.decode("", ""));
                }
            }
        }
    }

    public final void validateWeight() {
        boolean corrected;
        double selectedWeight = getSelectedWeight();
        if (isWeightInKg()) {
            if (selectedWeight > 250.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(250, 2));
                corrected = true;
            } else if (selectedWeight < 0.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(65, 2));
                this.useDefaultWeight = true;
                corrected = true;
            } else if (selectedWeight < 1.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(1, 2));
                corrected = true;
            } else {
                roundWeightText();
                return;
            }
            if (corrected) {
                Pudding.a_2 companion = Pudding.j;
                Context context = getContext();
                if (context != null) {
                    Pudding.h(Pudding.a_2.b((Activity) context, KgWeightToast.INSTANCE), 0L, 1);
                } else {
                    throw new NullPointerException(StringCipher.decode("", ""));
                }
            }
        } else {
            if (selectedWeight > 551.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(551, 2));
                corrected = true;
            } else if (selectedWeight < 0.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(140, 2));
                this.useDefaultWeight = true;
                corrected = true;
            } else if (selectedWeight < 2.0d) {
                this.weightTextFromUser = false;
                AppCompatEditText etWeight = this.binding.etWeight;
                c_2.i(etWeight, StringCipher.decode("", ""));
                EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(2, 2));
                corrected = true;
            } else {
                roundWeightText();
                return;
            }

            if (corrected) {
                Pudding.a_2 companion = Pudding.j;
                Context context2 = getContext();
                if (context2 != null) {
                    Pudding.h(Pudding.a_2.b((Activity) context2, LbWeightToast.INSTANCE), 0L, 1);
                } else {
                    throw new NullPointerException(StringCipher.decode("", ""));
                }
            }
        }
    }

    public final void roundWeightText() {
        String text = String.valueOf(this.binding.etWeight.getText());
        this.weightTextFromUser = false;
        AppCompatEditText etWeight = this.binding.etWeight;
        c_2.i(etWeight, StringCipher.decode("", ""));
        EditTextExt.updateText(etWeight, NumberFormats.formatDecimal(Double.parseDouble(text), 2));
    }

    // Returns the height in cm, or in total inches when not in cm; negative when the input is empty.
    public final double getHeightValue(boolean inCm) {
        if (inCm) {
            Double cm = h.B(this.binding.etHeightCm.getText().toString());
            return cm == null ? -1.0d : cm.doubleValue();
        }
        Integer feetValue = h.D(this.binding.etHeightFt.getText().toString());
        int feet = feetValue == null ? -100 : feetValue.intValue();
        Integer inchValue = h.D(this.binding.etHeightIn.getText().toString());
        int inches;
        if (inchValue == null) {
            inches = 0;
        } else {
            inches = inchValue.intValue();
        }
        return ((double) (feet * 12)) * 1.0d + inches;
    }

    public final void setHeightText(double height, boolean inCm) {
        String formatted = NumberFormats.formatRounded(height, 0, 1);

        double parseDouble = Double.parseDouble(formatted);
        this.heightTextFromUser = false;
        this.heightSubTextFromUser = false;
        if (inCm) {
            if (parseDouble < 0.0d) {
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(170, 0, 1));
                this.useDefaultHeight = true;
            } else if (parseDouble > 250.0d) {
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(250, 0, 1));
            } else if (parseDouble < 30.0d) {
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(30, 0, 1));
            } else {
                EditText etHeightCm = this.binding.etHeightCm;
                c_2.i(etHeightCm, StringCipher.decode("", ""));
                EditTextExt.updateText(etHeightCm, NumberFormats.formatNumber(parseDouble, 0, 1));
            }
        } else if (parseDouble < 0.0d) {
            EditText etHeightFt = this.binding.etHeightFt;
            c_2.i(etHeightFt, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightFt, StringCipher.decode("", ""));
            EditText etHeightIn = this.binding.etHeightIn;
            c_2.i(etHeightIn, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightIn, StringCipher.decode("", ""));
            this.useDefaultHeight = true;
        } else if (parseDouble > 98.0d) {
            EditText etHeightFt = this.binding.etHeightFt;
            c_2.i(etHeightFt, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightFt, StringCipher.decode("", ""));
            EditText etHeightIn = this.binding.etHeightIn;
            c_2.i(etHeightIn, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightIn, StringCipher.decode("", ""));
        } else if (parseDouble < 12.0d) {
            EditText etHeightFt = this.binding.etHeightFt;
            c_2.i(etHeightFt, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightFt, StringCipher.decode("", ""));
            EditText etHeightIn = this.binding.etHeightIn;
            c_2.i(etHeightIn, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightIn, StringCipher.decode("", ""));
        } else {
            EditText etHeightFt = this.binding.etHeightFt;
            c_2.i(etHeightFt, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightFt, String.valueOf(MathUtils.roundToInt(height) / 12));
            EditText etHeightIn = this.binding.etHeightIn;
            c_2.i(etHeightIn, StringCipher.decode("", ""));
            EditTextExt.updateText(etHeightIn, String.valueOf(MathUtils.roundToInt(height) % 12));
        }
    }

    static {
        DEFAULT_INT = 0;
        StringCipher.decode("", "");
        StringCipher.decode("", "");
    }

    public static final int DEFAULT_INT;
}
