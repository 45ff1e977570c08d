/*
 * Connects NewLoanFragment's view fields to the views under a given root and sends taps on four of
 * them, the image, name, reminder and start date, to the fragment's onViewClicked. The constructor
 * looks up each required view, casts it to the field's type and assigns it. For the four tappable
 * views it also keeps the view and sets a click listener. unbind undoes all of this and may run
 * only once per binding.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.loancalculator.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewLoanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to refuse a second call.
   */
  private NewLoanFragment target;

  /**
   * Each tappable view is kept separately from the fragment's fields, so its listener can still be
   * removed after those fields are nulled.
   */
  private View loanImageClickable;
  private View txtNameClickable;
  private View txtRememberDateClickable;
  private View txtStartDateClickable;

  @UiThread
  public NewLoanFragment_ViewBinding(final NewLoanFragment fragment, View source) {
    this.target = fragment;

    View view;
    // The description names the field and method and is used in the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.loan_image, "field 'loanImage' and method 'onViewClicked'");
    fragment.loanImage = Utils.castView(view, R.id.loan_image, "field 'loanImage'", CircleImageView.class);
    loanImageClickable = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap doesn't
    // open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtName, "field 'txtName' and method 'onViewClicked'");
    fragment.txtName = Utils.castView(view, R.id.txtName, "field 'txtName'", EditText.class);
    txtNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtRememberDate, "field 'txtRememberDate' and method 'onViewClicked'");
    fragment.txtRememberDate = Utils.castView(view, R.id.txtRememberDate, "field 'txtRememberDate'", TextView.class);
    txtRememberDateClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // These views only fill fields; they get no click handling.
    fragment.txtLoanAmount = Utils.findRequiredViewAsType(source, R.id.txtLoanAmount, "field 'txtLoanAmount'", TextView.class);
    fragment.txtInterestRate = Utils.findRequiredViewAsType(source, R.id.txtInterestRate, "field 'txtInterestRate'", TextView.class);
    fragment.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    fragment.txtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'txtPayment'", TextView.class);
    fragment.txtTotalRepayment = Utils.findRequiredViewAsType(source, R.id.txtTotalRepayment, "field 'txtTotalRepayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtStartDate, "field 'txtStartDate' and method 'onViewClicked'");
    fragment.txtStartDate = Utils.castView(view, R.id.txtStartDate, "field 'txtStartDate'", TextView.class);
    txtStartDateClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // btnAmortizationTable is looked up and cast like the others but gets no listener here.
    fragment.btnAmortizationTable = Utils.findRequiredViewAsType(source, R.id.btnAmortizationTable, "field 'btnAmortizationTable'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoanFragment target = this.target;
    // A second unbind fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the fragment holds no views after its layout is gone.
    target.loanImage = null;
    target.txtName = null;
    target.txtRememberDate = null;
    target.txtLoanAmount = null;
    target.txtInterestRate = null;
    target.txtDuration = null;
    target.txtPayment = null;
    target.txtTotalRepayment = null;
    target.txtStartDate = null;
    target.btnAmortizationTable = null;

    // Removing the listeners stops a later tap from calling into a fragment whose views were
    // cleared.
    loanImageClickable.setOnClickListener(null);
    loanImageClickable = null;
    txtNameClickable.setOnClickListener(null);
    txtNameClickable = null;
    txtRememberDateClickable.setOnClickListener(null);
    txtRememberDateClickable = null;
    txtStartDateClickable.setOnClickListener(null);
    txtStartDateClickable = null;
  }
}
