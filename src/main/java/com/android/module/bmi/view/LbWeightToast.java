/*
 * Fills a toast view for an lb weight that validateWeight had to correct: it sets the notice icon
 * and a title from the valid_weight_required string with one fixed argument. One shared instance
 * is handed to Pudding each time.
 */
package com.android.module.bmi.view;

import app.util.AppUtils2;

import choco.PuddingView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;


// Fills the toast shown when a weight in lb is out of range.
public final class LbWeightToast extends Lambda<Unit> implements Function1<PuddingView, Unit> {
    public static final LbWeightToast INSTANCE = new LbWeightToast();

    public LbWeightToast() {
        super(1);
    }

    @Override
    public Unit invoke(PuddingView toastView) {
        PuddingView view = toastView;
        Intrinsics.checkNotNullParameter(view, AppUtils2.decode("", ""));
        view.setIcon(R.drawable.icon_toast_notice);
        String string = view.getContext().getString(R.string.valid_weight_required, AppUtils2.decode("", ""));
        Intrinsics.checkNotNullExpressionValue(string, AppUtils2.decode("", ""));
        view.setTitle(string);
        return Unit.INSTANCE;
    }
}
