/*
 * Shows the user's saved loans in a list, or an empty placeholder when there are none, and drives
 * the host activity's shared edit toggle that shows or hides per-item delete controls. onCreate
 * requests the loans from UserUdId.GetMyLoans and builds the adapter in its callback, while
 * onCreateView binds the views and decides whether to show a banner ad. The callback can run while
 * views are not bound, so it checks each view before use and gives up quietly. onDestroyView
 * unbinds the views and resets the toggle, and every path assumes the host is MainActivity.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.adapters.RecyclerViewMyLoansAdapter;
import com.dallevio.apps.utilities.loancalculator.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.loancalculator.interfaces.MyLoans;
import com.dallevio.apps.utilities.loancalculator.model.LoanModel;
import com.dallevio.apps.utilities.loancalculator.model.UserUdId;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MyLoansFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView; the bound fields below are null outside that
     * span.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerLoans)
    RecyclerView recyclerLoans;
    @BindView(R.id.imgMosh)
    ImageView imgMosh;
    @BindView(R.id.linEmpty)
    LinearLayout linEmpty;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.adView)
    AdView adView;
    private RecyclerViewMyLoansAdapter mAdapter;
    private List<LoanModel> myLoansList = new ArrayList<>();
    private OnFragmentInteractionListener mListener;
    /**
     * Replaced by the list the loader delivers; the adapter and the delete callback both work from
     * this list.
     */
    private List<UserUdId> loanModelList;

    public MyLoansFragment() {
        // Required empty public constructor
    }

    public static MyLoansFragment newInstance(String param1, String param2) {
        MyLoansFragment fragment = new MyLoansFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface leave mListener null, and onButtonPressed then
        // does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so size checks made before the loans arrive see zero instead of null.
        loanModelList = new ArrayList<>();
        ((MainActivity) getActivity()).setState(getActivity().getString(R.string.title_my_loans), 1);
        Utilities.ChangeLanguage(getActivity());
        UserUdId.GetMyLoans(getActivity(), new MyLoans() {
            @Override
            public void GetLoans(List<UserUdId> list) {
                // The list is stored before the view checks, so it is kept even when the callback
                // arrives too early or too late to draw it.
                loanModelList = list;
                if (getActivity() == null) {
                    return;
                }
                if (recyclerLoans == null) {
                    return;
                }
                if (((MainActivity) getActivity()).getTxtEdit() == null)
                    return;
                // With no loans, the edit toggle is hidden and the placeholder replaces the
                // scrolling list.
                if (loanModelList.size() < 1) {
                    ((MainActivity) getActivity()).getTxtEdit().setVisibility(View.GONE);
                    if (linEmpty != null)
                        linEmpty.setVisibility(View.VISIBLE);
                    if (scroll != null)
                        scroll.setVisibility(View.GONE);
                    return;
                }
                mAdapter = new RecyclerViewMyLoansAdapter(loanModelList,
                        new ItemClickInterface() {
                            @Override
                            public void onItemDelete() {
                                // When the adapter reports a deletion and the list is now empty,
                                // the screen switches to the same empty state used at load.
                                if (loanModelList.size() < 1) {
                                    if (linEmpty != null) {
                                        linEmpty.setVisibility(View.VISIBLE);
                                        scroll.setVisibility(View.GONE);
                                        ((MainActivity) getActivity()).getTxtEdit().setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onItemClicked(int position) {

                            }
                        },
                        getActivity(), recyclerLoans, mAdapter);
                ((MainActivity) getActivity()).getTxtEdit().setVisibility(View.VISIBLE);
                if (linEmpty != null) {
                    linEmpty.setVisibility(View.GONE);
                }
                if (scroll != null) {
                    scroll.setVisibility(View.VISIBLE);
                }
                // The toggle's label is its state: any text other than the done string means
                // delete controls are hidden. A tap on Edit shows them and changes the label to
                // done, and a tap on Done hides them and restores edit.
                if (mAdapter != null && getActivity() != null) {
                    ((MainActivity) getActivity()).getTxtEdit().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (((MainActivity) getActivity()).getTxtEdit()
                                    .getText().toString().compareTo(getString(R.string.done)) != 0) {
                                ((MainActivity) getActivity()).getTxtEdit().setText(getString(R.string.done));
                                mAdapter.showDeleteControllsItems();
                                return;
                            }
                            ((MainActivity) getActivity()).getTxtEdit().setText(getString(R.string.edit));
                            mAdapter.hideDeleteControllsItems();
                        }
                    });
                }
                recyclerLoans.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerLoans.setItemAnimator(new DefaultItemAnimator());

                LinearLayoutManager _layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                // The one-column grid set last is the layout manager in effect, giving a single
                // vertical column.
                recyclerLoans.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                recyclerLoans.setAdapter(mAdapter);
            }

            @Override
            public void GetSingleLoan(UserUdId model) {

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_loans, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Only the presence of the purchase key in private preferences matters, not its value:
        // with it the banner is hidden, without it a request from Utilities.addBanner is loaded.
        if (getActivity().getSharedPreferences(getString(R.string.preferences_name)
                , Context.MODE_PRIVATE).contains
                (getString(R.string.purchaseOrder))) {
            adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = Utilities.addBanner(getActivity());
            adView.loadAd(adRequest);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and that is what makes a late loan callback stop at its
        // recyclerLoans check.
        unbinder.unbind();
        // After this the activity's edit control is left hidden and labelled edit, and the
        // adapter's delete controls are hidden as well.
        if (mAdapter != null && loanModelList.size() > 0)
            mAdapter.hideDeleteControllsItems();
        ((MainActivity) getActivity()).getTxtEdit().setText(getActivity().getString(R.string.edit));
        ((MainActivity) getActivity()).getTxtEdit().setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
