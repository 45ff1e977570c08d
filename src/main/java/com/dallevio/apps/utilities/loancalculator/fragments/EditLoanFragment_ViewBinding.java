/*
 * Binds the edit-loan screen's views from an inflated layout into an EditLoanFragment and wires
 * four of them to its onViewClicked handler. The constructor looks up each view by id, casts it to
 * the field's type and, for clickable ones, keeps the View and attaches a debouncing click
 * listener. unbind later reverses this by nulling the fragment's fields and removing those
 * listeners. The constructor must run before unbind, and unbind may run only once per instance.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.loancalculator.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditLoanFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; nulled by unbind, which is how a second unbind call is detected.
   */
  private EditLoanFragment target;

  /**
   * Clickable views are kept here so unbind can detach their listeners even after the fragment's
   * fields are cleared.
   */
  private View loanImageView;

  private View txtRememberDateView;

  private View txtNameView;

  private View txtStartDateView;

  @UiThread
  public EditLoanFragment_ViewBinding(final EditLoanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.loan_image, "field 'loanImage' and method 'onViewClicked'");
    target.loanImage = Utils.castView(view, R.id.loan_image, "field 'loanImage'", CircleImageView.class);
    loanImageView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap reaches
    // onViewClicked once; the fragment tells views apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtName, "field 'txtName' and method 'onViewClicked'");
    target.txtName = Utils.castView(view, R.id.txtName, "field 'txtName'", EditText.class);
    txtNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRememberDate, "field 'txtRememberDate' and method 'onViewClicked'");
    target.txtRememberDate = Utils.castView(view, R.id.txtRememberDate, "field 'txtRememberDate'", TextView.class);
    txtRememberDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These six fields are display-only, so they are looked up and cast in one step and no View
    // reference is kept.
    target.txtLoanAmount = Utils.findRequiredViewAsType(source, R.id.txtLoanAmount, "field 'txtLoanAmount'", TextView.class);
    target.txtInterestRate = Utils.findRequiredViewAsType(source, R.id.txtInterestRate, "field 'txtInterestRate'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.txtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'txtPayment'", TextView.class);
    target.txtTotalRepayment = Utils.findRequiredViewAsType(source, R.id.txtTotalRepayment, "field 'txtTotalRepayment'", TextView.class);
    target.txtTotalInterest = Utils.findRequiredViewAsType(source, R.id.txtTotalInterest, "field 'txtTotalInterest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtStartDate, "field 'txtStartDate' and method 'onViewClicked'");
    target.txtStartDate = Utils.castView(view, R.id.txtStartDate, "field 'txtStartDate'", TextView.class);
    txtStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linInterest = Utils.findRequiredViewAsType(source, R.id.linInterest, "field 'linInterest'", LinearLayout.class);
    // The amortization button is only assigned here; any click handling for it must be set up by
    // the fragment itself.
    target.btnAmortizationTable = Utils.findRequiredViewAsType(source, R.id.btnAmortizationTable, "field 'btnAmortizationTable'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLoanFragment target = this.target;
    // Reading target first and nulling it before clearing fields means a repeated unbind fails
    // fast instead of touching a fragment that may be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loanImage = null;
    target.txtName = null;
    target.txtRememberDate = null;
    target.txtLoanAmount = null;
    target.txtInterestRate = null;
    target.txtDuration = null;
    target.txtPayment = null;
    target.txtTotalRepayment = null;
    target.txtTotalInterest = null;
    target.txtStartDate = null;
    target.linInterest = null;
    target.btnAmortizationTable = null;

    // Removing listeners drops the anonymous classes that capture the fragment, so the views no
    // longer hold it.
    loanImageView.setOnClickListener(null);
    loanImageView = null;
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    txtRememberDateView.setOnClickListener(null);
    txtRememberDateView = null;
    txtStartDateView.setOnClickListener(null);
    txtStartDateView = null;
  }
}
