/*
 * ButterKnife binding for DonateFragment. The constructor assigns the animation, the coordinator,
 * the three price texts and the three price rows, and connects each row's click to onViewClicked
 * with that row's view. unbind clears the fields and listeners in the same groups.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevio.apps.utilities.loancalculator.R;

public class DonateFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private DonateFragment target;

  /**
   * Kept so that unbind can detach the listener from the first row.
   */
  private View linPrice1ClickView;

  private View linPrice2ClickView;

  private View linPrice3ClickView;

  @UiThread
  public DonateFragment_ViewBinding(final DonateFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field name when the id is missing or the view has
    // another type.
    target.animation_mosh = Utils.findRequiredViewAsType(source, R.id.animation_mosh, "field 'animation_mosh'", LottieAnimationView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.txtPricefood = Utils.findRequiredViewAsType(source, R.id.txtPricefood, "field 'txtPricefood'", TextView.class);
    target.txtPriceToy = Utils.findRequiredViewAsType(source, R.id.txtPriceToy, "field 'txtPriceToy'", TextView.class);
    target.txtPriceCostume = Utils.findRequiredViewAsType(source, R.id.txtPriceCostume, "field 'txtPriceCostume'", TextView.class);
    // One lookup serves both the linPrice1 field and its click method, and the message quotes both
    // names.
    view = Utils.findRequiredView(source, R.id.linPrice1, "field 'linPrice1' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before assigning it.
    target.linPrice1 = Utils.castView(view, R.id.linPrice1, "field 'linPrice1'", LinearLayout.class);
    linPrice1ClickView = view;
    // The debouncing listener ignores repeat taps before the first tap is handled, which limits
    // double purchase launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, so onViewClicked can pick the SKU by its id.
        target.onViewClicked(v);
      }
    });
    // Same pattern as the first row, for the second row.
    view = Utils.findRequiredView(source, R.id.linPrice2, "field 'linPrice2' and method 'onViewClicked'");
    target.linPrice2 = Utils.castView(view, R.id.linPrice2, "field 'linPrice2'", LinearLayout.class);
    linPrice2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern again, for the third row.
    view = Utils.findRequiredView(source, R.id.linPrice3, "field 'linPrice3' and method 'onViewClicked'");
    target.linPrice3 = Utils.castView(view, R.id.linPrice3, "field 'linPrice3'", LinearLayout.class);
    linPrice3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateFragment target = this.target;
    // The target is cleared on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so that the fragment no longer holds the old views.
    target.animation_mosh = null;
    target.coordinator = null;
    target.txtPricefood = null;
    target.txtPriceToy = null;
    target.txtPriceCostume = null;
    target.linPrice1 = null;
    target.linPrice2 = null;
    target.linPrice3 = null;

    // Removes each row's listener, so old views cannot call into the fragment after unbinding.
    linPrice1ClickView.setOnClickListener(null);
    linPrice1ClickView = null;
    linPrice2ClickView.setOnClickListener(null);
    linPrice2ClickView = null;
    linPrice3ClickView.setOnClickListener(null);
    linPrice3ClickView = null;
  }
}
