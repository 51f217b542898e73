// Stand-in for the myTarget ads SDK (com.my.target, not served by the registry): the ad view whose callback `z`
// app.bmi.history.ClickHandler (kind 5) reads. No ads are shown here, so it has none.
package com.my.target;

public class c_2 {
    public i1_2.a_2 z;
}
