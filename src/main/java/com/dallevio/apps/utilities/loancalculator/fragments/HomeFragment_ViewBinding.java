/*
 * Binds the home calculator screen's views into a HomeFragment: input fields, their icon buttons,
 * title labels, cards, a pie chart, result totals and save and amortization buttons. The
 * constructor looks up each view by id and casts it to the field's type; views that respond to
 * taps are also kept here and given a debouncing listener that forwards to the fragment's single
 * onViewClicked handler. Three total labels are optional and may be missing from the layout.
 * unbind clears every field, then detaches each kept listener, and throws if called a second time.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.dallevio.apps.utilities.loancalculator.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here means the binding has already been released.
   */
  private HomeFragment target;

  /**
   * Eight clickable views are kept so unbind can remove their listeners; the amortization button
   * is kept only here, not in the fragment.
   */
  private View imgLoanAmountView;

  private View imgInterestAmountView;

  private View imgDurationView;

  private View imgPaymentView;

  private View txtMonthsYearDurationView;

  private View txtMonthsYearPaymentView;

  private View btnSaveView;

  private View btnAmortizationTableView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The inner assignment stores the found View in view before the cast, so the same reference is
    // both kept and given the listener below.
    target.imgLoanAmount = Utils.castView(view = Utils.findRequiredView(source, R.id.imgLoanAmount, "field 'imgLoanAmount' and method 'onViewClicked'"), R.id.imgLoanAmount, "field 'imgLoanAmount'", ImageView.class);
    imgLoanAmountView = view;
    // A debounced listener forwards the tap once; onViewClicked must dispatch on the clicked
    // view's id, since all eight views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Input fields are required and not clickable, so a missing id or a non-EditText view throws
    // here.
    target.txtLoanAmount = Utils.findRequiredViewAsType(source, R.id.txtLoanAmount, "field 'txtLoanAmount'", EditText.class);
    target.imgInterestAmount = Utils.castView(view = Utils.findRequiredView(source, R.id.imgInterestAmount, "field 'imgInterestAmount' and method 'onViewClicked'"), R.id.imgInterestAmount, "field 'imgInterestAmount'", ImageView.class);
    imgInterestAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtInterestAmount = Utils.findRequiredViewAsType(source, R.id.txtInterestAmount, "field 'txtInterestAmount'", EditText.class);
    target.imgDuration = Utils.castView(view = Utils.findRequiredView(source, R.id.imgDuration, "field 'imgDuration' and method 'onViewClicked'"), R.id.imgDuration, "field 'imgDuration'", ImageView.class);
    imgDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtDurationAmount = Utils.findRequiredViewAsType(source, R.id.txtDurationAmount, "field 'txtDurationAmount'", EditText.class);
    target.imgPayment = Utils.castView(view = Utils.findRequiredView(source, R.id.imgPayment, "field 'imgPayment' and method 'onViewClicked'"), R.id.imgPayment, "field 'imgPayment'", ImageView.class);
    imgPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtPaymentAmount = Utils.findRequiredViewAsType(source, R.id.txtPaymentAmount, "field 'txtPaymentAmount'", EditText.class);
    // The pie chart and the result container are assigned only; nothing in this binding draws or
    // shows them.
    target.graphLoan = Utils.findRequiredViewAsType(source, R.id.graphLoan, "field 'graphLoan'", PieChart.class);
    target.linContentResult = Utils.findRequiredViewAsType(source, R.id.linContentResult, "field 'linContentResult'", LinearLayout.class);
    target.txtTitleLoanAmount = Utils.findRequiredViewAsType(source, R.id.txtTitleLoanAmount, "field 'txtTitleLoanAmount'", TextView.class);
    target.cardLoanAmount = Utils.findRequiredViewAsType(source, R.id.cardLoanAmount, "field 'cardLoanAmount'", CardView.class);
    target.txtTitleInterestAmount = Utils.findRequiredViewAsType(source, R.id.txtTitleInterestAmount, "field 'txtTitleInterestAmount'", TextView.class);
    target.cardInterestAmount = Utils.findRequiredViewAsType(source, R.id.cardInterestAmount, "field 'cardInterestAmount'", CardView.class);
    target.txtTitleDuration = Utils.findRequiredViewAsType(source, R.id.txtTitleDuration, "field 'txtTitleDuration'", TextView.class);
    // The months-or-years labels are both fields and click targets, so the fragment can read and
    // change their text as well as react to taps.
    target.txtMonthsYearDuration = Utils.castView(view = Utils.findRequiredView(source, R.id.txtMonthsYearDuration, "field 'txtMonthsYearDuration' and method 'onViewClicked'"), R.id.txtMonthsYearDuration, "field 'txtMonthsYearDuration'", TextView.class);
    txtMonthsYearDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cardDuration = Utils.findRequiredViewAsType(source, R.id.cardDuration, "field 'cardDuration'", CardView.class);
    target.txtTitlePayment = Utils.findRequiredViewAsType(source, R.id.txtTitlePayment, "field 'txtTitlePayment'", TextView.class);
    target.txtMonthsYearPayment = Utils.castView(view = Utils.findRequiredView(source, R.id.txtMonthsYearPayment, "field 'txtMonthsYearPayment' and method 'onViewClicked'"), R.id.txtMonthsYearPayment, "field 'txtMonthsYearPayment'", TextView.class);
    txtMonthsYearPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cardPayment = Utils.findRequiredViewAsType(source, R.id.cardPayment, "field 'cardPayment'", CardView.class);
    // findOptionalViewAsType leaves these three fields null when the layout has no such id, so
    // fragment code that uses them must handle null.
    target.txtTotalPayment = Utils.findOptionalViewAsType(source, R.id.txtTotalPayment, "field 'txtTotalPayment'", TextView.class);
    target.txtTotalInterest = Utils.findOptionalViewAsType(source, R.id.txtTotalInterest, "field 'txtTotalInterest'", TextView.class);
    target.txtTotalAmount = Utils.findOptionalViewAsType(source, R.id.txtTotalAmount, "field 'txtTotalAmount'", TextView.class);
    // The scroll view is required; binding fails here if the layout lacks it.
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.btnSave = Utils.castView(view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'"), R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This button has no fragment field; it is found only to attach the click listener and is kept
    // solely in btnAmortizationTableView.
    view = Utils.findRequiredView(source, R.id.btnAmortizationTable, "method 'onViewClicked'");
    btnAmortizationTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local, checking it, then clearing this.target makes a repeated unbind
    // fail fast rather than null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, including the optional ones, so the
    // fragment keeps no view references after its view is destroyed.
    target.imgLoanAmount = null;
    target.txtLoanAmount = null;
    target.imgInterestAmount = null;
    target.txtInterestAmount = null;
    target.imgDuration = null;
    target.txtDurationAmount = null;
    target.imgPayment = null;
    target.txtPaymentAmount = null;
    target.graphLoan = null;
    target.linContentResult = null;
    target.txtTitleLoanAmount = null;
    target.cardLoanAmount = null;
    target.txtTitleInterestAmount = null;
    target.cardInterestAmount = null;
    target.txtTitleDuration = null;
    target.txtMonthsYearDuration = null;
    target.cardDuration = null;
    target.txtTitlePayment = null;
    target.txtMonthsYearPayment = null;
    target.cardPayment = null;
    target.txtTotalPayment = null;
    target.txtTotalInterest = null;
    target.txtTotalAmount = null;
    target.nestedScroll = null;
    target.btnSave = null;

    // Each kept View loses its listener so the anonymous listeners, which capture the fragment,
    // are no longer reachable from the views.
    imgLoanAmountView.setOnClickListener(null);
    imgLoanAmountView = null;
    imgInterestAmountView.setOnClickListener(null);
    imgInterestAmountView = null;
    imgDurationView.setOnClickListener(null);
    imgDurationView = null;
    imgPaymentView.setOnClickListener(null);
    imgPaymentView = null;
    txtMonthsYearDurationView.setOnClickListener(null);
    txtMonthsYearDurationView = null;
    txtMonthsYearPaymentView.setOnClickListener(null);
    txtMonthsYearPaymentView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnAmortizationTableView.setOnClickListener(null);
    btnAmortizationTableView = null;
  }
}
