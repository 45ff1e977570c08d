/*
 * Shows a loan's principal and its total interest as two slices of an animated donut chart, with
 * each slice labelled by its percentage share. The constructor hides the activity's loading
 * dialog, stores the two amounts and styles the chart. It then calls setData, which builds the
 * slices, redraws the chart and calls finishCalculate on the LoanInterface. Only after that does
 * the constructor start the 1.5 second Y animation. The class also registers itself as the chart's
 * selection listener.
 */
package com.dallevio.apps.utilities.loancalculator.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.interfaces.LoanInterface;

import java.util.ArrayList;

public class PieLoanChart implements OnChartValueSelectedListener {

    /**
     * The two slice values; setData reads them, so they must be assigned before setData runs.
     */
    private double totalInterest;
    private double loanAmount;
    private LoanInterface loanInterface;
    private PieChart mChart;
    /**
     * Slice colours in entry order: index 0 colours the loan amount slice and index 1 the interest
     * slice.
     */
    private int[] MATERIAL_COLORS;

    /**
     * The context is cast to MainActivity, so any other Context type throws ClassCastException
     * before the chart is touched.
     */
    @SuppressLint("ResourceType")
    public PieLoanChart(PieChart mChart, Context context, double totalInterest,
                        double loanAmount, LoanInterface loanInterface) {

        this.loanInterface = loanInterface;

        this.mChart = mChart;
        ((MainActivity)  context).showDialogLoading(false);
        // The first colour is read as text from a colour resource and parsed with
        // Color.parseColor; that lookup on a colour id is why ResourceType lint is suppressed.
        MATERIAL_COLORS = new int[]{
                Color.parseColor(context.getString(R.color.totalAmountTheme1)),
                ColorTemplate.rgb("#fe6189"),
        };
        this.totalInterest = totalInterest;
        this.loanAmount = loanAmount;
        // With percent values on, each slice is shown as its share of the sum; for example, a loan
        // of 8000 with 2000 interest shows 80% and 20%.
        this.mChart.setUsePercentValues(true);
        this.mChart.getDescription().setEnabled(false);
        this.mChart.setDragDecelerationFrictionCoef(50.9f);
        this.mChart.setDrawHoleEnabled(true);
        this.mChart.setDrawEntryLabels(false);
        // Passing null clears any existing highlight, so no slice starts selected.
        this.mChart.highlightValues(null);
        this.mChart.setHoleColor(Color.WHITE);
        this.mChart.setTransparentCircleColor(Color.WHITE);
        this.mChart.setTransparentCircleAlpha(40);
        // Both radii are percentages of the chart radius, so the translucent ring spans from 62%
        // to 77%.
        this.mChart.setHoleRadius(62f);
        this.mChart.setTransparentCircleRadius(77f);
        this.mChart.setDrawCenterText(true);
        this.mChart.setRotationAngle(0);
        this.mChart.setRotationEnabled(true);
        this.mChart.setHighlightPerTapEnabled(true);
        this.mChart.setOnChartValueSelectedListener(this);
        this.mChart.getLegend().setEnabled(false);
        // This runs after every field above is set, because setData needs the amounts, the colours
        // and loanInterface.
        setData(100);
        this.mChart.animateY(1500, Easing.EasingOption.EaseInOutSine);
    }

    private void setData(float range) {

        ArrayList<PieEntry> values = new ArrayList<>();
        // Entry order fixes the pairing with MATERIAL_COLORS: the loan amount comes first, then
        // the interest. The doubles are narrowed to float.
        values.add(new PieEntry((float) loanAmount, "", null));
        values.add(new PieEntry((float) totalInterest, "", null));

        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setDrawIcons(false);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : MATERIAL_COLORS) {
            colors.add(c);
        }
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // PercentFormatter turns the percentages computed by the chart into text with a percent
        // sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14f);
        dataSet.setSliceSpace(2);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setValueLineVariableLength(false);
        dataSet.setValueLinePart1Length(2f);
        dataSet.setValueLinePart2Length(.3f);
        dataSet.setValueLineWidth(2f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        data.setValueTextColor(ColorTemplate.rgb("#000000"));
        // invalidate forces a redraw with the new data. finishCalculate is then called, so the
        // caller is notified only once the chart holds its slices.
        mChart.setData(data);
        mChart.invalidate();
        loanInterface.finishCalculate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    /**
     * The library calls this when a tap clears the selection; it only writes a log line.
     */
    @Override
    public void onNothingSelected() {
        Log.i("PieLoanChart", "nothing selected");
    }
}
