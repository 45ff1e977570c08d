/*
 * Binds the feedback pop-up's views into a FeedbackDialogFragment and routes four views' clicks to
 * its onClick handlers. The constructor looks up, casts and stores each field, keeps each
 * clickable View, and attaches a debouncing listener. unbind nulls the fields, detaches the
 * listeners and clears the target, so it may run only once per binding.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.loancalculator.R;

public class FeedbackDialogFragment_ViewBinding implements Unbinder {
  private FeedbackDialogFragment target;

  /**
   * Each kept View lets unbind remove its listener independently of the fragment's fields.
   */
  private View popUpFeedbackBotonView;

  private View txtContentMailView;

  private View popUpNoThanksView;

  private View txtVotesPurchaseView;

  @UiThread
  public FeedbackDialogFragment_ViewBinding(final FeedbackDialogFragment target, View source) {
    this.target = target;

    View view;
    // The send button is bound to a field and to both onClick overloads, which the description
    // string records for the error message thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.popUpFeedbackBoton, "field 'popUpFeedbackBoton', method 'onClick', and method 'onClick'");
    target.popUpFeedbackBoton = Utils.castView(view, R.id.popUpFeedbackBoton, "field 'popUpFeedbackBoton'", Button.class);
    popUpFeedbackBotonView = view;
    // Both handlers run in this order for one debounced tap: the no-argument onClick first, then
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtContentMail, "field 'txtContentMail' and method 'onClick'");
    target.txtContentMail = Utils.castView(view, R.id.txtContentMail, "field 'txtContentMail'", EditText.class);
    txtContentMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Title and container views have no click handler, so they are cast in one step and not kept
    // here.
    target.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
    target.txtTittleImg = Utils.findRequiredViewAsType(source, R.id.txtTittleImg, "field 'txtTittleImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popUpNoThanks, "field 'popUpNoThanks' and method 'onClick'");
    target.popUpNoThanks = Utils.castView(view, R.id.popUpNoThanks, "field 'popUpNoThanks'", TextView.class);
    popUpNoThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtMail = Utils.findRequiredViewAsType(source, R.id.txtMail, "field 'txtMail'", EditText.class);
    // This view has no field in the fragment; it is found only to attach the listener, and the
    // fragment ignores its id.
    view = Utils.findRequiredView(source, R.id.txtVotesPurchase, "method 'onClick'");
    txtVotesPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDialogFragment target = this.target;
    // A cleared target marks an already released binding; a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popUpFeedbackBoton = null;
    target.txtContentMail = null;
    target.relContent = null;
    target.txtTittleImg = null;
    target.popUpNoThanks = null;
    target.txtMail = null;

    // Listeners are removed after the fields are nulled; the kept View references are what make
    // this still possible.
    popUpFeedbackBotonView.setOnClickListener(null);
    popUpFeedbackBotonView = null;
    txtContentMailView.setOnClickListener(null);
    txtContentMailView = null;
    popUpNoThanksView.setOnClickListener(null);
    popUpNoThanksView = null;
    txtVotesPurchaseView.setOnClickListener(null);
    txtVotesPurchaseView = null;
  }
}
