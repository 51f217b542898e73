// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not serve; written
// from the app's chart code:  the chart legend (the app only turns it off, so none is drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
