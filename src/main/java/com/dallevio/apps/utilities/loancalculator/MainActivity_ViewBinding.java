/*
 * Looks up MainActivity's views under a root view and stores them in the activity's fields. Each
 * click target gets a debouncing listener that passes the clicked view to target.onViewClicked.
 * Each click target's View is also kept in a field of this class, because unbind() nulls the
 * activity's fields before it detaches the listeners. The one-argument constructor searches the
 * window's decor view, so binding must wait until the activity's content view is set. unbind()
 * then undoes the work once, and a second call throws.
 */
package com.dallevio.apps.utilities.loancalculator;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds MainActivity's fields and its drawer and toolbar click targets. Every click target routes
 * to onViewClicked, which tells them apart by view id.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It stays non-null until unbind() clears it, and a null here is how a
   * repeated unbind() is detected.
   */
  private MainActivity target;

  /**
   * These views are held only so unbind() can detach their listeners.
   */
  private View txtSaveView;

  /**
   * Held apart from target.linLanguage because unbind() nulls that field before it removes this
   * view's listener.
   */
  private View linLanguageView;

  private View linRemoveAdsView;

  private View titleDrawerView;

  private View txtAppsTitleView;

  private View linSharerewardedView;

  private View linFeedbackView;

  private View linRateUsView;

  private View linTipCalculatorView;

  private View linXpressVoteView;

  private View linTaxCalculatorView;

  private View lin52ChallengeView;

  private View linBooksView;

  private View linQuickConverterView;

  private View iconFacebookView;

  private View iconTwitterView;

  private View linCurrencyView;

  private View iconInstagramView;

  private View linPiggyView;

  private View imgBackBarView;

  private View linPrivacyPolicyView;

  private View linCryptoCurrencyView;

  /**
   * Searches the activity's whole window, so every required id must already be in the inflated
   * content view or binding fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that every id is searched under. target is final so the anonymous listeners
   * below can call it.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each click target: the same object is cast into the field, saved for unbind() and
    // given the listener.
    View view;
    // Required lookups throw an IllegalStateException when the id is absent under source, and the
    // quoted text names the field in that error. A view of another class fails with the same kind
    // of error.
    target.coordinatorMain = Utils.findRequiredViewAsType(source, R.id.coordinatorMain, "field 'coordinatorMain'", CoordinatorLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Optional: if the layout lacks the id, the field stays null.
    target.txtTitleState = Utils.findOptionalViewAsType(source, R.id.txtTitleState, "field 'txtTitleState'", TextView.class);
    target.txtTitleStateTable = Utils.findRequiredViewAsType(source, R.id.txtTitleStateTable, "field 'txtTitleStateTable'", TextView.class);
    // Lookup and cast are split so the untyped View can be kept in txtSaveView while the field
    // gets a TextView. The description also names the method, since a missing view leaves both
    // unbound.
    target.txtSave = Utils.castView(view = Utils.findRequiredView(source, R.id.txtSave, "field 'txtSave' and method 'onViewClicked'"), R.id.txtSave, "field 'txtSave'", TextView.class);
    txtSaveView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across its instances and
    // ignores clicks until the main thread runs its posted re-enable. As a result, a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the captured constructor argument, not this.target, so the listener still
        // reaches the activity after unbind() clears the field. Removing the listeners is what
        // cuts that link.
        target.onViewClicked(p0);
      }
    });
    // txtEdit, txtExport, txtEditLoan and txtClear are bound as fields only; this class sets no
    // listener on them.
    target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txtEdit, "field 'txtEdit'", TextView.class);
    target.linAmortizationTableTop = Utils.findRequiredViewAsType(source, R.id.linAmortizationTableTop, "field 'linAmortizationTableTop'", RelativeLayout.class);
    target.txtExport = Utils.findRequiredViewAsType(source, R.id.txtExport, "field 'txtExport'", TextView.class);
    target.txtEditLoan = Utils.findRequiredViewAsType(source, R.id.txtEditLoan, "field 'txtEditLoan'", TextView.class);
    target.txtClear = Utils.findRequiredViewAsType(source, R.id.txtClear, "field 'txtClear'", TextView.class);
    // Same three steps as txtSave: cast into the field, keep the View for unbind(), attach the
    // forwarding listener.
    target.linLanguage = Utils.castView(view = Utils.findRequiredView(source, R.id.linLanguage, "field 'linLanguage' and method 'onViewClicked'"), R.id.linLanguage, "field 'linLanguage'", LinearLayout.class);
    linLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linRemoveAds = Utils.castView(view = Utils.findRequiredView(source, R.id.linRemoveAds, "field 'linRemoveAds' and method 'onViewClicked'"), R.id.linRemoveAds, "field 'linRemoveAds'", LinearLayout.class);
    linRemoveAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two ids have no case in onViewClicked: a click only closes the drawer.
    view = Utils.findRequiredView(source, R.id.titleDrawer, "method 'onViewClicked'");
    // No activity field exists for this id, so this reference is the only one unbind() can use to
    // detach the listener.
    titleDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Registered like titleDrawer: a held View and a forwarding listener, with no activity field.
    view = Utils.findRequiredView(source, R.id.txtAppsTitle, "method 'onViewClicked'");
    txtAppsTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining click targets have no field, so only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.linSharerewarded, "method 'onViewClicked'");
    linSharerewardedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linFeedback, "method 'onViewClicked'");
    linFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linRateUs, "method 'onViewClicked'");
    linRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linTipCalculator, "method 'onViewClicked'");
    linTipCalculatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linXpressVote, "method 'onViewClicked'");
    linXpressVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linTaxCalculator, "method 'onViewClicked'");
    linTaxCalculatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin52Challenge, "method 'onViewClicked'");
    lin52ChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linBooks, "method 'onViewClicked'");
    linBooksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linQuickConverter, "method 'onViewClicked'");
    linQuickConverterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconFacebook, "method 'onViewClicked'");
    iconFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconTwitter, "method 'onViewClicked'");
    iconTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linCurrency, "method 'onViewClicked'");
    linCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iconInstagram, "method 'onViewClicked'");
    iconInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPiggy, "method 'onViewClicked'");
    linPiggyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBackBar, "method 'onViewClicked'");
    imgBackBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPrivacyPolicy, "method 'onViewClicked'");
    linPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click target. Adding one means a new View field, these three steps, and a matching
    // detach-and-null pair in unbind().
    view = Utils.findRequiredView(source, R.id.linCryptoCurrency, "method 'onViewClicked'");
    linCryptoCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target has been
    // nulled.
    MainActivity target = this.target;
    // Guards against a second call, which would otherwise reach the already-nulled View fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest of the work, so any later call is refused even if a step below
    // throws.
    this.target = null;

    // Clears the same sixteen fields the constructor assigned. This includes txtTitleState, whose
    // lookup is optional and which may already be null.
    target.coordinatorMain = null;
    target.navigation = null;
    target.drawer = null;
    target.navView = null;
    target.adView = null;
    target.toolbar = null;
    target.txtTitleState = null;
    target.txtTitleStateTable = null;
    target.txtSave = null;
    target.txtEdit = null;
    target.linAmortizationTableTop = null;
    target.txtExport = null;
    target.txtEditLoan = null;
    target.txtClear = null;
    target.linLanguage = null;
    // From here on the activity's view fields are null, so any of its code that runs later must
    // not assume them.
    target.linRemoveAds = null;

    // Removing the listeners stops the released views from referencing the activity.
    txtSaveView.setOnClickListener(null);
    // Each held View is nulled right after its listener is removed, so this binding keeps no
    // reference into the view hierarchy.
    txtSaveView = null;
    linLanguageView.setOnClickListener(null);
    linLanguageView = null;
    linRemoveAdsView.setOnClickListener(null);
    linRemoveAdsView = null;
    titleDrawerView.setOnClickListener(null);
    titleDrawerView = null;
    txtAppsTitleView.setOnClickListener(null);
    txtAppsTitleView = null;
    linSharerewardedView.setOnClickListener(null);
    linSharerewardedView = null;
    linFeedbackView.setOnClickListener(null);
    linFeedbackView = null;
    linRateUsView.setOnClickListener(null);
    linRateUsView = null;
    linTipCalculatorView.setOnClickListener(null);
    linTipCalculatorView = null;
    linXpressVoteView.setOnClickListener(null);
    linXpressVoteView = null;
    linTaxCalculatorView.setOnClickListener(null);
    linTaxCalculatorView = null;
    lin52ChallengeView.setOnClickListener(null);
    lin52ChallengeView = null;
    linBooksView.setOnClickListener(null);
    linBooksView = null;
    linQuickConverterView.setOnClickListener(null);
    linQuickConverterView = null;
    iconFacebookView.setOnClickListener(null);
    iconFacebookView = null;
    iconTwitterView.setOnClickListener(null);
    iconTwitterView = null;
    linCurrencyView.setOnClickListener(null);
    linCurrencyView = null;
    iconInstagramView.setOnClickListener(null);
    iconInstagramView = null;
    linPiggyView.setOnClickListener(null);
    linPiggyView = null;
    imgBackBarView.setOnClickListener(null);
    imgBackBarView = null;
    linPrivacyPolicyView.setOnClickListener(null);
    linPrivacyPolicyView = null;
    linCryptoCurrencyView.setOnClickListener(null);
    // After the last pair the binding holds no activity and no views; the object can only be
    // discarded.
    linCryptoCurrencyView = null;
  }
}
