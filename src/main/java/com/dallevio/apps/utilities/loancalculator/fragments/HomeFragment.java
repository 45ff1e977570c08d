/*
 * Runs a four-field loan calculator screen: the user fills three of loan amount, interest rate,
 * duration and payment, and the fourth field, whose card is locked, is calculated. Field edits,
 * unit toggles and lock taps all end in makeOperations. That method reads the fields, converts
 * duration to months and payment to a monthly figure, and asks LoanModel.makeOperation to solve
 * for the locked value. LoanModel replies through a Handler message, which fills the locked field,
 * the totals panel and a pie chart. Inputs and results are mirrored into the SingletonInAppBilling
 * store, so setSingletonToView can rebuild the same screen when the view is created again.
 */
package com.dallevio.apps.utilities.loancalculator.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.DialogsHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.PieLoanChart;
import com.dallevio.apps.utilities.loancalculator.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.loancalculator.interfaces.LoanInterface;
import com.dallevio.apps.utilities.loancalculator.model.LoanModel;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import org.joda.time.DateTime;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {

    /**
     * Only cleared in onDetach; nothing in this class assigns it.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.imgLoanAmount)
    ImageView imgLoanAmount;
    @BindView(R.id.txtLoanAmount)
    EditText txtLoanAmount;
    @BindView(R.id.cardLoanAmount)
    CardView cardLoanAmount;
    @BindView(R.id.txtMonthsYearDuration)
    TextView txtMonthsYearDuration;
    @BindView(R.id.cardDuration)
    CardView cardDuration;
    @BindView(R.id.txtMonthsYearPayment)
    TextView txtMonthsYearPayment;
    @BindView(R.id.cardPayment)
    CardView cardPayment;
    @BindView(R.id.imgInterestAmount)
    ImageView imgInterestAmount;
    @BindView(R.id.txtInterestAmount)
    EditText txtInterestAmount;
    @BindView(R.id.cardInterestAmount)
    CardView cardInterestAmount;
    @BindView(R.id.imgDuration)
    ImageView imgDuration;
    @BindView(R.id.txtDurationAmount)
    EditText txtDurationAmount;
    @BindView(R.id.imgPayment)
    ImageView imgPayment;
    @BindView(R.id.txtPaymentAmount)
    EditText txtPaymentAmount;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.graphLoan)
    PieChart graphLoan;
    @BindView(R.id.txtTotalPayment)
    @Nullable
    TextView txtTotalPayment;
    @BindView(R.id.txtTotalInterest)
    @Nullable
    TextView txtTotalInterest;
    @BindView(R.id.txtTotalAmount)
    @Nullable
    TextView txtTotalAmount;
    @BindView(R.id.linContentResult)
    LinearLayout linContentResult;
    @BindView(R.id.txtTitleLoanAmount)
    TextView txtTitleLoanAmount;
    @BindView(R.id.txtTitleDuration)
    TextView txtTitleDuration;
    @BindView(R.id.txtTitleInterestAmount)
    TextView txtTitleInterestAmount;
    @BindView(R.id.txtTitlePayment)
    TextView txtTitlePayment;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    /**
     * Rebuilt after each successful calculation or restore; it draws interest against principal on
     * graphLoan.
     */
    private PieLoanChart pieLoanChart;
    String loanCalculatorTitle = "LOAN CALCULATOR";
    /**
     * The four values below are in the units shown on the screen: duration in months or years, and
     * payment per month or per year, as chosen by the toggles.
     */
    double loanAmount = 0;
    double interestRate = 0;
    double durationAmount = 0;
    double paymentAmount = 0;
    private DialogsHelper dialogsHelper;
    FragmentTransaction fragmentTransaction;
    /**
     * Id of the locked input, as found by whoIsBlock. It stays 0 until a disabled field is first
     * found, and countValuesNotBlock skips the field with this id.
     */
    int blockedViewId = 0;
    int unusedCount = 0;
    private double interest = 0;
    private double amount = 0;

    /**
     * Payment converted to a monthly amount and duration converted to months. These are the
     * figures actually handed to LoanModel.
     */
    private double payment = 0;
    private double delta = 0;
    private double duration = 0;
    private double power = 0;
    private double newnummonths = 0;
    private boolean xresponseSuccess = false;
    private LoanInterface loanInterface;

    /**
     * Built while the fragment is being constructed, before it is attached, so getActivity()
     * yields null here; onCreateView gives it a context later.
     */
    private LoanModel xresponse = new LoanModel(getActivity());
    /**
     * Static, so it is shared by every instance; each calculation in makeOperations replaces it
     * with a new handler bound to the calling thread's Looper.
     */
    private static Handler handler;
    private int mYear, mMonth, mDay;
    /**
     * Today's date as formatted in onCreateView; every LoanModel built here gets it as the start
     * date.
     */
    private String dateReturn;
    Unbinder unbinder;
    private DateTime now;
    private LoanModel loanModel;
    /**
     * One buffer shared by all four inputs. A field saves its text here when it gains focus, then
     * clears itself; if it loses focus still empty, the saved text is put back.
     */
    private String tempImput = "";
    /**
     * Set around the focus-dropping steps in the payment, duration and interest editor listeners.
     * Only the loan field's focus listener reads it.
     */
    private boolean blockLisener = false;
    // Posted once a result's chart is set: brings the chart into view, unless the view has been
    // destroyed since.
    private final Runnable scrollToChart = new Runnable() {
        @Override
        public void run() {
            if (graphLoan == null) {
                return;
            }
            graphLoan.requestFocus();
            nestedScroll.smoothScrollTo(0, nestedScroll.getChildAt(0).getBottom());
        }
    };


    /**
     * Resets the form to its starting state. All four inputs are cleared, units go back to months
     * and monthly, the results panel is hidden, and the payment card ends up as the locked one.
     */
    private void cleanData() {
        SingletonInAppBilling.initializeSingleton();
        txtDurationAmount.setText("");
        txtInterestAmount.setText("");
        txtLoanAmount.setText("");
        txtPaymentAmount.setText("");
        txtMonthsYearDuration.setText(getString(R.string.months));
        txtMonthsYearPayment.setText(getString(R.string.montly));
        linContentResult.setVisibility(View.GONE);

        // A fresh model, so the amortization table button no longer sees the previous result.
        loanModel = new LoanModel(getActivity());
        loanModel.setStartDate(dateReturn);
        loanModel.setContext(getActivity());
        // Every card is unlocked before one is locked; without the reset, the card locked before
        // would stay disabled as well.
        resetControllsCardView();
        closeOption(R.id.imgPayment);


    }


    /**
     * Counts the non-empty inputs, skipping the locked one. Example: payment locked, with loan,
     * interest and duration filled, gives 3, which lets makeOperations calculate. If blockedViewId
     * matches no field, all four inputs are counted.
     */
    private int countValuesNotBlock() {
        int count = 0;
        if (txtLoanAmount.getId() != blockedViewId) {
            if (!txtLoanAmount.getText().toString().isEmpty())
                count++;
        }
        if (txtInterestAmount.getId() != blockedViewId) {
            if (!txtInterestAmount.getText().toString().isEmpty())
                count++;
        }
        if (txtDurationAmount.getId() != blockedViewId) {
            if (!txtDurationAmount.getText().toString().isEmpty())
                count++;
        }
        if (txtPaymentAmount.getId() != blockedViewId) {
            if (!txtPaymentAmount.getText().toString().isEmpty())
                count++;
        }


        return count;
    }

    /**
     * Reads the form, stores the inputs in the singleton and starts a calculation when enough
     * fields are filled. The result arrives later through the handler built below, not as a return
     * value.
     */
    private void makeOperations() {


        if (txtLoanAmount != null) {
            // Refreshes blockedViewId first; the counting and the choice of operationType below
            // both depend on it.
            whoIsBlock();

            if (!txtLoanAmount.getText().toString().isEmpty())
                loanAmount = Double.valueOf(String.valueOf(Utilities.getNumberDecimal(txtLoanAmount.getText().toString())));
            else
                loanAmount = 0;

            SingletonInAppBilling.Instance().setLoanAmount(loanAmount);


            if (!txtInterestAmount.getText().toString().isEmpty()) {
                // The interest field may show a trailing " %" added by its focus listener, so that
                // sign is removed before parsing.
                interestRate = Double.valueOf(String.valueOf(Utilities.getNumberDecimal(txtInterestAmount.getText().toString().replace("%",""))));
            } else {
                interestRate = 0;

            }
            SingletonInAppBilling.Instance().setInterestRate(interestRate);


            if (!txtDurationAmount.getText().toString().isEmpty())
                durationAmount = Double.valueOf(String.valueOf(Utilities.getNumberDecimal(txtDurationAmount.getText().toString())));
            else
                durationAmount = 0;


            if (!txtPaymentAmount.getText().toString().isEmpty())
                paymentAmount = Double.valueOf(String.valueOf(Utilities.getNumberDecimal(txtPaymentAmount.getText().toString())));
            else
                paymentAmount = 0;


            // Payment type 1 means the field holds an annual figure. Example: 12000 per year
            // becomes 1000 per month.
            if (SingletonInAppBilling.Instance().getPayment_type() == 1) {
                payment = paymentAmount / 12;
            } else {
                payment = paymentAmount;
            }
            SingletonInAppBilling.Instance().setPayment(payment);

            // Duration type 1 means years. Example: 3 years becomes 36 months.
            if (SingletonInAppBilling.Instance().getDuration_type() == 1) {
                duration = durationAmount * 12;
            } else {
                duration = durationAmount;
            }
            SingletonInAppBilling.Instance().setDuration(duration);

            interest = interestRate;
            amount = loanAmount;


            // With one field locked, at most three fields can count, so all three open fields must
            // be filled. With none locked, any three of the four are enough.
            if (countValuesNotBlock() > 2) {
                dialogsHelper.showLoading();
                if (!txtInterestAmount.getText().toString().isEmpty()) {
                    interest = interestRate;
                }
                if (!txtPaymentAmount.getText().toString().isEmpty()) {
                    amount = loanAmount;
                }
                // The locked field decides the operation: payment locked gives 1, duration 2,
                // interest 3, loan 4. The value 5 is left when the payment is open and
                // blockedViewId matches none of the other three fields.
                int operationType = 5;
                if (txtPaymentAmount.getId() != blockedViewId) {
                    if (txtDurationAmount.getId() == blockedViewId) {
                        operationType = 2;
                    } else if (txtInterestAmount.getId() == blockedViewId) {
                        operationType = 3;
                    } else if (txtLoanAmount.getId() == blockedViewId) {
                        operationType = 4;
                    } else
                        operationType = 5;
                } else
                    operationType = 1;

                // Built on the thread running makeOperations, the UI thread when called from
                // listeners, so handleMessage can update views directly.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);
                        dialogsHelper.hideLoading();
                        // A result that arrives after the view was destroyed has no fields to
                        // fill.
                        if (txtPaymentAmount == null) {
                            return;
                        }
                        LoanModel result = (LoanModel) message.obj;


                        // arg1 chooses which field receives the computed value; -1 carries an
                        // error message shown in a snackbar.
                        switch (message.arg1) {
                            case 0:
                                // The model returns a monthly payment; in annual mode it is scaled
                                // back for display. Example: 850 becomes 10200.
                                if (SingletonInAppBilling.Instance().getPayment_type() == 1)
                                    result.setPaymentLoan(result.getPaymentLoan() * 12);

                                txtPaymentAmount.setText(Utilities.formatAmountOperation(String.valueOf(result.getPaymentLoan()), false));
                                paymentAmount = result.getPaymentLoan();
                                break;
                            case 1:
                                // The model returns months; in years mode they are shown as years.
                                // Example: 36 becomes 3.0.
                                if (SingletonInAppBilling.Instance().getDuration_type() == 1)
                                    result.setDurationLoan(result.getDurationLoan() / 12);
                                durationAmount = result.getDurationLoan();
                                txtDurationAmount.setText(Utilities.formatAmountOperation(String.valueOf(result.getDurationLoan()), true));
                                break;
                            case 2:
                                // This case and the next read the fragment's loanModel rather than
                                // message.obj; that model is the one passed to makeOperation as
                                // its model argument below.
                                interestRate = loanModel.getInterestrateLoan();
                                txtInterestAmount.setText(Utilities.formatAmountOperation(String.valueOf(loanModel.getInterestrateLoan()), true) + " %");
                                break;
                            case 3:
                                txtLoanAmount.setText(Utilities.formatAmountOperation(String.valueOf(loanModel.getPrincipalpaidLoan()), false));
                                loanAmount = loanModel.getPrincipalpaidLoan();
                                break;
                            case -1:
                               DialogsHelper.showSnackBar(((MainActivity) getActivity()).getCoordinatorMain(), result.getError_message(), getActivity().getResources().getColor(R.color.alert_snackbar));
                                break;
                        }

                        // Any non-error reply shows the panel. The totals come from loanModel, and
                        // the capital comes from loanAmount, which case 3 has just updated.
                        if (message.arg1 > -1) {
                            linContentResult.setVisibility(View.VISIBLE);
                            // Both chart slices are rounded to two decimals, and the panel texts
                            // below use the same rounded values.
                            double interes = Utilities.roundDecimals(loanModel.getInterestpaidLoan(), 2);
                            double totalCapital = Utilities.roundDecimals(loanAmount, 2);
                            if (graphLoan != null) {
                                pieLoanChart = new PieLoanChart(graphLoan, getActivity(), interes, totalCapital, new LoanInterface() {
                                    @Override
                                    public void finishCalculate() {
                                        // The scroll is posted to the UI queue instead of running
                                        // inside the chart's callback; scrollToChart itself checks
                                        // whether the view still exists.
                                        nestedScroll.post(scrollToChart);
                                    }
                                });
                            }
                            txtTotalPayment.setText(Utilities.formatAmountOperation(String.valueOf(loanModel.getTotalpaidLoan()), false));

                            // Saves the solved inputs in display units, plus the total repaid.
                            // Clearing the first-time flag makes onCreateView restore this state
                            // through setSingletonToView.
                            SingletonInAppBilling.Instance().setRepayment(loanModel.getTotalpaidLoan());
                            SingletonInAppBilling.Instance().setPayment(paymentAmount);
                            SingletonInAppBilling.Instance().setDuration(durationAmount);
                            SingletonInAppBilling.Instance().setLoanAmount(loanAmount);
                            SingletonInAppBilling.Instance().setInterestRate(interestRate);
                            SingletonInAppBilling.Instance().setFirsTime(false);

                            txtTotalInterest.setText(Utilities.formatAmountOperation(String.valueOf(interes), false));
                            txtTotalAmount.setText(Utilities.formatAmountOperation(String.valueOf(totalCapital), false));


                        }

                    }
                };

                // A new model per run, carrying the converted monthly inputs. It is passed both as
                // the receiver and as the model argument, which is where the handler later reads
                // totals and solved values.
                loanModel = new LoanModel(getActivity());
                loanModel.setStartDate(dateReturn);
                loanModel.setContext(getActivity());
                loanModel.setPrincipalLoan(amount);
                loanModel.setInterestrateLoan(interest);
                loanModel.setDurationLoan(duration);
                loanModel.setPaymentLoan(payment);

                loanModel.makeOperation(getActivity(), operationType, amount, interest, dateReturn, duration, loanModel, payment, handler);
            } else {
                // Too few inputs: any earlier result is hidden rather than left showing stale
                // figures.
                linContentResult.setVisibility(View.GONE);
            }
        }


    }


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     * The parameters are not used.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        // The arguments bundle is attached but left empty.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the screen from the singleton: field texts, cached values, the payment schedule,
     * unit labels and the locked card. onCreateView calls it once a calculation has completed.
     */
    private void setSingletonToView() {
        // Unlocks every card first, so the single closeOption call at the end leaves exactly one
        // locked field.
        resetControllsCardView();
        loanAmount = SingletonInAppBilling.Instance().getLoanAmount();
        txtLoanAmount.setText(Utilities.formatAmountOperation(String.valueOf(SingletonInAppBilling.Instance().getLoanAmount()), false));
        interestRate = SingletonInAppBilling.Instance().getInterestRate();
        // The interest is written as raw number plus "%" with no space, unlike the " %" that the
        // focus listener appends.
        txtInterestAmount.setText(SingletonInAppBilling.Instance().getInterestRate() + "%");
        txtDurationAmount.setText(Utilities.formatAmountOperation(String.valueOf(SingletonInAppBilling.Instance().getDuration()), true));
        durationAmount = SingletonInAppBilling.Instance().getDuration();

        paymentAmount = SingletonInAppBilling.Instance().getPayment();
        txtPaymentAmount.setText(Utilities.formatAmountOperation(String.valueOf(SingletonInAppBilling.Instance().getPayment()), false));


        loanModel = new LoanModel(getActivity());
        loanModel.setStartDate(dateReturn);
        loanModel.setContext(getActivity());

        // The stored values are in the units shown on the fields; the schedule takes months and a
        // monthly payment, as makeOperations passes them. The callback fills the panel and chart
        // the same way the calculation handler does.
        loanModel = loanModel.Loadschedule(loanAmount,
                SingletonInAppBilling.Instance().getDuration_type() == 1 ? durationAmount * 12 : durationAmount, interestRate,
                SingletonInAppBilling.Instance().getPayment_type() == 1 ? paymentAmount / 12 : paymentAmount, true, loanModel, new LoanInterface() {
            @Override
            public void finishCalculate() {


                // Same panel and chart filling as the calculation handler, except nothing is
                // written back to the singleton.
                linContentResult.setVisibility(View.VISIBLE);
                double interes = Utilities.roundDecimals(loanModel.getInterestpaidLoan(), 2);
                double totalCapital = Utilities.roundDecimals(loanAmount, 2);
                if (graphLoan != null) {
                    pieLoanChart = new PieLoanChart(graphLoan, getActivity(), interes, totalCapital, new LoanInterface() {
                        @Override
                        public void finishCalculate() {
                            nestedScroll.post(scrollToChart);
                        }
                    });
                }
                txtTotalPayment.setText(Utilities.formatAmountOperation(String.valueOf(loanModel.getTotalpaidLoan()), false));


                txtTotalInterest.setText(Utilities.formatAmountOperation(String.valueOf(interes), false));
                txtTotalAmount.setText(Utilities.formatAmountOperation(String.valueOf(totalCapital), false));
            }
        });
        // Type 0 shows months and any other value shows years; payment below follows the same
        // pattern with monthly and annual.
        if (SingletonInAppBilling.Instance().getDuration_type() == 0) {
            txtMonthsYearDuration.setText(getString(R.string.months));

        } else {
            txtMonthsYearDuration.setText(getString(R.string.years));

        }
        if (SingletonInAppBilling.Instance().getPayment_type() == 0) {
            txtMonthsYearPayment.setText(getString(R.string.montly));
        } else {
            txtMonthsYearPayment.setText(getString(R.string.annual));

        }

        // Locks the card saved by the last closeOption call.
        closeOption(SingletonInAppBilling.Instance().getCloseOption());
    }


    /**
     * Locks the card for the given image id: dark card, raised elevation, lock icon and a disabled
     * input. Disabling matters, because whoIsBlock finds the locked field through isEnabled(). The
     * key is saved in the singleton before the switch, even if it matches no case. Callers reset
     * all cards first.
     */
    @SuppressLint("ResourceType")
    public void closeOption(int key) {
        SingletonInAppBilling.Instance().setCloseOption(key);
        switch (key) {
            case R.id.imgDuration:
                txtTitleDuration.setTextColor(getResources().getColor(R.color.white));
                // Theme colours come back as resource ids whose string values are parsed as
                // colours, which is why the method carries @SuppressLint("ResourceType").
                cardDuration.setCardBackgroundColor(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
                cardDuration.setCardElevation(20);
                imgDuration.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                imgDuration.setColorFilter(Color.parseColor(getString(Utilities.getThemeAccentColor(getActivity()))));
                txtDurationAmount.setTextColor(getResources().getColor(R.color.white));
                txtDurationAmount.setEnabled(false);
                // Only the duration and payment cards also tint their unit toggle; the loan and
                // interest cards have none.
                txtMonthsYearDuration.setBackgroundColor(Color.parseColor(getString(Utilities.getThemeAccentColor(getActivity()))));

                break;
            case R.id.imgInterestAmount:
                txtTitleInterestAmount.setTextColor(getResources().getColor(R.color.white));
                cardInterestAmount.setCardBackgroundColor(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
                cardInterestAmount.setCardElevation(20);
                imgInterestAmount.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                imgInterestAmount.setColorFilter(Color.parseColor(getString(Utilities.getThemeAccentColor(getActivity()))));
                txtInterestAmount.setTextColor(getResources().getColor(R.color.white));
                txtInterestAmount.setEnabled(false);
                break;
            case R.id.imgLoanAmount:
                txtTitleLoanAmount.setTextColor(getResources().getColor(R.color.white));
                cardLoanAmount.setCardBackgroundColor(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
                cardLoanAmount.setCardElevation(20);
                imgLoanAmount.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                imgLoanAmount.setColorFilter(Color.parseColor(getString(Utilities.getThemeAccentColor(getActivity()))));
                txtLoanAmount.setTextColor(getResources().getColor(R.color.white));
                txtLoanAmount.setEnabled(false);
                break;
            case R.id.imgPayment:
                txtTitlePayment.setTextColor(getResources().getColor(R.color.white));
                cardPayment.setCardBackgroundColor(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
                cardPayment.setCardElevation(20);
                imgPayment.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                imgPayment.setColorFilter(Color.parseColor(getString(Utilities.getThemeAccentColor(getActivity()))));
                txtPaymentAmount.setTextColor(getResources().getColor(R.color.white));
                txtPaymentAmount.setEnabled(false);
                txtMonthsYearPayment.setBackgroundColor(Color.parseColor(getString(Utilities.getThemeAccentColor(getActivity()))));

                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs before inflation so the layout's strings use the chosen language.
        Utilities.ChangeLanguage(getActivity());

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before any access to the annotated views below; until then they are
        // null.
        unbinder = ButterKnife.bind(HomeFragment.this, view);
        ((MainActivity) getActivity()).setState(getActivity().getString(R.string.app_name), 0);


        now = new DateTime();
        mYear = now.getYear();
        // Joda months run from 1 to 12. The parts are joined without zero padding before
        // getFormatedDate reformats them.
        mMonth = now.getMonthOfYear();
        mDay = now.getDayOfMonth();
        dateReturn = Utilities.getFormatedDate((mYear + "-" + mMonth + "-" + mDay), 0);
        xresponse.setContext(getActivity());

        // The singleton keeps the same date in format 1, while the models use the format 0 string.
        SingletonInAppBilling.Instance().setStartDay(Utilities.getFormatedDate(dateReturn, 1));


        // The nested small tags shrink the hint text compared with typed input.
        txtLoanAmount.setHint(Html.fromHtml("<small><small>" + getString(R.string.enter_loan) + "</small></small>"));
        txtInterestAmount.setHint(Html.fromHtml("<small><small>" + getString(R.string.enterInterest) + "</small></small>"));
        txtDurationAmount.setHint(Html.fromHtml("<small><small>" + getString(R.string.enterDuration) + "</small></small>"));
        txtPaymentAmount.setHint(Html.fromHtml("<small><small>" + getString(R.string.enter_payment) + "</small></small>"));


        // makeOperations and the amortization button use this helper, so calculations need
        // onCreateView to have run.
        dialogsHelper = new DialogsHelper(getActivity(), getActivity());

        ((MainActivity) getActivity()).getTxtClear().setOnClickListener(new View.OnClickListener() {
            // The Clear action sits in the activity's layout; it resets the form and then shows an
            // interstitial through Utilities.
            @Override
            public void onClick(View v) {
                cleanData();
                Utilities.addIntestitial(getActivity());
            }
        });


        txtLoanAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action formats and calculates; other editor actions fall through
                // to return false.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (txtLoanAmount != null) {
                        if (!txtLoanAmount.getText().toString().isEmpty()) {
                            txtLoanAmount.setText(Utilities.formatAmountOperation(txtLoanAmount.getText().toString(), false));
                        }
                        Utilities.closeKeyboard(getActivity(), txtLoanAmount);
                        // Turning focusable off clears focus, and turning it back on lets the
                        // field be tapped again. Losing focus here fires the focus listener's
                        // leave branch before makeOperations runs.
                        txtLoanAmount.setFocusableInTouchMode(false);
                        txtLoanAmount.setFocusable(false);
                        txtLoanAmount.setFocusableInTouchMode(true);
                        txtLoanAmount.setFocusable(true);

                        makeOperations();
                    }
                }
                // Returning false lets the platform's default handling of the action go on.
                return false;
            }
        });
        txtLoanAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The loan field's editor listener does not set this flag, so its own focus loss
                // still runs the leave branch.
                if (!blockLisener) {
                    if (txtLoanAmount != null) {
                        if (hasFocus == false) {
                            if (!txtLoanAmount.getText().toString().isEmpty()) {
                                // Parses the typed text to a number before formatting, so
                                // formatAmountOperation receives a plain numeric string.
                                txtLoanAmount.setText(Utilities.formatAmountOperation(String.valueOf(Utilities.getNumberDecimal(txtLoanAmount.getText().toString())), false));
                            } else {
                                txtLoanAmount.setText(tempImput);
                            }
                            Utilities.closeKeyboard(getActivity(), txtLoanAmount);
                        } else {
                            Utilities.openKeyboard(getActivity(), txtLoanAmount);
                            tempImput = txtLoanAmount.getText().toString();
                            txtLoanAmount.setText("");
                        }
                    }
                }
            }
        });
        txtPaymentAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (txtPaymentAmount != null) {
                        if (!txtPaymentAmount.getText().toString().isEmpty()) {
                            // Parsed and formatted before focus is dropped, so the number
                            // makeOperations reads is the formatted one.
                            txtPaymentAmount.setText(Utilities.formatAmountOperation(String.valueOf(Utilities.getNumberDecimal(txtPaymentAmount.getText().toString())), false));
                        }
                        // This flag has no effect on the payment field, whose focus listener does
                        // not check it.
                        blockLisener = true;
                        Utilities.closeKeyboard(getActivity(), txtPaymentAmount);
                        txtPaymentAmount.setFocusableInTouchMode(false);
                        txtPaymentAmount.setFocusable(false);
                        txtPaymentAmount.setFocusableInTouchMode(true);
                        txtPaymentAmount.setFocusable(true);
                        blockLisener = false;


                        makeOperations();
                    }
                }
                return false;
            }
        });
        txtPaymentAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (txtPaymentAmount != null) {
                    if (hasFocus == false) {
                        if (!txtPaymentAmount.getText().toString().isEmpty()) {
                            // Unlike the loan field, the text is passed to formatAmountOperation
                            // as typed, without parsing it first.
                            txtPaymentAmount.setText(Utilities.formatAmountOperation(txtPaymentAmount.getText().toString(), false));
                        } else {
                            txtPaymentAmount.setText(tempImput);
                        }

                        Utilities.closeKeyboard(getActivity(), txtPaymentAmount);
                    } else {
                        Utilities.openKeyboard(getActivity(), txtPaymentAmount);

                        tempImput = txtPaymentAmount.getText().toString();
                        txtPaymentAmount.setText("");
                    }

                }
            }
        });
        txtDurationAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is closed and focus dropped for any editor action; only send also
                // recalculates.
                if (txtDurationAmount != null) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        // Here the calculation runs before focus is dropped, so the duration text
                        // is read as typed.
                        makeOperations();
                    }
                    blockLisener = true;
                    Utilities.closeKeyboard(getActivity(), txtDurationAmount);
                    txtDurationAmount.setFocusableInTouchMode(false);
                    txtDurationAmount.setFocusable(false);
                    txtDurationAmount.setFocusableInTouchMode(true);
                    txtDurationAmount.setFocusable(true);
                    blockLisener = false;

                }
                return false;
            }
        });
        txtDurationAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (txtDurationAmount != null) {
                    if (hasFocus) {

                        Utilities.openKeyboard(getActivity(), txtDurationAmount);
                        tempImput = txtDurationAmount.getText().toString();
                        txtDurationAmount.setText("");
                    } else {
                        // A non-empty duration is left exactly as typed; only an empty one is
                        // restored.
                        if (txtDurationAmount.getText().toString().isEmpty()) {
                            txtDurationAmount.setText(tempImput);
                        }
                        Utilities.closeKeyboard(getActivity(), txtDurationAmount);

                    }
                }
            }
        });
        txtInterestAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (txtInterestAmount != null) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        // As with duration, the interest is calculated before the focus listener
                        // reformats it.
                        makeOperations();
                    }
                    blockLisener = true;
                    Utilities.closeKeyboard(getActivity(), txtInterestAmount);
                    txtInterestAmount.setFocusableInTouchMode(false);
                    txtInterestAmount.setFocusable(false);
                    txtInterestAmount.setFocusableInTouchMode(true);
                    txtInterestAmount.setFocusable(true);
                    blockLisener = false;

                }
                return false;
            }
        });
        txtInterestAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (txtInterestAmount != null) {
                    if (hasFocus) {
                        Utilities.openKeyboard(getActivity(), txtInterestAmount);
                        tempImput = txtInterestAmount.getText().toString();
                        txtInterestAmount.setText("");
                    } else {
                        if (txtInterestAmount.getText().toString().isEmpty()) {
                            txtInterestAmount.setText(tempImput);
                        }else{
                            // Non-empty interest gets its " %" suffix here; makeOperations strips
                            // the sign again when parsing.
                            txtInterestAmount.setText(Utilities.formatTaxtOperation(txtInterestAmount.getText().toString())+" %");
                        }

                        Utilities.closeKeyboard(getActivity(), txtInterestAmount);
                    }
                }
            }
        });
        // After the first completed calculation, a recreated view shows the last result again
        // instead of an empty form.
        if (!SingletonInAppBilling.Instance().isFirsTime()) {

            setSingletonToView();

        }


        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why the late chart and handler
        // callbacks check for null.
        unbinder.unbind();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Handles the two navigation buttons, the four lock icons and the two unit toggles.
     */
    @OnClick({R.id.btnAmortizationTable, R.id.btnSave, R.id.imgLoanAmount, R.id.imgDuration, R.id.imgInterestAmount, R.id.imgPayment, R.id.txtMonthsYearDuration, R.id.txtMonthsYearPayment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAmortizationTable:
                dialogsHelper.showLoading();
                ((MainActivity) getActivity()).setNewLoanFragment(new NewLoanFragment());
                // AmortizationTableFragment is added on top of this screen rather than replacing
                // it, and gets the current loanModel and the saved loan name.
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                Fragment fragment = new AmortizationTableFragment(loanModel, SingletonInAppBilling.Instance().getNameLoan(), ((MainActivity) getActivity()).AMORTIZATION_TABLE_FRAGMENT, dialogsHelper);

                // Fade in when the table appears.
                fragment.setEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.fade));
                fragmentTransaction.add(R.id.fragmentContent, fragment);
                ((MainActivity) getActivity()).stateNav = 560;

                fragmentTransaction.commit();

                break;
            case R.id.btnSave:
                ((MainActivity) getActivity()).setNewLoanFragment(new NewLoanFragment());

                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Shows the NewLoanFragment just stored on the activity, added over this fragment
                // in the same container.
                fragmentTransaction.add(R.id.fragmentContent, ((MainActivity) getActivity()).getNewLoanFragment());
                ((MainActivity) getActivity()).stateNav = 560;

                fragmentTransaction.commit();
                break;
            case R.id.imgLoanAmount:
                // Reset then lock, so only the tapped card stays disabled; whoIsBlock picks it up
                // on the next calculation.
                resetControllsCardView();
                closeOption(R.id.imgLoanAmount);
                break;
            case R.id.imgDuration:
                resetControllsCardView();
                closeOption(R.id.imgDuration);
                break;
            case R.id.imgInterestAmount:
                resetControllsCardView();
                closeOption(R.id.imgInterestAmount);
                break;
            case R.id.imgPayment:
                resetControllsCardView();
                closeOption(R.id.imgPayment);
                break;
            case R.id.txtMonthsYearDuration:
                // The typed number is kept and only its unit flips, so a duration of 5 read as
                // years becomes 60 months in the next run.
                if (SingletonInAppBilling.Instance().getDuration_type() == 1) {
                    SingletonInAppBilling.Instance().setDuration_type(0);
                    txtMonthsYearDuration.setText(getString(R.string.months));

                } else {
                    SingletonInAppBilling.Instance().setDuration_type(1);
                    txtMonthsYearDuration.setText(getString(R.string.years));

                }
                // Recalculates at once with the new unit; with fewer than three inputs this only
                // hides the panel.
                makeOperations();
                break;
            case R.id.txtMonthsYearPayment:
                if (SingletonInAppBilling.Instance().getPayment_type() == 1) {
                    SingletonInAppBilling.Instance().setPayment_type(0);
                    txtMonthsYearPayment.setText(getString(R.string.montly));
                } else {
                    SingletonInAppBilling.Instance().setPayment_type(1);
                    txtMonthsYearPayment.setText(getString(R.string.annual));

                }
                makeOperations();
                break;
        }
    }


    /**
     * Returns all four cards to the unlocked look and enables every input. Callers lock one card
     * afterwards through closeOption.
     */
    @SuppressLint("ResourceType")
    public void resetControllsCardView() {
        // Skipped when the views are not bound, before onCreateView or after onDestroyView.
        if (txtInterestAmount != null) {
            txtTitleLoanAmount.setTextColor(getResources().getColor(R.color.titleColorConcept));
            cardLoanAmount.setCardBackgroundColor(Color.parseColor(getString(R.color.white)));
            cardLoanAmount.setCardElevation(3);
            imgLoanAmount.setImageDrawable(getResources().getDrawable(R.drawable.lock_open));
            imgLoanAmount.setColorFilter(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
            txtLoanAmount.setTextColor(getResources().getColor(Utilities.getThemeAccentColor(getActivity())));
            txtLoanAmount.setEnabled(true);

            txtTitleInterestAmount.setTextColor(getResources().getColor(R.color.titleColorConcept));
            cardInterestAmount.setCardBackgroundColor(Color.parseColor(getString(R.color.white)));
            cardInterestAmount.setCardElevation(3);
            imgInterestAmount.setImageDrawable(getResources().getDrawable(R.drawable.lock_open));
            imgInterestAmount.setColorFilter(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
            txtInterestAmount.setTextColor(getResources().getColor(Utilities.getThemeAccentColor(getActivity())));
            txtInterestAmount.setEnabled(true);


            txtTitleDuration.setTextColor(getResources().getColor(R.color.titleColorConcept));
            cardDuration.setCardBackgroundColor(Color.parseColor(getString(R.color.white)));
            cardDuration.setCardElevation(3);
            imgDuration.setImageDrawable(getResources().getDrawable(R.drawable.lock_open));
            imgDuration.setColorFilter(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
            txtDurationAmount.setTextColor(getResources().getColor(Utilities.getThemeAccentColor(getActivity())));
            txtDurationAmount.setEnabled(true);
            txtMonthsYearDuration.setBackgroundColor(Color.parseColor(getString(R.color.monthsYear)));


            txtTitlePayment.setTextColor(getResources().getColor(R.color.titleColorConcept));
            cardPayment.setCardBackgroundColor(Color.parseColor(getString(R.color.white)));
            cardPayment.setCardElevation(3);
            imgPayment.setImageDrawable(getResources().getDrawable(R.drawable.lock_open));
            imgPayment.setColorFilter(Color.parseColor(getString(Utilities.getThemePrimaryDarkColor(getActivity()))));
            txtPaymentAmount.setTextColor(getResources().getColor(Utilities.getThemeAccentColor(getActivity())));
            txtPaymentAmount.setEnabled(true);
            txtMonthsYearPayment.setBackgroundColor(Color.parseColor(getString(R.color.monthsYear)));
        }


    }

    /**
     * Discovery the control that were lock by the user
     */
    public void whoIsBlock() {
        // Checks the fields in order loan, interest, duration, payment and keeps the first
        // disabled one. If none is disabled, blockedViewId keeps its previous value.
        if (!txtLoanAmount.isEnabled()) {
            blockedViewId = txtLoanAmount.getId();
        } else if (!txtInterestAmount.isEnabled()) {
            blockedViewId = txtInterestAmount.getId();
        } else if (!txtDurationAmount.isEnabled()) {
            blockedViewId = txtDurationAmount.getId();
        } else if (!txtPaymentAmount.isEnabled()) {
            blockedViewId = txtPaymentAmount.getId();
        }

    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
