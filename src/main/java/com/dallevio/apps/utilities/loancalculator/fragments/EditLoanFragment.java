/*
 * Shows a stored loan for editing, fetched by its id from Firebase, and saves the changes back.
 * onCreateView binds the views and starts the fetch. When the loan arrives, GetSingleLoan fills
 * every field, works out total interest, and wires the edit and amortization buttons. The date
 * picker, the image dialog and the schedule dialog write their results into the shared userUdId.
 * That object is only set once the fetch returns, so the click handlers and picker callbacks rely
 * on it having loaded. The amortization table is free after a purchase or for a few views;
 * otherwise a rewarded video popup comes first.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.adapters.RecyclerViewMyLoansAdapter;
import com.dallevio.apps.utilities.loancalculator.helpers.DialogsHelper;
import com.dallevio.apps.utilities.loancalculator.interfaces.FinishVideo;
import com.dallevio.apps.utilities.loancalculator.interfaces.LoanInterface;
import com.dallevio.apps.utilities.loancalculator.interfaces.MyLoans;
import com.dallevio.apps.utilities.loancalculator.model.LoanModel;
import com.dallevio.apps.utilities.loancalculator.model.UserUdId;
import com.dallevio.apps.utilities.loancalculator.utilities.Popup;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DateRangeLimiter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Besides being a fragment, the class acts as the date picker's range limiter and its date-set
 * listener. The Parcel methods at the bottom exist because the limiter interface declares them.
 */
@SuppressLint({"ValidFragment", "ParcelCreator"})
public class EditLoanFragment extends Fragment implements DateRangeLimiter, DatePickerDialog.OnDateSetListener {


    Unbinder unbinder;
    @BindView(R.id.linInterest)
    LinearLayout linInterest;
    @BindView(R.id.txtLoanAmount)
    TextView txtLoanAmount;
    @BindView(R.id.txtInterestRate)
    TextView txtInterestRate;
    @BindView(R.id.txtStartDate)
    TextView txtStartDate;
    @BindView(R.id.txtPayment)
    TextView txtPayment;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtTotalRepayment)
    TextView txtTotalRepayment;
    @BindView(R.id.txtTotalInterest)
    TextView txtTotalInterest;
    @BindView(R.id.txtName)
    EditText txtName;
    @BindView(R.id.loan_image)
    CircleImageView loanImage;
    @BindView(R.id.txtRememberDate)
    TextView txtRememberDate;
    @BindView(R.id.btnAmortizationTable)
    Button btnAmortizationTable;
    // Set in onAttach only when the host implements the listener, and cleared in onDetach.
    private HomeFragment.OnFragmentInteractionListener mListener;
    private DateTime now;
    private DialogFragment dialogFrag;

    // Unit labels appended to the duration and payment texts, chosen from the loan's duration_type
    // and payment_type.
    private String monthOrYearDuration;
    private String monthOrYearPayment;


    // Currently selected start date
    int selectedYear;
    // Month is stored 1-based, as Joda-Time gives it, while the date picker works 0-based.
    int selectedMonth;
    int selectedDay;
    // Request codes handed to the image and schedule dialogs as the target request code;
    // onActivityResult compares the incoming result code against these same values.
    int imageRequestCode = 540;
    int scheduleRequestCode = 560;
    private SharedPreferences sharedPrefs;
    private RewardedAd rewardedVideoAd;
    private SharedPreferences.Editor ed;
    private DialogsHelper dialogsHelper;
    private String tempText = "";
    // Key of the loan to fetch; empty until the constructor or the arguments supply it.
    private String firebaseLoanId;
    // Model shared with processClick and setFormateDateSelected; created only after the fetch
    // succeeds.
    private LoanModel loanModel;
    private AdRequest adRequest;
    // The loan being edited. It is null until GetSingleLoan stores it, and it stays null when the
    // fetch fails.
    private UserUdId userUdId;


    public EditLoanFragment() {
        this.firebaseLoanId="";
    }

    // Creates and shows the date picker dialog with the selected start date
    private void datePickerAndHourPicker() {
        // The picker expects a 0-based month, so one is subtracted here and added back in
        // onDateSet.
        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(this, selectedYear, selectedMonth - 1, selectedDay);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimaryDark));
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    // The id goes both to the constructor and into the arguments bundle, so onCreate can read it
    // back from the arguments. The bundle is attached before the put, but it is the same object,
    // so the key is still present.
    public static EditLoanFragment newInstance(String param1, RecyclerViewMyLoansAdapter adapter) {
        EditLoanFragment fragment = new EditLoanFragment(param1, adapter);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putString("firebaseLoanId", param1);

        return fragment;
    }

    RecyclerViewMyLoansAdapter myLoansAdapter;
    public EditLoanFragment(String firebaseLoanId, RecyclerViewMyLoansAdapter myLoansAdapter) {
        this.firebaseLoanId = firebaseLoanId;
        this.myLoansAdapter = myLoansAdapter;
    }

    // Copies the loaded loan's figures into loanModel, then builds its schedule through
    // Loadschedule with the flag set to true. When finishCalculate fires, the amortization table
    // fragment opens on top of the current content.
    private void processClick() {
        loanModel.setStartDate(Utilities.getFormatedDate(userUdId.getStartdate(), 0));
        loanModel.setPrincipalLoan(userUdId.getAmount());
        loanModel.setContext(getActivity());
        loanModel.setDurationLoan(userUdId.getDuration());
        loanModel.setPaymentLoan(userUdId.getPayment());
        loanModel.setTotalpaidLoan(userUdId.getTotal_repayment());


        // The model returned by Loadschedule replaces the field. The callback therefore sets the
        // figures again on whatever object the field holds when it runs.
        loanModel = loanModel.Loadschedule(userUdId.getAmount(), userUdId.getDuration(), userUdId.getInterest(), userUdId.getPayment(), true, loanModel, new LoanInterface() {
            @Override
            public void finishCalculate() {
                loanModel.setStartDate(Utilities.getFormatedDate(userUdId.getStartdate(), 0));
                loanModel.setPrincipalLoan(userUdId.getAmount());
                loanModel.setContext(getActivity());
                loanModel.setDurationLoan(userUdId.getDuration());
                loanModel.setPaymentLoan(userUdId.getPayment());
                loanModel.setTotalpaidLoan(userUdId.getTotal_repayment());
                MainActivity activity = ((MainActivity) getActivity());
                // Gives the activity a fresh NewLoanFragment instance before the table is shown.
                activity.setNewLoanFragment(new NewLoanFragment());

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                AmortizationTableFragment myFragment = new AmortizationTableFragment(loanModel, userUdId.getName(), activity.AMORTIZATION_TABLE_FRAGMENT_FROM_EDIT, dialogsHelper);
                myFragment.setEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.fade));
                // The table is added rather than replaced and put on the back stack, so back
                // returns to this edit screen.
                fragmentTransaction.add(R.id.fragmentContent, myFragment);
                fragmentTransaction.addToBackStack("AmortizationTableFragment");
                activity.stateNav = 560;
                fragmentTransaction.commit();
            }
        });
    }

    // Set the format date to show in the textView
    private void setFormateDateSelected() {
        // Builds a year-month-day string from the selected fields and formats it with mode 0 for
        // display. That text, with its dots stripped, is formatted again with mode 1, and the
        // result is stored in both the model and the loan.
        String date = Utilities.getFormatedDate(String.valueOf(selectedYear) + "-" + String.valueOf(selectedMonth) + "-" + String.valueOf(selectedDay), 0);
        loanModel.setStartDate(Utilities.getFormatedDate(date.replace(".",""), 1));
        userUdId.setStartdate(Utilities.getFormatedDate(date.replace(".",""), 1));

        txtStartDate.setText(date);
    }

    //Set image in imageView
    private void setImageLoan() {
        // Looks up a drawable resource by the icon name the loan stores. getIdentifier returns 0
        // when no such drawable exists, and then the current image is kept.
        int drawableid = getActivity().getResources().getIdentifier(userUdId.getIcon(), "drawable", getActivity().getPackageName());

        if (drawableid != 0) {
            this.loanImage.setImageResource(drawableid);
        }
    }

    // SetRemember date in textview
    private void setRememberDay(int hour, int day) {
        // Shows the reminder as the day's ordinal text plus the hour in AM/PM form. It also
        // records both values on the loan, so editLoan later saves them.
        String time = Utilities.changeHourForPMAM(hour);
        String strdayNumberDescription = Utilities.getOrdinalyNumber(getActivity(), day);
        txtRememberDate.setText(strdayNumberDescription + " " + getActivity().getString(R.string.atLabel) + " " + time);
        userUdId.setNotification_day(day);
        userUdId.setNotification_hour(hour);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image dialog returns the chosen icon name under "imageReturn".
        if (resultCode == imageRequestCode) {
            userUdId.setIcon(data.getExtras().getString("imageReturn"));
            setImageLoan();
        } else if (resultCode == scheduleRequestCode) {
            // A reminder is applied only when both the day and the hour are positive. A returned
            // hour of 0 is therefore ignored.
            if (data.getExtras().getInt("dayRemember") > 0 && data.getExtras().getInt("hourRemember") > 0) {
                setRememberDay(data.getExtras().getInt("hourRemember"), data.getExtras().getInt("dayRemember"));
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragment.OnFragmentInteractionListener) {
            mListener = (HomeFragment.OnFragmentInteractionListener) context;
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
        if (getArguments() != null) {
            firebaseLoanId = getArguments().getString("firebaseLoanId");
        }
        // Opens the app's private preferences, which are needed by onCreateView and by the
        // free-view counter. This casts the host to MainActivity, so the fragment can only live in
        // that activity.
        sharedPrefs = ((MainActivity) getActivity()).getSharedPreferences(((MainActivity) getActivity()).getString(R.string.preferences_name), Context.MODE_PRIVATE);
        ((MainActivity) getActivity()).stateNav = ((MainActivity) getActivity()).EDIT_FRAGMENT;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the new-loan layout; the interest row and the amortization button are made
        // visible only once the loan loads.
        View fragmentView = inflater.inflate(R.layout.fragment_new_loan, container, false);
        dialogsHelper = new DialogsHelper(getActivity(), getActivity());
        // The loading indicator stays up until GetSingleLoan finishes either branch.
        dialogsHelper.showLoading();
        unbinder = ButterKnife.bind(this, fragmentView);
        ed = sharedPrefs.edit();
        // Pressing the keyboard action commits the name to the loan. Turning focusable off and
        // back on drops focus, which fires the focus listener below, and then the keyboard closes.
        txtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                userUdId.setName(txtName.getText().toString());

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
                // Keeps the loan's name in step with every edit, so the saved name is whatever the
                // field shows.
                userUdId.setName(txtName.getText().toString());
            }
        });
        txtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus clears the field but remembers the old text. Losing focus with the
                // field still empty puts that text back, so simply tapping in and out leaves the
                // name unchanged.
                if (b) {
                    tempText = txtName.getText().toString();
                    txtName.setText("");
                } else {
                    if (txtName != null) {
                        if (txtName.getText().toString().isEmpty()) {
                            txtName.setText(tempText);
                        }
                    }
                }
            }
        });

        //Load info from firebase
        UserUdId.getLoanFromFirebase(getActivity(), firebaseLoanId, new MyLoans() {
            @Override
            public void GetLoans(List<UserUdId> loans) {


            }

            @Override
            public void GetSingleLoan(UserUdId userU) {
                // A duration_type of 1 means years. The stored duration is turned into months
                // here, so the schedule works in months; for example, 5 years becomes 60.
                if (userU != null && userU.getDuration_type()==1){
                    double value = userU.getDuration();
                    value=value * 12;
                    userU.setDuration(value);
                }
                userUdId = userU;

                // A null loan means the fetch failed. The loading indicator is hidden, an internet
                // error snackbar is shown, and the activity's edit action is hidden so nothing can
                // be saved.
                if (userUdId == null) {
                    dialogsHelper.hideLoading();
                    DialogsHelper.showSnackBar(((MainActivity) getActivity()).getCoordinatorMain(), getActivity().getString(R.string.error_internet),
                            getActivity().getResources().getColor(R.color.alert_snackbar));
                    ((MainActivity) getActivity()).getTxtEditLoan().setVisibility(View.GONE);
                } else {
                    // Created here so processClick and setFormateDateSelected have a model to
                    // write into.
                    loanModel = new LoanModel(getActivity());
                    btnAmortizationTable.setVisibility(View.VISIBLE);
                    btnAmortizationTable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //without a purchase only a few free views are allowed
                            if (!sharedPrefs.contains(((MainActivity) getActivity()).getString(R.string.purchaseOrder))) {
                                //get the number of times the amortization table was shown for free
                                int count = sharedPrefs.getInt(((MainActivity) getActivity()).getString(R.string.preferences_count_keys), 0);
                                //under the limit no rewarded video is needed
                                if (count < 4) {
                                    processClick();
                                    count++;
                                    ed.putInt(((MainActivity) getActivity()).getString(R.string.preferences_count_keys), count);
                                    ed.commit();
                                } else {//otherwise a rewarded video resets the counter

                                    if (rewardedVideoAd == null) {
                                        Popup.ShowRewardedPopup((MainActivity) getActivity(), rewardedVideoAd, new FinishVideo() {
                                            @Override
                                            public void finish(int result) {
                                                if (result == 1) {
                                                    // A result of 1 from the video resets the counter to
                                                    // 0, which grants four more free views, and then
                                                    // opens the table.
                                                    ed.putInt(((MainActivity) getActivity()).getString(R.string.preferences_count_keys), 0);
                                                    ed.commit();
                                                    processClick();
                                                }
                                            }
                                        });
                                    }

                                }
                            } else {//purchased, no rewarded video needed
                                processClick();
                            }

                        }
                    });
                    //if the type is 1, will be years or  0 will be months:
                    if (userUdId.getDuration_type() == 1) {
                        monthOrYearDuration = getString(R.string.years);
                    } else {
                        monthOrYearDuration = getString(R.string.months);
                    }
                    //if the type is 1, will be yearly or 0 will be monthly:
                    if (userUdId.getPayment_type() == 1) {
                        monthOrYearPayment = getString(R.string.yearly);
                    } else {
                        monthOrYearPayment = getString(R.string.montly);
                    }
                    //change the title:
                    ((MainActivity) getActivity()).setState(getActivity().getString(R.string.title_my_loans), 4);
                    //set listener to when the user want edit the loan

                    ((MainActivity) getActivity()).getTxtEditLoan().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Saving is refused while the name is empty. The focus listener can
                            // leave the field empty only while it has focus.
                            if(!txtName.getText().toString().isEmpty()){
                            userUdId.editLoan(getActivity(), userUdId, new LoanInterface() {
                                @Override
                                public void finishCalculate() {
                                    // After the save completes, two back-stack entries are popped
                                    // and the loans tab is selected.
                                    getFragmentManager().popBackStack();
                                    getFragmentManager().popBackStack();
                                    ((MainActivity) getActivity()).getNavigation().setSelectedItemId(R.id.navigation_loans);
                                }
                            });

                        }else{
                            DialogsHelper.showSnackBar(((MainActivity) getActivity()).getCoordinatorMain(), getString(R.string.is_name_loan_necesary),
                                    getResources().getColor(R.color.alert_snackbar));
                        }
                        }
                    });


                    // Setting the name fires the text watcher, which writes the same name back to
                    // the loan.
                    txtName.setText(userUdId.getName());

                    // The duration was converted to months on load, so for year-based loans it is
                    // divided by 12 to show years again: 60 months displays as 5 years.
                    txtDuration.setText(Utilities.formatAmountOperation(String.valueOf(userUdId.getDuration() / (userUdId.getDuration_type() == 1 ? 12 : 1)), true) + " " + monthOrYearDuration);
                    txtInterestRate.setText(Utilities.formatAmountOperation(String.valueOf(userUdId.getInterest()), true) + " %");
                    txtPayment.setText(Utilities.formatAmountOperation(String.valueOf(userUdId.getPayment()), false) + " " + monthOrYearPayment);
                    txtLoanAmount.setText(Utilities.formatAmountOperation(String.valueOf(userUdId.getAmount()), false));


                    //resolve the loan icon drawable by its name
                    int drawableid = getActivity().getResources().getIdentifier(userUdId.getIcon(), "drawable", getActivity().getPackageName());
                    if (drawableid != 0) {
                        loanImage.setImageResource(drawableid);
                    }

                    txtTotalRepayment.setText(Utilities.formatAmountOperation(String.valueOf(userUdId.getTotal_repayment()), false));
                    // A separate model, built with the flag false and no callback, is used only to
                    // read the total interest. The model used for the table is left untouched.
                    LoanModel loanModel1 = new LoanModel(getActivity());
                    loanModel1 = loanModel1.Loadschedule(userUdId.getAmount(), userUdId.getDuration(), userUdId.getInterest(), userUdId.getPayment(), false, loanModel1, null);
                    txtTotalInterest.setText(Utilities.formatAmountOperation(String.valueOf(loanModel1.getInterestpaidLoan()), false));
                    linInterest.setVisibility(View.VISIBLE);

                    // The stored start date seeds the picker fields, and setFormateDateSelected
                    // then shows it and writes it back in the mode-1 format.
                    now = new DateTime(userUdId.getStartdate());
                    selectedYear = now.getYear();
                    selectedMonth = now.getMonthOfYear();
                    selectedDay = now.getDayOfMonth();
                    setFormateDateSelected();
                    // When no reminder was saved (the hour or the day is 0), random values are
                    // generated for the label and set on the loan through setRememberDay. The
                    // random calls there differ from the ones used for the label, and
                    // setRememberDay then replaces the label text.
                    if (userUdId.getNotification_hour() == 0 || userUdId.getNotification_day() == 0){
                        String strTime = Utilities.changeHourForPMAM(Utilities.randomNumberWithNumberRange(24));
                        String strdayNumber = String.valueOf(Utilities.randomNumberWithNumberRange(31));
                        txtRememberDate.setText(strdayNumber + " " + getActivity().getString(R.string.atLabel) + " " + strTime);
                        setRememberDay(Utilities.randomNumberWithNumberRange(24), Utilities.randomNumberWithNumberRange(31));
                    }else{
                        String strTime = Utilities.changeHourForPMAM(userUdId.getNotification_hour());
                        String strdayNumberDescription = Utilities.getOrdinalyNumber(getActivity(), userUdId.getNotification_day());
                        txtRememberDate.setText(strdayNumberDescription + " " + getActivity().getString(R.string.atLabel) + " " + strTime);
                    }

                    dialogsHelper.hideLoading();
                }
            }
        });


        return fragmentView;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.selectedYear = year;
        // Converts the picker's 0-based month back to the 1-based value held in the fields; a
        // picked month of 0 becomes 1.
        this.selectedMonth = monthOfYear + 1;
        this.selectedDay = dayOfMonth;
        setFormateDateSelected();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        ((MainActivity) getActivity()).setState(getActivity().getString(R.string.title_my_loans), 1);

    }


    // No date is ever treated as out of range. Only the 2000 to 2100 year limits below narrow the
    // picker.
    @Override
    public boolean isOutOfRange(int year, int month, int day) {
        return false;
    }

    @Override
    public Calendar setToNearestDate(Calendar day) {
        // Returning null gives no adjusted date; there is also no start or end bound.
        return null;
    }

    @Override
    public int getMinYear() {
        return 2000;
    }

    @Override
    public int getMaxYear() {
        return 2100;
    }

    @Override
    public Calendar getStartDate() {
        return null;
    }

    @Override
    public Calendar getEndDate() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes nothing, so the limiter carries no state when parcelled.
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @OnClick({R.id.txtStartDate, R.id.txtRememberDate,R.id.fragment_container,R.id.loan_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks on the container are taken and ignored.
            case R.id.fragment_container:
                break;
            case R.id.loan_image:
                // Opens the icon chooser with this fragment as its target, so the choice returns
                // through onActivityResult with the image code.
                dialogFrag = new ImagesDialogFragment();
                dialogFrag.setTargetFragment(EditLoanFragment.this, imageRequestCode);
                dialogFrag.show(getFragmentManager(), "Image for Loan");
                break;
            case R.id.txtRememberDate:
                // Opens the reminder dialog with the loan's current day and hour. This needs
                // userUdId to be loaded already.
                dialogFrag = new ScheduleDialogFragment(userUdId.getNotification_day(), userUdId.getNotification_hour());
                dialogFrag.setTargetFragment(EditLoanFragment.this, scheduleRequestCode);
                dialogFrag.show(getFragmentManager(), "Schedule for Loan");
                break;
            case R.id.txtStartDate:
                datePickerAndHourPicker();

                break;
        }
    }
}
