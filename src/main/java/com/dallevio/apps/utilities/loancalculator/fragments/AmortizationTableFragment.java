/*
 * Shows the amortization table for one loan and exports it as a PDF. The loan, its name, a
 * navigation code and a loading helper arrive only through the four-argument constructor. onCreate
 * copies the navigation code into MainActivity.stateNav. onCreateView binds the views, fills the
 * list from the loan, hides the loading dialog and attaches the export handler to the activity's
 * export text. Export first checks write-storage permission. It then checks a stored purchase
 * marker: with the marker it writes the PDF at once, and without it a rewarded popup decides
 * between writing the PDF and opening the donation screen.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.itextpdf.text.DocumentException;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.adapters.RecyclerViewAmortizationTableAdapter;
import com.dallevio.apps.utilities.loancalculator.helpers.DialogsHelper;
import com.dallevio.apps.utilities.loancalculator.interfaces.FinishVideo;
import com.dallevio.apps.utilities.loancalculator.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.loancalculator.model.LoanModel;
import com.dallevio.apps.utilities.loancalculator.utilities.Popup;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import java.io.IOException;
import java.util.List;

/**
 * The suppression allows the four-argument constructor. When the system recreates this fragment it
 * uses the empty constructor, so loanModel, name, fromCall and dialogsHelper are then unset and
 * onCreateView shows no table.
 */
@SuppressLint("ValidFragment")
public class AmortizationTableFragment extends Fragment {
    /**
     * Navigation code that onCreate writes into MainActivity.stateNav before the view is built.
     */
    private  int fromCall;

    /**
     * Set in onAttach only when the host implements MyLoansFragment's listener, and cleared in
     * onDetach.
     */
    private MyLoansFragment.OnFragmentInteractionListener mListener;

    @BindView(R.id.recyclerLoans)
    RecyclerView recyclerLoans;
    /**
     * Holds the ButterKnife binding from onCreateView so that onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;
    private RecyclerViewAmortizationTableAdapter mAdapter;
    private static List<LoanModel.LoanDurationLoanModel> loanModelList;
    /**
     * The loan whose rows the adapter shows and from which processPDF builds the document.
     */
    private LoanModel loanModel;
    private  String name;
    /**
     * Read only to test whether the purchase-order key exists, which decides if the rewarded popup
     * is shown before export.
     */
    private SharedPreferences sharedPreferences;
    private RewardedAd rewardedVideoAd;
    private DialogsHelper dialogsHelper;
    /**
     * Optional in the layout, so the binding looks it up with findOptionalViewAsType and leaves it
     * null when it is absent.
     */
    @BindView(R.id.scroll)
    @Nullable
    NestedScrollView scroll;

    public AmortizationTableFragment() {
    }

    /**
     * Builds the PDF from loanModel and name. I/O and document errors are printed and swallowed,
     * so the caller gets no signal that the export failed.
     */
    private void processPDF() {
        try {

            LoanModel.createPDFFromTable(getActivity(),loanModel,name);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.RECEIVE_SMS, android.Manifest.permission.READ_SMS, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

    }

    /**
     * @return A new instance of fragment AmortizationTableFragment.
     */
    public AmortizationTableFragment newInstance(List<LoanModel.LoanDurationLoanModel> loanModelList, int from) {
        AmortizationTableFragment fragment = new AmortizationTableFragment( loanModel, name,from,dialogsHelper);
        return fragment;
   }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves mListener null, and onButtonPressed
        // then does nothing.
        if (context instanceof MyLoansFragment.OnFragmentInteractionListener) {
            mListener = (MyLoansFragment.OnFragmentInteractionListener) context;
        }
    }

    /**
     * Forwards the uri to the attached listener, or does nothing when there is none.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).stateNav = fromCall;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amortization_table, container, false);
        ((MainActivity) getActivity()).setState(getActivity().getString(R.string.amortization_table), 3);
        // Applies the language before binding, so that resource strings read later follow it.
        Utilities.ChangeLanguage(getActivity());
        // The views must be bound before recyclerLoans is used below.
        unbinder = ButterKnife.bind(this, view);
        // Recreated by the system with the empty constructor, this fragment has no loan to show;
        // MainActivity's onCreate replaces it with Home.
        if (loanModel == null) {
            return view;
        }
        recyclerLoans.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the loan, the activity and the RecyclerView. Its click and delete
        // callbacks are empty, so tapping a row does nothing.
        mAdapter = new RecyclerViewAmortizationTableAdapter(loanModel,new ItemClickInterface() {
            @Override
            public void onItemClicked(int position) {

            }

            @Override
            public void onItemDelete() {

            }
        }, getActivity(),recyclerLoans);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerLoans.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerLoans.setAdapter(mAdapter);

        // Opens the private preferences file whose name comes from a string resource.
        // DonateFragment writes the purchase-order key that the export handler checks.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.preferences_name), getActivity().MODE_PRIVATE);



        ((MainActivity) getActivity()).gettxtExport().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap on the export text checks permission again. Without the permission, the
                // tap only requests it with code 112 and exports nothing, so the user taps again
                // after granting it.
                boolean isGranted = Utilities.isWriteStoragePermissionGranted(getActivity());
                if (!isGranted) {
                    int WRITE_STORAGE_REQUEST_CODE = 112;
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_STORAGE_REQUEST_CODE);

                } else {


                    // DonateFragment stores the encrypted order id under this key after a
                    // confirmed purchase. Its presence skips the popup and exports right away.
                    if(!sharedPreferences.contains(getString(R.string.purchaseOrder))){
                        if(rewardedVideoAd==null){
                            // In the popup callback, option 1 writes the PDF and option 0 opens
                            // the donation screen. Any other value does nothing.
                            Popup.ShowRewardedPopup(getActivity(), rewardedVideoAd, new FinishVideo() {
                                @Override
                                public void finish(int option) {
                                    switch (option){
                                        case 1:
                                            processPDF();
                                            break;
                                        case 0:
                                            MainActivity activity = (MainActivity) getActivity();
                                            // getActivity() returns null if the fragment was
                                            // detached before the popup finished, so the
                                            // navigation is skipped in that case.
                                            if(activity!=null)
                                                activity.goDonationFragment();

                                            break;
                                    }

                                }
                            });
                        }

                    }else{
                        processPDF();
                    }
                }
            }
        });
        // dialogsHelper comes from the four-argument constructor, as loanModel does.
        dialogsHelper.hideLoading();
        // Runs on each view creation that has a loan, after the loading dialog is hidden.
        Utilities.addIntestitial(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. Unbinding a second time throws in the binding
        // class.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Declared here, but onAttach checks for MyLoansFragment.OnFragmentInteractionListener
     * instead.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @OnClick(R.id.floatTop)
    public void onViewClicked() {
        scroll.setScrollY(0);
    }

    @SuppressLint("ValidFragment")
    public AmortizationTableFragment(LoanModel loanModel, String name, int fromCall, DialogsHelper dialogsHelper  ) {
        this.loanModel = loanModel;

        this.name = name;
        this.fromCall = fromCall;
        this.dialogsHelper = dialogsHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 101 matches requestForSpecificPermission. Every other request code is passed to the
        // superclass.
        switch (requestCode) {
            case 101:
                int i = grantResults[0];
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
