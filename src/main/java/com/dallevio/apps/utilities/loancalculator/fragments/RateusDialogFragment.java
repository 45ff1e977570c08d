/*
 * Inflates pop_up_rate, lets ButterKnife inject its views and click handlers, and releases them
 * when the view is destroyed. The rate button fires two handlers: the no-argument one saves a true
 * flag under preferences_rate, and the View one opens the store listing and closes. "No thanks"
 * only closes, leaving the flag as it was.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

/**
 * Dialog asking the user to rate the app. Rating marks the app as rated, so
 * Utilities.checkRateUs stops asking, and opens the app's store page.
 */
public class RateusDialogFragment extends DialogFragment {

    @BindView(R.id.popUpAction)
    Button popUpAction;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.txtTittleImg)
    TextView txtTittleImg;
    @BindView(R.id.txtVotesPurchase)
    TextView txtVotesPurchase;
    @BindView(R.id.popUpNoThanks)
    TextView popUpNoThanks;
    @BindView(R.id.relContent)
    RelativeLayout relContent;
    /**
     * Returned by ButterKnife.bind and used once in onDestroyView; null until onCreateView has
     * run.
     */
    private Unbinder unbinder;

    public RateusDialogFragment() {

    }

    /**
     * Attaches an empty arguments Bundle; the dialog reads no arguments.
     */
    public static RateusDialogFragment newInstance() {
        RateusDialogFragment fragment = new RateusDialogFragment();
        Bundle argumentos = new Bundle();
        fragment.setArguments(argumentos);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.pop_up_rate, container);
        unbinder = ButterKnife.bind(this, view);
        // A transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views once the view is destroyed; the fragment object itself may
        // outlive its view.
        unbinder.unbind();
    }

    /**
     * Runs before onClick(View) on the rate button: stores that the user has rated.
     */
    @OnClick(R.id.popUpAction)
    public void onClick() {
        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(getString(R.string.preferences_rate), true);
        // commit() writes synchronously, so the flag is on disk when this method returns.
        editor.commit();
    }

    @OnClick({R.id.popUpAction, R.id.popUpNoThanks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popUpAction:
                // The listing is addressed by this app's package name, so the link follows
                // whatever package the app is installed under.
                Utilities.goToLinks(getActivity(), "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                dismiss();
                break;
            case R.id.popUpNoThanks:
                dismiss();
                break;
        }
    }
}
