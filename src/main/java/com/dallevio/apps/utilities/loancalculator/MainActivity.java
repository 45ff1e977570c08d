/*
 * Hosts the loan calculator's single fragment container (R.id.fragmentContent), a bottom
 * navigation bar and a side drawer, and moves between the home, saved-loans, donation and
 * loan-edit screens by adding or replacing fragments there. The int stateNav records the current
 * screen; the navigation listener, goDonationFragment and onBackPressed all read and update it, so
 * each transition must set it consistently. setState switches the toolbar's buttons and banner per
 * screen mode. At startup it sets up in-app billing, binds the billing service to read prices and
 * queries owned purchases, hiding ads when a purchase or the stored purchaseOrder preference is
 * found.
 */
package com.dallevio.apps.utilities.loancalculator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dallevio.apps.utilities.loancalculator.adapters.RecyclerViewMyLoansAdapter;
import com.dallevio.apps.utilities.loancalculator.fragments.DonateFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.EditLoanFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.HomeFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.MyLoansFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.NewLoanFragment;
import com.dallevio.apps.utilities.loancalculator.fragments.ShareDialogFragment;
import com.dallevio.apps.utilities.loancalculator.helpers.DialogsHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.IabHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.IabResult;
import com.dallevio.apps.utilities.loancalculator.helpers.Inventory;
import com.dallevio.apps.utilities.loancalculator.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.loancalculator.interfaces.LoanInterface;
import com.dallevio.apps.utilities.loancalculator.model.UserUdId;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;
import com.dallevio.apps.utilities.loancalculator.utilities.Popup;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {

    /**
     * Last transaction begun here. Every method in this class that assigns it commits it before
     * returning, so getFt hands out an already committed transaction.
     */
    FragmentTransaction fr;
    /**
     * Holds either a bottom-navigation item id or one of the screen codes below; 0 until onCreate
     * sets it to the home item id.
     */
    public int stateNav = 0;
    /**
     * Screen codes that onBackPressed compares stateNav against. They are public instance fields,
     * so callers can assign stateNav to them.
     */
    public int EDIT_FRAGMENT=588,AMORTIZATION_TABLE_FRAGMENT=589,AMORTIZATION_TABLE_FRAGMENT_FROM_EDIT=599;
    private Inventory inventoryUser;
    /**
     * Both stay -1 until their setters run, and are passed as they are into the UserUdId built
     * when a loan is saved.
     */
    private int dayRemember =-1;
    private int hourRemember =-1;
    /**
     * Request codes that onActivityResult matches to decide which branch handles a returned
     * result.
     */
    private int TWEET_COMPOSER_REQUEST_CODE = 65642;
    private int FACEBOOK_REQUEST_CODE = 64207;
    private int ACTIVITY_CHANGE_LANGUAGE = 525;
    /**
     * Exposed through getFinishPurchase; results with this code go to the billing helper in
     * onActivityResult.
     */
    private static final int FINISH_PURCHASE = 10004;
    private FirebaseHelper firebaseHelper;
    /**
     * Editor on pref, created in onCreate; used to commit the purchaseOrder and topic keys.
     */
    private SharedPreferences.Editor ed;
    /**
     * Assigned in setUpFull; the billing setup callback passes it to queryInventoryAsync once
     * setup succeeds.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    /**
     * Attributes related to get Descriptions
     */
    private Bundle skuDetailsProducts;
    private String[] valsPackage;
    /**
     * Stays null until billing setup succeeds and setmServiceConn runs; onDestroy unbinds only
     * when it is non-null.
     */
    private ServiceConnection mServiceConn;
    private IabHelper mHelper;
    private String fcm;
    HomeFragment homeFragment;
    DonateFragment donateFragment;
    MyLoansFragment myLoansFragment;
    private NewLoanFragment newLoanFragment;
    SharedPreferences pref;
    ShareDialog shareDialog;
    CallbackManager callbackManager;


    @BindView(R.id.coordinatorMain)
    CoordinatorLayout coordinatorMain;

    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.toolbar)

    Toolbar toolbar;
    private ActionBarDrawerToggle toggle;

    @BindView(R.id.txtTitleState)
    @Nullable TextView txtTitleState;
    @BindView(R.id.txtTitleStateTable)
    TextView txtTitleStateTable;
    @BindView(R.id.txtSave)
    TextView txtSave;
    @BindView(R.id.txtEdit)
    TextView txtEdit;
    @BindView(R.id.linAmortizationTableTop)
    RelativeLayout linAmortizationTableTop;
    @BindView(R.id.txtExport)
    TextView txtExport;
    /**
     * Set from the binder when the billing service connects and cleared to null when it
     * disconnects.
     */
    IInAppBillingService mService;
    @BindView(R.id.txtEditLoan)
    TextView txtEditLoan;
    @BindView(R.id.txtClear)
    TextView txtClear;

    @BindView(R.id.linLanguage)
    LinearLayout linLanguage;
    private FragmentManager fm;
    private DialogsHelper dialogsHelper;
    /**
     * Hidden together with the banner by activeFull.
     */
    @BindView(R.id.linRemoveAds)
    LinearLayout linRemoveAds;

    // Click targets handled below; ids without a case only close the drawer
    @OnClick({R.id.txtSave, R.id.titleDrawer, R.id.txtAppsTitle, R.id.linRemoveAds, R.id.linLanguage,
            R.id.linSharerewarded, R.id.linFeedback, R.id.linRateUs, R.id.linTipCalculator, R.id.linXpressVote,
            R.id.linTaxCalculator, R.id.lin52Challenge, R.id.linBooks, R.id.linQuickConverter, R.id.iconFacebook,
            R.id.iconTwitter, R.id.linCurrency, R.id.iconInstagram, R.id.linPiggy, R.id.imgBackBar,
            R.id.linPrivacyPolicy, R.id.linCryptoCurrency})
    public void onViewClicked(View view) {
        // The drawer is closed before any action, so every listed click, including ids with no
        // case, leaves it shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        switch (view.getId()) {

            case R.id.lin52Challenge:
                // Store links are built from the fixed details URL plus a package id held in a
                // string resource.
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_52Weeks));
                break;
            case R.id.linCryptoCurrency:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_crypto));
                break;
            case R.id.linBooks:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_books));
                break;
            case R.id.linCurrency:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_currencyConverter));
                break;
            case R.id.linPiggy:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_piggy));
                break;
            case R.id.linQuickConverter:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_quickConverter));
                break;
            case R.id.linXpressVote:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_xpressVote));
                break;
            case R.id.linTipCalculator:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_tipCalculator));
                break;

            case R.id.linTaxCalculator:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_TaxCalculator));
                break;
            case R.id.linRateUs:
                Popup.RatePopup(this);
                break;
            case R.id.imgBackBar:
                // Routing the back arrow through onBackPressed makes it follow the same stateNav
                // logic as the system back key.
                this.onBackPressed();
                break;
            case R.id.linFeedback:
                Popup.Feedback(this);
                break;
            case R.id.linPrivacyPolicy:
                Utilities.goToLinks(this, getString(R.string.privacy_policy_url));
                break;
            case R.id.linSharerewarded:
                ShareDialogFragment fragmentShare = new ShareDialogFragment();
                fm = getSupportFragmentManager();

                // The dialog is shown through the support fragment manager under the tag "share
                // dialog".
                ShareDialogFragment.newInstance().show(fm, "share dialog");
                break;

            case R.id.iconInstagram:
                Utilities.goToLinks(this, getString(R.string.follow_us_instagram));
                break;

            case R.id.iconTwitter:

                // The profile URI is opened with startActivityForResult so that returning reaches
                // onActivityResult under TWEET_COMPOSER_REQUEST_CODE, which grants the share
                // reward; if no activity handles it, startActivity throws and the web URL is
                // opened instead with no result callback.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.follow_us_twitter_profile)));
                    startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.follow_us_twitter)));
                    startActivity(intent);
                }
                break;

            case R.id.linRemoveAds:
                goDonationFragment();
                break;

            case R.id.iconFacebook:

                // Same fallback as the icon above, but both attempts use startActivity, so no
                // result comes back to onActivityResult.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.follow_us_facebook_profile)));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getString(R.string.follow_us_facebook)));
                    startActivity(intent);
                }
                break;
            case R.id.linLanguage:
                // Started for a result so that onActivityResult can restart the activity after the
                // language changes.
                startActivityForResult(new Intent(MainActivity.this, LanguageSettingsActivity.class), ACTIVITY_CHANGE_LANGUAGE);
                break;
            case R.id.txtSave:
                // The interstitial is requested before the name check, so it runs whether or not
                // the save proceeds.
                Utilities.addIntestitial(this);
                // A loan can only be saved once it has a non-empty name; otherwise a snackbar asks
                // for one and nothing is sent.
                if (!SingletonInAppBilling.Instance().getNameLoan().isEmpty()) {
                    // The record combines the loan values held in SingletonInAppBilling with this
                    // activity's reminder day and hour (-1 if never set), the device's default
                    // time-zone id and the current timestamp.
                    UserUdId id = new UserUdId(SingletonInAppBilling.Instance().getLoanAmount()
                            , SingletonInAppBilling.Instance().getDuration(), SingletonInAppBilling.Instance().getImageLoan()
                            , SingletonInAppBilling.Instance().getInterestRate(), SingletonInAppBilling.Instance().getDuration_type()
                            , SingletonInAppBilling.Instance().getPayment_type(), SingletonInAppBilling.Instance().getNameLoan()
                            , dayRemember, hourRemember, SingletonInAppBilling.Instance().getPayment()
                            , SingletonInAppBilling.Instance().getStartDay(), TimeZone.getDefault().getID()
                            , Utilities.getCurrentTimeStamp()
                            , SingletonInAppBilling.Instance().getRepayment());
                    // Uses the saved language setting, or an empty string when none has been
                    // stored.
                    id.setLanguage(pref.getString(getString(R.string.language_settings), ""));
                    id.sendDataFirebase(firebaseHelper, id, this, new LoanInterface() {
                        @Override
                        public void finishCalculate() {
                            // The shared loan state is reinitialized only inside the completion
                            // callback, after the record built from it has been sent.
                            SingletonInAppBilling.initializeSingleton();
                            myLoansFragment = new MyLoansFragment();
                            fr = getSupportFragmentManager().beginTransaction();
                            // My Loans is added on top rather than replacing, and without a
                            // back-stack entry; onBackPressed later removes this exact instance
                            // through the myLoansFragment field.
                            fr.add(R.id.fragmentContent, myLoansFragment);
                            fr.commit();
                            Utilities.closeKeyboard(MainActivity.this, txtSave);
                            txtSave.setVisibility(View.GONE);
                            // My Loans is already added above: the tab only shows as selected.
                            stateNav = R.id.navigation_loans;
                            navigation.setSelectedItemId(R.id.navigation_loans);
                        }
                    });
                } else {
                    DialogsHelper.showSnackBar(coordinatorMain, getString(R.string.is_name_loan_necesary), getResources().getColor(R.color.alert_snackbar));
                }
                break;
        }
    }


    /**
     * Each case is guarded by stateNav, so selecting the current tab creates no fragment, yet
     * still returns true so the item stays selected. The back-stack entry is named after the
     * screen being left.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if(stateNav!=R.id.navigation_home) {
                        // Home uses replace, which drops every fragment in the container, while
                        // the loans and donation tabs add theirs on top of whatever is shown.
                        homeFragment = new HomeFragment();
                        homeFragment.setEnterTransition(TransitionInflater.from(MainActivity.this).inflateTransition(android.R.transition.fade));

                        fr = getSupportFragmentManager().beginTransaction();
                        fr.replace(R.id.fragmentContent, homeFragment);
                        // Example: leaving My Loans names the entry
                        // String.valueOf(R.id.navigation_loans), because stateNav is only updated
                        // afterwards.
                        fr.addToBackStack(String.valueOf(stateNav));
                        fr.commit();
                        stateNav = R.id.navigation_home;
                    }

                    return true;
                case R.id.navigation_donations:
                    if(stateNav!= R.id.navigation_donations) {
                        // goDonationFragment sets stateNav before calling setSelectedItemId, so
                        // this listener runs a second time but its guard stops a second
                        // DonateFragment.
                        goDonationFragment();
                    }
                    return true;
                case R.id.navigation_loans:
                    if(stateNav!=R.id.navigation_loans){
                        myLoansFragment = new MyLoansFragment();
                        myLoansFragment.setEnterTransition(TransitionInflater.from(MainActivity.this).inflateTransition(android.R.transition.fade));
                        fr = getSupportFragmentManager().beginTransaction();
                        fr.add(R.id.fragmentContent, myLoansFragment);
                        fr.addToBackStack(String.valueOf(stateNav));
                        fr.commit();
                        stateNav = R.id.navigation_loans;
                    }

                    return true;
            }
            // Unknown item ids return false, so the bar does not mark them selected.
            return false;
        }
    };

    /**
     * Billing setup runs asynchronously. On success it creates the service connection, binds the
     * billing service and starts the inventory query; on failure ads remain as onCreate left them.
     */
    private void setUpFull(){
        mHelper= new IabHelper(this,CipherAES.getBaseKey());
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh no, there was a problem.
                    Log.i("","In-app Billing setup failed: " + result.getMessage());
                } else {
                    setmServiceConn();
                    // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");

                    // Exceptions from binding or from the query are only logged, leaving prices
                    // and ownership flags untouched.
                    try{
                        if(mServiceConn!=null) {
                            bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        }
                    }catch (Exception e){
                        Log.d("Error Inventory","Error: "+e.getMessage());
                    }

                }
            }
        });
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

            @Override
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {
                // On a failed query nothing changes, not even inventoryUser.
                if (result.isFailure()) {

                    return;
                }
                // Any one of the three package SKUs counts as a purchase; each owned SKU then sets
                // its own flag in the singleton.
                if(inventory.hasPurchase(SingletonInAppBilling.getSkuPackageCostume()) || inventory.hasPurchase(SingletonInAppBilling.getSkuPackageFood()) ||inventory.hasPurchase(SingletonInAppBilling.getSkuPackageToy())) {
                    if(inventory.hasPurchase(SingletonInAppBilling.getSkuPackageFood())){
                        SingletonInAppBilling.Instance().setHaveDonationFood(true);
                    }

                    if(inventory.hasPurchase(SingletonInAppBilling.getSkuPackageToy())){
                        SingletonInAppBilling.Instance().setHaveDonationToy(true);
                    }

                    if(inventory.hasPurchase(SingletonInAppBilling.getSkuPackageCostume())){
                        SingletonInAppBilling.Instance().setHaveDonationCostume(true);
                    }

                    try {
                        // Other code checks only whether this preference key exists, not its
                        // value, so writing it hides ads on later launches as well.
                        ed.putString(getString(R.string.purchaseOrder), CipherAES.cipher("OrderID"));
                        ed.commit();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    activeFull();

                }
                // The inventory is kept whether or not it contains a purchase.
                inventoryUser = inventory;

            }
        };
        // Storing the helper in the singleton is what lets onActivityResult reach it through
        // getmHelper for FINISH_PURCHASE results.
        SingletonInAppBilling.Instance().setmHelper(mHelper);
    }

    /**
     * Only hides the views; it writes no preference, so whether ads return on the next launch
     * depends on the purchaseOrder key.
     */
    public void activeFull(){
        linRemoveAds.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
    }

    public CoordinatorLayout getCoordinatorMain() {
        return coordinatorMain;
    }

    public int getDayRemember() {
        return dayRemember;
    }

    public DialogsHelper getDialogsHelper() {
        return dialogsHelper;
    }

    public SharedPreferences.Editor getEd() {
        return ed;
    }

    public FragmentTransaction getFt() {
        return fr;
    }

    public int getHourRemember() {
        return hourRemember;
    }

    public BottomNavigationView getNavigation() {
        return navigation;
    }

    public NewLoanFragment getNewLoanFragment(){
        return newLoanFragment;
    }
    public ShareDialog getShareDialog() {
        return shareDialog;
    }

    public TextView getTxtClear() {
        return txtClear;
    }

    public TextView getTxtEdit() {
        return txtEdit;
    }

    public TextView getTxtEditLoan() {
        return txtEditLoan;
    }

    public TextView getTxtSave() {
        return txtSave;
    }

    public TextView getTxtTitleState() {
        return txtTitleState;
    }

    public TextView gettxtExport() {
        return txtExport;
    }

    /**
     * stateNav is set first so the back-stack entry is named after donations and the reselection
     * guard in the navigation listener holds. Any exception is caught and ignored, leaving the
     * screen as it was.
     */
    public void goDonationFragment() {
        try {
            stateNav = R.id.navigation_donations;
            donateFragment = new DonateFragment();
            donateFragment.setEnterTransition(TransitionInflater.from(MainActivity.this).inflateTransition(android.R.transition.fade));
            fr = getSupportFragmentManager().beginTransaction();
            fr.add(R.id.fragmentContent, donateFragment);
            fr.addToBackStack(String.valueOf(stateNav));
            fr.commit();
            navigation.setSelectedItemId(R.id.navigation_donations);
        }catch (Exception ex){

        }

    }

    /**
     * Opens the edit screen for one saved loan on top of the current screen, without a back-stack
     * entry and without changing stateNav. onCreate calls it with a null adapter and image, so the
     * shared-element transition is added only when an image view is passed.
     */
    public void goLoan(String firebaseID, RecyclerViewMyLoansAdapter adapter, ImageView imgAnimation) {

        Fragment editLoanFragment = new EditLoanFragment(firebaseID,adapter);
        editLoanFragment.setEnterTransition(TransitionInflater.from(MainActivity.this).inflateTransition(android.R.transition.fade));
        fr = getSupportFragmentManager().beginTransaction();
        if (imgAnimation != null)
            fr.addSharedElement(imgAnimation, ViewCompat.getTransitionName(imgAnimation));

        fr.add(R.id.fragmentContent, editLoanFragment);
        fr.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle extras = data.getExtras();
        }
        // After a language change the topic subscription is refreshed, the first-time flag set and
        // the activity restarted; finish runs before startActivity and the no-animation flag hides
        // the switch.
        if (requestCode == ACTIVITY_CHANGE_LANGUAGE) {

            FirebaseHelper.subscribeUnsubscribeTopic(this,true);
            SingletonInAppBilling.Instance().setFirsTime(true);
            Intent intent = new Intent(this, MainActivity.class);
            // Restart without a transition animation
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(intent);

        } else if (requestCode == FACEBOOK_REQUEST_CODE || requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            // -1 and 0 are Android's RESULT_OK and RESULT_CANCELED, so either outcome stores the
            // purchaseOrder key and grants the share reward.
            if (resultCode == -1 || resultCode == 0) {
                try {
                    ed.putString(getString(R.string.purchaseOrder), CipherAES.cipher("OrderID"));
                    ed.commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Utilities.shareAndGetRewarded(MainActivity.this, coordinatorMain, true);

            }
        }else if(requestCode==FINISH_PURCHASE){
            // The billing helper gets the result first; super is called again only when the helper
            // reports it did not handle it. A RESULT_OK result then hides the ads for this
            // session.
            if (!SingletonInAppBilling.getmHelper().handleActivityResult(requestCode,
                    resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            if (resultCode == Activity.RESULT_OK) {
                activeFull();
            }
        }
    }


    @Override
    public void onBackPressed() {

        // Branches are picked by stateNav; a value matching none of them makes back do nothing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else if (stateNav == R.id.navigation_loans) {
            // Example: in My Loans this removes myLoansFragment, then selecting home runs the
            // listener, and since stateNav is still the loans id it replaces the container with a
            // new HomeFragment and sets stateNav to home.
            fr = getSupportFragmentManager().beginTransaction();
             fr.remove(myLoansFragment);
            fr.commit();
            navigation.setSelectedItemId(R.id.navigation_home);

        } else if(stateNav == R.id.navigation_home){
           // From home, back ends the activity rather than popping the back stack that onCreate
           // began.
           finish();
        }
        else if(stateNav == R.id.navigation_donations){
             fr = getSupportFragmentManager().beginTransaction();
             fr.remove(donateFragment);
            fr.commit();
            navigation.setSelectedItemId(R.id.navigation_home);
        }
        else if (stateNav == 560) {
            // Reuses the existing homeFragment instance and sets stateNav to home before selecting
            // the tab, so the listener's guard skips building another HomeFragment.
            fr = getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.fragmentContent, homeFragment);
            fr.addToBackStack(String.valueOf(stateNav));
            fr.commit();
            stateNav = R.id.navigation_home;
            setState(getString(R.string.app_name), 0);
            navigation.setSelectedItemId(R.id.navigation_home);

        } else if (stateNav == EDIT_FRAGMENT) {
            // Two back-stack pops are queued, then selecting the loans tab runs the listener;
            // because stateNav still holds EDIT_FRAGMENT its guard passes and a new
            // MyLoansFragment is added.
            setState(getString(R.string.title_my_loans), 4);
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            navigation.setSelectedItemId(R.id.navigation_loans);
        } else if (stateNav == AMORTIZATION_TABLE_FRAGMENT) {

            fr = getSupportFragmentManager().beginTransaction();
            fr.replace(R.id.fragmentContent, homeFragment);
            fr.addToBackStack(String.valueOf(stateNav));
            fr.commit();
            stateNav = R.id.navigation_home;
            setState(getString(R.string.app_name), 0);
            navigation.setSelectedItemId(R.id.navigation_home);

        } else if (stateNav == AMORTIZATION_TABLE_FRAGMENT_FROM_EDIT) {
            setState(getString(R.string.title_my_loans), 4);
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            navigation.setSelectedItemId(R.id.navigation_loans);

        } else if (stateNav == EDIT_FRAGMENT) {
            setState(getString(R.string.title_my_loans), 4);
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            navigation.setSelectedItemId(R.id.navigation_loans);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any locale it applies is in place when the layout
        // inflates.
        Utilities.ChangeLanguage(this);
        fcm = FirebaseInstanceId.getInstance().getToken();
        firebaseHelper = FirebaseHelper.getInstance();

        setContentView(R.layout.activity_main);
        // Binding must precede setSupportActionBar, which uses the bound toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        //Facebook Init
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                    Utilities.shareAndGetRewarded(MainActivity.this,coordinatorMain,true);
            }

            @Override
            public void onCancel() {
                Log.d("","");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("","");
            }
        });


        // The initial home screen is set up before the navigation listener is attached, so this
        // setup does not trigger it; its back-stack entry is named after the home item id.
        fr = getSupportFragmentManager().beginTransaction();
        homeFragment = new HomeFragment();
        homeFragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.fade));

        fr.replace(R.id.fragmentContent, homeFragment);
        stateNav =R.id.navigation_home;
        fr.addToBackStack(String.valueOf(R.id.navigation_home));
        fr.commit();

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // pref must exist before ed, checkRateUs, the purchase check and setUpFull, which all
        // depend on it.
        pref = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        dialogsHelper = new DialogsHelper(this, this);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, 0, 0);
        toggle.syncState();

        ed = pref.edit();

        Utilities.checkRateUs(pref, this);
        // The banner loads only when no purchaseOrder key is stored; otherwise activeFull hides it
        // right away.
        if (!pref.contains(getString(R.string.purchaseOrder))) {
            AdRequest adRequest = Utilities.addBanner(this);

            adView.loadAd(adRequest);

        } else {
            activeFull();
        }

        // Called after ed exists, since the inventory listener writes the purchaseOrder key
        // through it.
        setUpFull();

        // A "firebaseid" extra opens that loan's edit screen directly on top of home.
        if(getIntent().getExtras()!=null) {
            if(getIntent().getExtras().getString("firebaseid")!=null){
                goLoan(getIntent().getExtras().getString("firebaseid"),null,null);
            }
        }
        // The topic is written only once, on the first run with no stored value.
        if (!pref.contains(getString(R.string.preferences_topic))) {
            ed.putString(getString(R.string.preferences_topic), "general");
            ed.commit();
            // General topic for all users
        }

        // The banner is hidden while the drawer is open; closing it lets showAds restore it
        // according to the purchaseOrder key.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override public void onDrawerOpened(View drawerView) {
                adView.setVisibility(View.GONE);
            }

            @Override public void onDrawerClosed(View drawerView) {
                showAds();
            }

            @Override public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unbinds when setup succeeded and created the connection; the shared singleton is
        // then reinitialized.
        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }
        SingletonInAppBilling.initializeSingleton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The topic subscription is refreshed on every resume, not only at creation.
        FirebaseHelper.subscribeUnsubscribeTopic(this,true);
    }


    public void setDayRemember(int dayRemember) {
        this.dayRemember = dayRemember;
    }

    public void setHourRemember(int hourRemember) {
        this.hourRemember = hourRemember;
    }

    public void setNewLoanFragment(NewLoanFragment newLoanFragment) {
        this.newLoanFragment = newLoanFragment;
    }


    /**
     * Sets both title views, then shows the controls for one screen mode; a status outside 0 to 5
     * changes only the titles. Mode 0 is the only one that lets the banner return (via
     * showHidePromo), while modes 1 to 5 hide it.
     */
    public void setState(String title, int status) {

        txtTitleState.setText(title);
        txtTitleStateTable.setText(title);
        switch (status) {
            case 0:
                // Home mode: the drawer is usable, the table header and save, edit and export
                // actions are hidden, and clear is shown.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                txtSave.setVisibility(View.GONE);
                txtEdit.setVisibility(View.GONE);
                txtEditLoan.setVisibility(View.GONE);
                linAmortizationTableTop.setVisibility(View.GONE);
                txtExport.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                txtClear.setVisibility(View.VISIBLE);
                showHidePromo(true);
                break;
            case 1:
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                txtSave.setVisibility(View.GONE);
                txtEdit.setVisibility(View.VISIBLE);
                txtExport.setVisibility(View.GONE);

                txtEditLoan.setVisibility(View.GONE);
                txtExport.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                txtClear.setVisibility(View.GONE);
                linAmortizationTableTop.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                break;
            case 2:
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                txtSave.setVisibility(View.GONE);
                txtEdit.setVisibility(View.GONE);
                txtEditLoan.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                txtClear.setVisibility(View.GONE);
                txtExport.setVisibility(View.GONE);
                linAmortizationTableTop.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);


                break;

            // Table mode: the drawer is locked closed, the toolbar is replaced by the table header
            // and export is shown.
            case 3:
                txtSave.setVisibility(View.GONE);
                txtEdit.setVisibility(View.GONE);
                linAmortizationTableTop.setVisibility(View.VISIBLE);
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                toolbar.setVisibility(View.GONE);

                txtEditLoan.setVisibility(View.GONE);
                txtExport.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                txtClear.setVisibility(View.GONE);

                break;
            // Same table header as mode 3, but showing the edit-loan action instead of export and
            // leaving the drawer unlocked.
            case 4:

                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                txtSave.setVisibility(View.GONE);
                txtEdit.setVisibility(View.GONE);
                txtExport.setVisibility(View.GONE);
                linAmortizationTableTop.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                txtEditLoan.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
                txtClear.setVisibility(View.GONE);

                break;
            // New-loan mode: only the save action is visible on the regular toolbar.
            case 5:

                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                txtSave.setVisibility(View.VISIBLE);
                txtEdit.setVisibility(View.GONE);
                txtExport.setVisibility(View.GONE);
                linAmortizationTableTop.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                txtEditLoan.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                txtClear.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the connection that setUpFull binds. On connect it requests in-app SKU details
     * (billing API version 3) for the singleton's SKU list and stores a price for each of the
     * three packages.
     */
    public void setmServiceConn() {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService != null) {
                    Bundle querySkuDetails = new Bundle();
                    querySkuDetails.putStringArrayList("ITEM_ID_LIST", SingletonInAppBilling.getSKUList());
                    try {
                        skuDetailsProducts = mService.getSkuDetails(3, getPackageName(), "inapp", querySkuDetails);


                        valsPackage = new String[2];


                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageFood());
                        // A null first element leaves that package's stored price as it was; a
                        // non-null one is passed to the matching setter.
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackageFood(valsPackage[0]);
                        }
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageToy());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackageToy(valsPackage[0]);
                        }
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuPackageCostume());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackageCostume(valsPackage[0]);

                        }


                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }


                }
            }
        };
    }

    /**
     * Replaces the view reference that setState and gettxtExport use for export.
     */
    public void settxtExport(TextView txtExport) {
        this.txtExport = txtExport;
    }

    /**
     * Visibility follows only whether the purchaseOrder key exists; the null check covers calls
     * made before the views are bound.
     */
    public void showAds() {
        if (adView != null) {
            if (pref.contains(getString(R.string.purchaseOrder))) {
                adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delegates to dialogsHelper, which onCreate creates, so it must not be called earlier.
     */
    public void showDialogLoading(boolean show) {
        if (show) {
            dialogsHelper.showLoading();
        } else {
            dialogsHelper.hideLoading();
        }
    }



    /**
     * Passing true shows the banner only when no purchaseOrder key is stored; passing false hides
     * it in every case.
     */
    public void showHidePromo(boolean show) {

        if(show){
            if (!pref.contains(getString(R.string.purchaseOrder))) {
                adView.setVisibility(View.VISIBLE);

            }else{
                adView.setVisibility(View.GONE);
            }

        }else {
            adView.setVisibility(View.GONE);
        }

    }

    /**
     * Gives code outside the activity the request code that onActivityResult routes to the billing
     * helper.
     */
    public static int getFinishPurchase(){
        return FINISH_PURCHASE;
    }
}
