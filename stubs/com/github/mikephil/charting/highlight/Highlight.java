// Stand-in for MPAndroidChart's highlight: the stand-in chart highlights nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
