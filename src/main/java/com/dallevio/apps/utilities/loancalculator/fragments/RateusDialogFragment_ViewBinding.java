/*
 * Connects RateusDialogFragment's fields to the views under a given root: it looks up six views,
 * casts each and assigns it, and sets click listeners on two of them. A tap on popUpAction calls
 * the fragment's onClick() and then onClick(View). A tap on popUpNoThanks calls only
 * onClick(View). unbind clears the fields and listeners and fails if called a second time.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.loancalculator.R;

public class RateusDialogFragment_ViewBinding implements Unbinder {
  private RateusDialogFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's fields are nulled.
   */
  private View popUpActionClickable;
  private View popUpNoThanksClickable;

  @UiThread
  public RateusDialogFragment_ViewBinding(final RateusDialogFragment fragment, View source) {
    this.target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.popUpAction, "field 'popUpAction', method 'onClick', and method 'onClick'");
    fragment.popUpAction = Utils.castView(view, R.id.popUpAction, "field 'popUpAction'", Button.class);
    popUpActionClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers run for one tap: the no-argument onClick first, then onClick with the
        // tapped view.
        fragment.onClick();
        fragment.onClick(p0);
      }
    });
    fragment.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    fragment.txtTittleImg = Utils.findRequiredViewAsType(source, R.id.txtTittleImg, "field 'txtTittleImg'", TextView.class);
    fragment.txtVotesPurchase = Utils.findRequiredViewAsType(source, R.id.txtVotesPurchase, "field 'txtVotesPurchase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popUpNoThanks, "field 'popUpNoThanks' and method 'onClick'");
    fragment.popUpNoThanks = Utils.castView(view, R.id.popUpNoThanks, "field 'popUpNoThanks'", TextView.class);
    popUpNoThanksClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // popUpNoThanks reaches only the view-taking handler.
        fragment.onClick(p0);
      }
    });
    fragment.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateusDialogFragment target = this.target;
    // target is nulled on the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popUpAction = null;
    target.ratingBar = null;
    target.txtTittleImg = null;
    target.txtVotesPurchase = null;
    target.popUpNoThanks = null;
    target.relContent = null;

    // Listeners are removed last, through the kept references, since the fragment's fields are
    // already null by this point.
    popUpActionClickable.setOnClickListener(null);
    popUpActionClickable = null;
    popUpNoThanksClickable.setOnClickListener(null);
    popUpNoThanksClickable = null;
  }
}
