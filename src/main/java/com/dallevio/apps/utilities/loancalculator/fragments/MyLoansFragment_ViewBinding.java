/*
 * Assigns five views from the fragment layout into MyLoansFragment's fields by id, and clears them
 * again on unbind. Each lookup throws IllegalStateException if the id is missing or the view is
 * not of the expected class, so a layout change surfaces at bind time.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.dallevio.apps.utilities.loancalculator.R;

public class MyLoansFragment_ViewBinding implements Unbinder {
  private MyLoansFragment target;

  @UiThread
  public MyLoansFragment_ViewBinding(MyLoansFragment target, View source) {
    this.target = target;

    target.imgMosh = Utils.findRequiredViewAsType(source, R.id.imgMosh, "field 'imgMosh'", ImageView.class);
    target.linEmpty = Utils.findRequiredViewAsType(source, R.id.linEmpty, "field 'linEmpty'", LinearLayout.class);
    target.recyclerLoans = Utils.findRequiredViewAsType(source, R.id.recyclerLoans, "field 'recyclerLoans'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the check and the field clears act on the same instance after
    // this.target is nulled; a second unbind throws.
    MyLoansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMosh = null;
    target.linEmpty = null;
    target.recyclerLoans = null;
    target.scroll = null;
    target.adView = null;
  }
}
