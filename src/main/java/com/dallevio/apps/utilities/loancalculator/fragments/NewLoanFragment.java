/*
 * Shows the loan figures held in SingletonInAppBilling so they can be saved as a new loan, and
 * lets the user set the loan's name, image, start date and reminder. onCreateView binds the views,
 * fills them from the singleton, starts the date at the current day and takes the reminder from
 * MainActivity or makes a random one. Taps on the image or reminder open dialog fragments targeted
 * at this fragment, and their answers come back through onActivityResult. Taps on the start date
 * open a DatePickerDialog whose pick arrives in onDateSet. Every path ends by writing the choice
 * to the singleton or the activity and refreshing the matching view.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DateRangeLimiter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;

import org.joda.time.DateTime;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewLoanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressLint("ParcelCreator")
public class NewLoanFragment extends Fragment implements DateRangeLimiter, DatePickerDialog.OnDateSetListener {
    @BindView( R.id.loan_image )
    CircleImageView loanImage;

    @BindView(R.id.txtName)
    EditText txtName;
    /**
     * Passed as the target request code to the image dialog, and matched against the result code
     * in onActivityResult; the same pairing holds for scheduleRequestCode below.
     */
    int imageRequestCode = 540;
    int scheduleRequestCode = 560;
    @BindView(R.id.txtRememberDate)
    TextView txtRememberDate;
    Unbinder unbinder;
    @BindView(R.id.txtLoanAmount)
    TextView txtLoanAmount;
    @BindView(R.id.txtInterestRate)
    TextView txtInterestRate;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtPayment)
    TextView txtPayment;
    @BindView(R.id.txtTotalRepayment)
    TextView txtTotalRepayment;
    @BindView(R.id.txtStartDate)
    TextView txtStartDate;
    @BindView(R.id.btnAmortizationTable)
    Button btnAmortizationTable;
    /**
     * Holds whichever dialog was opened last, image or schedule; it is replaced on every tap.
     */
    private DialogFragment dialogFrag;
    /**
     * Set once per onCreateView and used only to seed year, month and day.
     */
    private DateTime now;
    /**
     * Together with month and day, this is the chosen start date; month is 1-based (1 to 12),
     * matching Joda's getMonthOfYear and the +1 applied in onDateSet.
     */
    int year;
    int month;
    int day;
    /**
     * Keeps the name that was in the field when it gained focus, so it can be put back if the user
     * leaves it empty.
     */
    private String tempText = "";

    /**
     * Builds and shows the picker from the stored date. month is converted to 0-based first, so
     * month 3 is passed as 2.
     */
    private void datePickerAndHourPicker() {
        // The fragment itself is the OnDateSetListener, so a confirmed pick returns to onDateSet.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this,
                year, (month - 1),
                day
        );
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }
    /**
     * The picker reports a 0-based month, so adding 1 keeps the stored month 1-based: picking the
     * third month arrives as 2 and is stored as 3.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
       this.year = year;
       this.month = monthOfYear +1;
       this.day = dayOfMonth;
       setFormateDateSelected();
    }

    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach, so it
     * may be null.
     */
    private HomeFragment.OnFragmentInteractionListener mListener;

    public NewLoanFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method creating a new instance of this fragment
     * with an empty arguments bundle.
     *
     * @param param1 Unused.
     * @param param2 Unused.
     * @return A new instance of fragment NewLoanFragment.
     */
    public static NewLoanFragment newInstance(final String param1, final String param2) {
        final NewLoanFragment fragment = new NewLoanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Joins year, month and day with hyphens and no zero padding, so month 3 and day 5 end in
     * "-3-5". The string is formatted with mode 0 for display, and that display text is formatted
     * again with mode 1 for the singleton's start day, so the view and the singleton always change
     * together.
     */
    private void setFormateDateSelected(){
        String dateSelected = this.year +"-"+ this.month+ "-" + this.day;
        String dataSelectedFormated = Utilities.getFormatedDate(dateSelected,0);
        SingletonInAppBilling.Instance().setStartDay(Utilities.getFormatedDate(dataSelectedFormated, 1));
        txtStartDate.setText(dataSelectedFormated);
    }

    /**
     * Finds a drawable whose name is the singleton's stored image name. getIdentifier returns 0
     * when no such resource exists, and then the image already shown is left as it is.
     */
    private void setImageLoan(){
        final int resID = getActivity().getResources().getIdentifier(SingletonInAppBilling.Instance().getImageLoan(), "drawable", getActivity().getPackageName());
        if (resID != 0) {
            loanImage.setImageResource(resID);
        }
    }

    /**
     * Stores the reminder on MainActivity first, then shows it as the ordinal day, the "at" label
     * and the hour text from changeHourForPMAM.
     */
    private void setRememberDay(final int hour, final int day){
        ((MainActivity)getActivity()).setHourRemember(hour);
        ((MainActivity)getActivity()).setDayRemember(day);
        final String hourSelected = Utilities.changeHourForPMAM(hour);
        final String dayOfMonth = Utilities.getOrdinalyNumber(getActivity(), day );
        txtRememberDate.setText(dayOfMonth + " "+ getActivity().getString(R.string.atLabel) +" " + hourSelected);
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        // The result code picks the branch: the image code stores the returned image name and
        // redraws the image, and the schedule code updates the reminder.
        if(resultCode == this.imageRequestCode){
            SingletonInAppBilling.Instance().setImageLoan(data.getExtras().getString("imageReturn"));
            setImageLoan();
        }else if(resultCode == this.scheduleRequestCode){
            // A reminder is kept only when both day and hour are above 0. Otherwise the text is
            // cleared and both are set to 0 on the activity, which is the value onCreateView reads
            // as "no reminder".
            if(data.getExtras().getInt("dayRemember") > 0 && data.getExtras().getInt("hourRemember") > 0 ){
                setRememberDay(data.getExtras().getInt("hourRemember"), data.getExtras().getInt("dayRemember"));
            }else
            {
                txtRememberDate.setText("");
                ((MainActivity)getActivity()).setHourRemember(0);
                ((MainActivity)getActivity()).setDayRemember(0);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragment.OnFragmentInteractionListener) {
            mListener = (HomeFragment.OnFragmentInteractionListener) context;
        }
    }

    /**
     * Forwards the uri to the host only while a listener is attached; otherwise the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a fade as the shared-element enter transition for this fragment.
        TransitionInflater inflater = TransitionInflater.from(getContext());
        setSharedElementEnterTransition(inflater.inflateTransition(android.R.transition.fade));
        getArguments();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_loan, container, false);
        ((MainActivity)getActivity()).setState(getActivity().getString(R.string.save_loan), 5);
        now = new DateTime();
        // A type of 1 selects the years label (and the yearly label for payments); any other value
        // selects months (and monthly).
        final String durationText = SingletonInAppBilling.Instance().getDuration_type() == 1 ? getString(R.string.years): getString(R.string.months);
        final String typePayment = SingletonInAppBilling.Instance().getPayment_type() == 1 ? getString(R.string.yearly): getString(R.string.montly);

        // The bind has to come before any setText below, because the bound fields stay null until
        // it runs.
        unbinder = ButterKnife.bind(this, view);

        txtDuration.setText(SingletonInAppBilling.Instance().getDuration() +" "+durationText);
        txtInterestRate.setText(SingletonInAppBilling.Instance().getInterestRate() +" %");
        // Commas in the value's text are replaced by dots before formatAmountOperation gets it;
        // the repayment and payment lines do the same.
        txtLoanAmount.setText(Utilities.formatAmountOperation(String.valueOf(SingletonInAppBilling.Instance().getLoanAmount()).replace(",","."),false));
        txtPayment.setText(Utilities.formatAmountOperation(String.valueOf(SingletonInAppBilling.Instance().getPayment()).replace(",","."),false)+" "+typePayment);

        // An empty stored name is replaced by the default, so the field and the singleton never
        // start blank.
        if(SingletonInAppBilling.Instance().getNameLoan().isEmpty()){
            SingletonInAppBilling.Instance().setNameLoan(getString(R.string.loan_name_default));
        }
        this.txtName.setText(SingletonInAppBilling.Instance().getNameLoan());
        this.txtTotalRepayment.setText(Utilities.formatAmountOperation(String.valueOf(SingletonInAppBilling.Instance().getRepayment()).replace(",","."),false));

        setImageLoan();

        // On an editor action the name is saved, and focus is dropped by turning focusability off
        // and back on. That runs the focus listener with hasFocus false, so an empty field gets
        // its old text back. The keyboard is then closed, and returning true consumes the action.
        txtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            SingletonInAppBilling.Instance().setNameLoan(txtName.getText().toString());
                   txtName.setFocusableInTouchMode(false);
                   txtName.setFocusable(false);
                   txtName.setFocusableInTouchMode(true);
                   txtName.setFocusable(true);
                    Utilities.closeKeyboard(getActivity(), txtName);
                return true;
            }
        });

        txtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText("") made when the field gains focus,
                // so the singleton holds an empty name until text is typed or restored.
                SingletonInAppBilling.Instance().setNameLoan(txtName.getText().toString());
            }
        });

        txtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, the current text is kept in tempText and the field is cleared
                // for fresh typing, and put back on leaving if nothing was typed.
                if(hasFocus){
                    tempText = txtName.getText().toString();
                    txtName.setText("");
                }else if(txtName != null && txtName.getText().toString().isEmpty()){
                    txtName.setText(tempText);
                }
            }
        });

        // Seeds the start date with the current day; month comes from Joda as 1 to 12.
        year = now.getYear();
        month = now.getMonthOfYear();
        day = now.getDayOfMonth();

        // Writing the start day here gives the singleton a start date even if the user never opens
        // the picker.
        setFormateDateSelected();
        // A stored hour above 0 means a reminder already exists, so it is shown in the same form
        // setRememberDay uses, without being stored again.
        if(((MainActivity)getActivity()).getHourRemember() > 0){
            final String hourSelected = Utilities.changeHourForPMAM(((MainActivity)getActivity()).getHourRemember());
            final String dayOfMonth = Utilities.getOrdinalyNumber(getActivity(), ((MainActivity)getActivity()).getDayRemember() );
            txtRememberDate.setText(dayOfMonth + " "+ getActivity().getString(R.string.atLabel) +" " + hourSelected);
        } else {
            // No reminder yet: a random one (hour first, day second) is set on the activity and
            // shown.
            setRememberDay(Utilities.randomNumberWithNumberRange(24),Utilities.randomNumberWithNumberRange(31));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references taken by ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * describeContents and writeToParcel come with DateRangeLimiter's Parcelable contract; this
     * fragment writes no fields to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * The picker allows years 2000 to 2100.
     */
    @Override
    public int getMinYear() {
        return 2000;
    }

    @Override
    public int getMaxYear() {
        return 2100;
    }

    /**
     * Null start and end dates, together with isOutOfRange always returning false, leave the year
     * bounds as the only limits.
     */
    @Override
    public Calendar getStartDate() {
        return null;
    }

    @Override
    public Calendar getEndDate() {
        return null;
    }

    @Override
    public boolean isOutOfRange(int year, int month, int day) {
        return false;
    }

    @Override
    public Calendar setToNearestDate(Calendar input) {
        return null;
    }

    /**
     * txtName is listed here, but no case matches it, so a tap on the name does nothing in this
     * method.
     */
    @OnClick({R.id.loan_image, R.id.txtName, R.id.txtStartDate, R.id.txtRememberDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loan_image:
                dialogFrag = new ImagesDialogFragment();
                dialogFrag.setTargetFragment(NewLoanFragment.this, imageRequestCode);
                dialogFrag.show(getFragmentManager(), "Image for Loan");
                break;
            case R.id.txtRememberDate:
                // The schedule dialog gets the current day and then the hour, and returns its
                // answer through onActivityResult with scheduleRequestCode.
                dialogFrag = new ScheduleDialogFragment(((MainActivity)getActivity()).getDayRemember(), ((MainActivity)getActivity()).getHourRemember());
                dialogFrag.setTargetFragment(NewLoanFragment.this, scheduleRequestCode);
                dialogFrag.show(getFragmentManager(), "Schedule for Loan");
                break;
            case R.id.txtStartDate:
                datePickerAndHourPicker();
                break;
        }
    }
}
