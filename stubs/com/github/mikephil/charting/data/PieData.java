// Stand-in for MPAndroidChart's pie data: one data set. The value styling setters the app calls
// are kept as no-ops, since the stand-in chart draws no value labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** The slice values, in entry order. */
    public float[] getValues() {
        List<PieEntry> entries = dataSet.getEntries();
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entries.get(i).getY();
        }
        return values;
    }

    /** The colour of slice i; colours repeat when there are fewer than entries. */
    public int getColor(int i) {
        List<Integer> colors = dataSet.getColors();
        return colors.get(i % colors.size());
    }

    public void setValueFormatter(PercentFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
