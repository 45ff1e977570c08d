/*
 * ButterKnife binding for AmortizationTableFragment. The constructor assigns the required list
 * view and the optional scroll view to the fragment, and connects the floatTop button's click to
 * onViewClicked. unbind reverses each of these steps.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.loancalculator.R;

public class AmortizationTableFragment_ViewBinding implements Unbinder {
  private AmortizationTableFragment target;

  private View floatTopClickView;

  @UiThread
  public AmortizationTableFragment_ViewBinding(final AmortizationTableFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookup: if the layout has no view with this id or of this type, an exception names
    // the field.
    target.recyclerLoans = Utils.findRequiredViewAsType(source, R.id.recyclerLoans, "field 'recyclerLoans'", RecyclerView.class);
    // Optional lookup: scroll stays null when the layout has no such view.
    target.scroll = Utils.findOptionalViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.floatTop, "method 'onViewClicked'");
    floatTopClickView = view;
    // The debouncing listener ignores a second tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmortizationTableFragment target = this.target;
    // The target is cleared on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLoans = null;
    target.scroll = null;

    // Detaches the listener so that the button no longer calls into the fragment.
    floatTopClickView.setOnClickListener(null);
    floatTopClickView = null;
  }
}
