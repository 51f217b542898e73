/*
 * Empty data-binding mapper; its static block only builds an empty SparseIntArray.
 */
package com.android.module.bs;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }
}
