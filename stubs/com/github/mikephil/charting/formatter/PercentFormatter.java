// Stand-in for MPAndroidChart's percent value formatter: the stand-in chart draws no value labels.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
