// Stand-in for MPAndroidChart's point: only constructed by the app.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public MPPointF(float x, float y) {
    }
}
