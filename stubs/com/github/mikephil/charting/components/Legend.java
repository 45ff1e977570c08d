// Stand-in for MPAndroidChart's chart legend: the stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
