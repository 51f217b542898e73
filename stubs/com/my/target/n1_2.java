// Stand-in for the myTarget ads SDK (com.my.target, not served by the registry): the ad view whose callback `x`
// app.bp.ui.ClickDispatcher (kind 4) reads. No ads are shown here, so it has none.
package com.my.target;

public class n1_2 {
    public i1_2.a_2 x;
}
