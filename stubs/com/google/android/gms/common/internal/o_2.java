// Stand-in for play-services-base's PendingResultUtil.ResultConverter (not served): turns an API Result into a value.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public interface o_2 {
    Object a(Result result);
}
