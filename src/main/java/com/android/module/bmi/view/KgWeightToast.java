package com.android.module.bmi.view;

import common.StringCipher;

import di.l_2;

import ei.j_2;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R;

import k6.c_2;

import sh.m_2;

import ud.a_2;

// Fills the toast shown when a weight in kg is out of range.
public final class KgWeightToast extends j_2 implements l_2<a_2, m_2> {
    public static final KgWeightToast INSTANCE = new KgWeightToast();

    public KgWeightToast() {
        super(1);
    }

    @Override
    public m_2 invoke(a_2 toastView) {
        a_2 view = toastView;
        c_2.j(view, StringCipher.decode("", ""));
        view.setIcon(R.drawable.icon_toast_notice);
        String string = view.getContext().getString(R.string.valid_weight_required, StringCipher.decode("", ""));
        c_2.i(string, StringCipher.decode("", ""));
        view.setTitle(string);
        return m_2.a;
    }
}
