// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  the chart's description text (the app turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
