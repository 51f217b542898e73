// Stand-in for a myTarget SDK (com.my.target, not served) ad loader whose response callback R8 merged into
// app.bmi.history.CallbackHandler: told of a loaded ad response or its error.
package com.my.target;

public class a0_2 {
    public interface b_2 {
        void c(ads.BaseResponse response, ads.ErrorCode errorCode);
    }
}
