/*
 * Donation screen offering three items bought through in-app billing. onCreate takes the shared
 * IabHelper from SingletonInAppBilling. onCreateView chooses the mascot animation, builds the
 * purchase-finished listener and shows each item as a price or as thanked. A tap on an item
 * launches the purchase flow for its SKU. After the result dialog confirms, the listener marks
 * that donation as owned, refreshes the items and saves a transaction record. It then stores the
 * encrypted order id under the purchase-order key, which AmortizationTableFragment checks to skip
 * its rewarded popup.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.DialogsHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.IabHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.IabResult;
import com.dallevio.apps.utilities.loancalculator.helpers.Purchase;
import com.dallevio.apps.utilities.loancalculator.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.loancalculator.interfaces.PurchaseDialog;
import com.dallevio.apps.utilities.loancalculator.model.TransactionModel;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

public class DonateFragment extends Fragment {
    @BindView(R.id.animation_mosh)
    LottieAnimationView animation_mosh;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    @BindView(R.id.txtPricefood)
    TextView txtPricefood;
    @BindView(R.id.txtPriceToy)
    TextView txtPriceToy;
    @BindView(R.id.txtPriceCostume)
    TextView txtPriceCostume;
    @BindView(R.id.linPrice1)
    LinearLayout linPrice1;
    @BindView(R.id.linPrice2)
    LinearLayout linPrice2;
    @BindView(R.id.linPrice3)
    LinearLayout linPrice3;
    /**
     * Price of the SKU just bought, set by the purchase listener before saveTransaction reads it.
     * When the SKU matches none of the three items, it keeps its previous value, which starts out
     * empty.
     */
    private String priceBought="";
    Unbinder unbinder;
    private OnFragmentInteractionListener mListener;

    /**
     * Shared helper from SingletonInAppBilling. It may be null or not set up yet, and each tap
     * checks both before launching a purchase.
     */
    private IabHelper mHelper;
    public DonateFragment() {
    }

    public static DonateFragment newInstance(String param1, String param2) {
        // The argument Bundle attached here is empty.
        DonateFragment fragment = new DonateFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the views bound. It runs from onCreateView and again after each confirmed purchase.
     * Each owned item gets a disabled background, stops being clickable and shows the thanks text,
     * while each other item shows its price. The happy animation starts if any of the three items
     * is owned, and nothing here switches it back.
     */
    private void setPurchasesItems() {
        if(SingletonInAppBilling.isHaveDonationFood() || SingletonInAppBilling.isHaveDonationToy() || SingletonInAppBilling.isHaveDonationCostume()) {
            animation_mosh.setAnimation(R.raw.happy_mosh);
            animation_mosh.playAnimation();
        }

        if (SingletonInAppBilling.isHaveDonationFood()){
            linPrice1.setClickable(false);
            linPrice1.setBackgroundResource(R.drawable.border_prices_disable);
            txtPricefood.setText(getString(R.string.thanks));
        }else{
            txtPricefood.setText(SingletonInAppBilling.getFinalPricepackageFood());
        }

        if(SingletonInAppBilling.isHaveDonationToy()){
            linPrice2.setClickable(false);
            linPrice2.setBackgroundResource(R.drawable.border_prices_disable);
            txtPriceToy.setText(getString(R.string.thanks));
        }else{
            txtPriceToy.setText(SingletonInAppBilling.getFinalPricepackageToy());
        }
        if(SingletonInAppBilling.isHaveDonationCostume()){
            linPrice3.setClickable(false);
            linPrice3.setBackgroundResource(R.drawable.border_prices_disable);
            txtPriceCostume.setText(getString(R.string.thanks));
        }else{
            txtPriceCostume.setText(SingletonInAppBilling.getFinalPricepackageCostume());
        }
    }

    /**
     * Order-id dots become underscores, so an id such as A.1.2 becomes A_1_2. The record holds the
     * SKU, that id, priceBought and the purchase token, so priceBought must already be set.
     */
    void saveTransaction(Purchase purchase){
        String token2 = purchase.getOrderId().toString().replace(".","_");
        TransactionModel transactionModel = new TransactionModel(purchase.getSku(),token2,priceBought,purchase.getToken());
        transactionModel.setTransaction(getActivity(),transactionModel.toMap());
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener leaves mListener null, and onButtonPressed then does
        // nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instance() runs before getmHelper reads the shared helper.
        SingletonInAppBilling.Instance();
        mHelper = SingletonInAppBilling.getmHelper();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setState(getActivity().getString(R.string.donate_title), 2);

        Utilities.ChangeLanguage(getActivity());

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_donate, container, false);
        // The views must be bound before the animation and the price texts are set.
        unbinder = ButterKnife.bind(this, view);


        // Four flags are checked here, including the general isHaveDonation, while
        // setPurchasesItems checks only the three item flags. The plain animation shows only when
        // all four are false.
        if (!(SingletonInAppBilling.isHaveDonationCostume() || SingletonInAppBilling.isHaveDonationFood() || SingletonInAppBilling.isHaveDonationToy() || SingletonInAppBilling.isHaveDonation())) {
            animation_mosh.setAnimation(R.raw.mosh);
        }else{
            animation_mosh.setAnimation(R.raw.happy_mosh);
        }
        animation_mosh.playAnimation();

        // Built again on each view creation and kept in purchaseListener, which the taps pass to
        // launchPurchaseFlow.
        purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {


                // The dialog gets the result's success flag and message, and its isOK callback
                // decides whether the purchase is recorded.
                DialogsHelper.purchaseFinish(getActivity(), !result.isFailure(), result.getMessage(), new PurchaseDialog() {
                    @Override
                    public void PurchaseDialogFinish(boolean isOK) {

                        if(isOK){
                            // compareTo returning 0 means the strings are equal. Each SKU is
                            // tested on its own, so the last match sets priceBought.
                            if(purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageFood())==0) {
                                SingletonInAppBilling.setHaveDonationFood(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackageFood();
                            }
                            if(purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageToy())==0) {
                                SingletonInAppBilling.setHaveDonationToy(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackageToy();

                            }
                            if(purchase.getSku().compareTo(SingletonInAppBilling.getSkuPackageCostume())==0) {
                                SingletonInAppBilling.setHaveDonationCostume(true);
                                priceBought = SingletonInAppBilling.getFinalPricepackageCostume();
                            }

                            // Order matters here: refresh the items, save the record using the
                            // priceBought set above, then persist the order marker.
                            setPurchasesItems();
                            saveTransaction(purchase);
                            SharedPreferences.Editor ed = ((MainActivity) getActivity()).getEd();
                            try {
                                // The id is encrypted before it is stored, and commit writes it
                                // synchronously. If encryption throws, the error is printed and no
                                // key is written, so AmortizationTableFragment keeps showing its
                                // popup.
                                ed.putString(getString(R.string.purchaseOrder), CipherAES.cipher(purchase.getOrderId()));
                                ed.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else{
                            // Reached when the dialog reports failure or the user declines.
                            // Nothing is recorded.
                            Log.d("Purchase","error donation line 122");
                        }

                    }
                });



            }
        };


        ((MainActivity) getActivity()).showHidePromo(false);
        // Fills the prices, or the thanks state for owned items, from the singleton.
        setPurchasesItems();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Unbinding a second time throws in the binding class.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Purchase-finished callback handed to each launchPurchaseFlow call. It is assigned in
     * onCreateView, before any tap can occur.
     */
    IabHelper.OnIabPurchaseFinishedListener purchaseListener;



    @OnClick({R.id.linPrice1, R.id.linPrice2, R.id.linPrice3})
    public void onViewClicked(View view) {
        // Clears the helper's busy flag before each launch. If a launch still throws
        // IabAsyncInProgressException, the error is printed and the tap does nothing.
        if(mHelper != null) mHelper.flagEndAsync();


        switch (view.getId()) {
            case R.id.linPrice1:
                try {
                    if(mHelper != null && mHelper.isSetupDone()){

                        // Launches the food SKU with MainActivity's purchase request code and the
                        // app name as the extra string.
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageFood(), ((MainActivity) getActivity()).getFinishPurchase(), purchaseListener,getString(R.string.app_name));
                    }else{
                        // Shows the internet-error snackbar on MainActivity's coordinator when the
                        // helper is missing or not set up.
                        DialogsHelper.showSnackBar(((MainActivity) getActivity()).getCoordinatorMain(), getString(R.string.error_internet), getResources().getColor(R.color.alert_snackbar));
                    }

                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linPrice2:
                try {
                    if(mHelper != null && mHelper.isSetupDone()){
                        // The toy launch passes an empty string where the other two items pass the
                        // app name.
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageToy(), ((MainActivity) getActivity()).getFinishPurchase(), purchaseListener,"");

                    }else{
                        DialogsHelper.showSnackBar(((MainActivity) getActivity()).getCoordinatorMain(), getString(R.string.error_internet), getResources().getColor(R.color.alert_snackbar));
                    }
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linPrice3:
                try {
                    if(mHelper != null && mHelper.isSetupDone()){
                        // Launches the costume SKU with the same request code and listener as the
                        // other items.
                        mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuPackageCostume(), ((MainActivity) getActivity()).getFinishPurchase(), purchaseListener,getString(R.string.app_name));

                    }else{
                        DialogsHelper.showSnackBar(((MainActivity) getActivity()).getCoordinatorMain(), getString(R.string.error_internet), getResources().getColor(R.color.alert_snackbar));
                    }
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The interface onAttach checks for the host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
