// Stand-in for the myTarget ads SDK (com.my.target, not served by the registry): the callback type of its ad view,
// as app.bmi.history.ClickHandler (kind 5) names it. This app shows no ads.
package com.my.target;

public class i1_2 {
    public interface a_2 {
    }
}
