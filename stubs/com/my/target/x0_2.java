// Stand-in for the myTarget ads SDK (com.my.target, not served by the registry): the ad view callback that
// app.bmi.history.ClickHandler (kind 5) and app.bp.ui.ClickDispatcher (kind 4) forward a click to. No ads are shown
// here, so the click does nothing. Also the callback interface R8 merged into app.bmi.history.CallbackHandler's dead
// roles, which it names and nothing calls.
package com.my.target;

public class x0_2 {
    public static class d_2 implements i1_2.a_2 {
        public void b() {
        }

        public void c() {
        }
    }

    public interface b_2 {
    }
}
