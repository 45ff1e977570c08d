/*
 * Shows a feedback pop-up where the user types an email address and a message, then sends them
 * through Utilities.SendMailToAPi or dismisses. Views and click handlers are bound by ButterKnife
 * in onCreateView and released in onDestroyView. A tap on the send button reaches both onClick
 * overloads, first the no-argument one and then the View one.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

public class FeedbackDialogFragment extends DialogFragment {

    private static int spinner = 0;
    @BindView(R.id.popUpFeedbackBoton)
    Button popUpFeedbackBoton;
    @BindView(R.id.relContent)
    RelativeLayout relContent;
    @BindView(R.id.txtTittleImg)
    TextView txtTittleImg;
    @BindView(R.id.popUpNoThanks)
    TextView popUpNoThanks;
    @BindView(R.id.txtMail)
    EditText txtMail;
    @BindView(R.id.txtContentMail)
    EditText txtContentMail;
    private Unbinder unbinder;

    /**
     * A public no-argument constructor is needed so the framework can recreate the fragment after
     * a restore.
     */
    public FeedbackDialogFragment() {

    }

    /**
     * Arguments start as an empty Bundle, so getArguments() returns a non-null Bundle.
     */
    public static FeedbackDialogFragment newInstance() {
        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        Bundle argumentos = new Bundle();
        fragment.setArguments(argumentos);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.pop_up_feedback, container);
        unbinder = ButterKnife.bind(this, view);
        // Makes the dialog window transparent so only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners; calling it twice would throw, so it must stay
        // paired with the single bind.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utilities.closeKeyboard(getActivity(),txtContentMail);
    }

    @OnClick(R.id.popUpFeedbackBoton)
    public void onClick() {
        dismiss();
    }

    @OnClick({R.id.popUpFeedbackBoton, R.id.txtContentMail, R.id.txtVotesPurchase, R.id.popUpNoThanks})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popUpFeedbackBoton:
                Utilities.closeKeyboard(getActivity(),txtContentMail);
                String mensaje = txtContentMail.getText().toString();
                // The host activity must be a MainActivity, or the cast throws; its coordinator
                // view is passed along with the subject, the message and the typed address.
                Utilities.SendMailToAPi(getActivity(),"Loan Calculator - Feedback",mensaje,((MainActivity) getActivity()).getCoordinatorMain(),txtMail.getText().toString());
                break;
            // These ids are bound for clicks but need no action.
            case R.id.txtContentMail:
                break;
            case R.id.txtVotesPurchase:
                break;
            case R.id.popUpNoThanks:
                Utilities.closeKeyboard(getActivity(),txtContentMail);
                dismiss();
                break;
        }
    }

}
