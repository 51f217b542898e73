// Stand-in for play-services-base's PendingResultUtil.ResultConverter (not served): turns an API Result into a value.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public class PendingResultUtil {
    public interface ResultConverter {
        Object convert(Result result);
    }
}
