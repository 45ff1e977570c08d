/*
 * Computes monthly amortization for a fixed-payment loan and exports it as a PDF. Loadschedule
 * steps month by month, adding interest to the balance and subtracting the payment. It writes
 * inputs, totals, error fields and optionally per-month rows into a target LoanModel that it
 * returns. makeOperation solves for one unknown (payment, duration, rate or principal) on a new
 * thread by calling Loadschedule repeatedly on a scratch model with ever finer trial steps, then
 * reruns it into the caller's loan and posts that to a Handler. createPDFFromTable reads a
 * finished model's totals, schedule and start date.
 */
package com.dallevio.apps.utilities.loancalculator.model;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.interfaces.LoanInterface;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LoanModel {

    /**
     * Text handed to Utilities.chageDateWithOrdinalNumber for every PDF row, so it must be set
     * before exporting a model whose schedule has rows.
     */
    private String startDate;

    /**
     * One month of the schedule, filled only by Loadschedule when the schedule is kept; a final
     * partial payment never gets a row.
     */
    public static class LoanDurationLoanModel {
        private int month;
        /**
         * Balance at the start of the month, before that month's interest is added.
         */
        private double principal;
        private double payment;
        /**
         * Balance after the payment, rounded to cents.
         */
        private double balance;
        private double interestpaid;
        /**
         * Payment minus that month's interest.
         */
        private double principalpaid;

        public int getMonth() {
            return month;
        }

        public double getPrincipal() {
            return principal;
        }

        public double getPayment() {
            return payment;
        }

        public double getBalance() {
            return balance;
        }

        public double getInterestpaid() {
            return interestpaid;
        }

        public double getPrincipalpaid() {
            return principalpaid;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setPrincipal(double principal) {
            this.principal = principal;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setInterestpaid(double interestpaid) {
            this.interestpaid = interestpaid;
        }

        public void setPrincipalpaid(double principalpaid) {
            this.principalpaid = principalpaid;
        }
    }

    private double principalLoan;
    private double interestrateLoan;
    /**
     * Starts as the input duration and, when the loan clears early, becomes the count of full
     * payments made.
     */
    private double durationLoan;
    private double interestpaidLoan;
    /**
     * What is still owed after the last full payment; when the loan clears early this is the
     * amount the final partial payment covers.
     */
    private double balanceLoan;
    private double paymentLoan;
    /**
     * Sum of all payments, including a final partial one.
     */
    private double totalpaidLoan;
    private double principalpaidLoan;
    /**
     * Replaced only by calls that keep the schedule or by failures that clear it; other calls
     * leave earlier rows in place.
     */
    private List<LoanDurationLoanModel> schedule;
    private boolean successLoan;
    /**
     * Set to "payment", "amount", "duration" or "interest"; error carries the related value as
     * text and error_message a localized string.
     */
    private String error_code;
    private String error;
    private String error_message;
    /**
     * Resolves error strings in Loadschedule, which uses the context of the model it runs on, not
     * of the model it fills.
     */
    private Context context;

    /**
     * Starts unsuccessful, with empty error strings, zero amounts and an empty schedule.
     */
    public LoanModel(Context context) {
        this.error_code = "";
        this.error = "";
        this.error_message = "";
        this.successLoan = false;
        this.schedule = new ArrayList<>();
        this.principalLoan = 0;
        this.interestrateLoan = 0;
        this.durationLoan = 0;
        this.interestpaidLoan = 0;
        this.balanceLoan = 0;
        this.paymentLoan = 0;
        this.totalpaidLoan = 0;
        this.principalpaidLoan = 0;
        this.context = context;

    }

    /**
     * Builds the PDF (title, summary block, then one row per scheduled month) and passes the file
     * to Utilities.shareFile. A null loan returns without writing anything; nameLoan must not be
     * null, since isEmpty is called on it. Rows come only from the stored schedule, so a loan
     * computed without keeping it prints just the header row.
     */
    public static void createPDFFromTable(Context mContext, LoanModel loan, String nameLoan) throws IOException, DocumentException {
        if (loan == null) {
            return;
        }

        // Fixed file name on external storage, so every export overwrites the previous one.
        File pdfFile = new File(Environment.getExternalStorageDirectory().getPath() + "/myLoan.pdf");

        Document document = new Document();
        // The writer is attached before open so added elements stream into the file.
        PdfWriter.getInstance(document, new FileOutputStream(pdfFile));

        document.open();
        //add meta data to pdf
        document.addCreationDate();
        document.addAuthor("Rome Rock");
        document.addCreator("Loan Calculator");

        LineSeparator ls = new LineSeparator();
        ls.setLineColor(new BaseColor(0, 0, 0, 68));

        // Every font below derives from this embedded face, loaded by path with ISO-8859-1
        // encoding.
        BaseFont baseFont = BaseFont.createFont("res/font/altehaasgroteskregular.ttf", "iso-8859-1", BaseFont.EMBEDDED);

        Font fontName = new Font(baseFont, 36, Font.BOLD, BaseColor.BLACK);
        if (nameLoan.isEmpty())
            nameLoan = mContext.getString(R.string.loan_name_default);
        Chunk chunk = new Chunk(nameLoan.toUpperCase(), fontName);
        Paragraph p = new Paragraph(chunk);
        p.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(p);

        Paragraph blankParagraph = new Paragraph("");
        document.add(blankParagraph);


        PdfPTable summaryLoan = new PdfPTable(2);
        summaryLoan.setWidthPercentage(100);

        Font blackfont = new Font(baseFont, 15, Font.BOLD, BaseColor.BLACK);

        Utilities.insertCell(summaryLoan, "", Element.ALIGN_CENTER, 2, blackfont, 0, false);
        Utilities.insertCell(summaryLoan, mContext.getString(R.string.loan_amount) + ": " + Utilities.formatAmountOperation(String.valueOf(loan.getPrincipalLoan()), false), Element.ALIGN_LEFT, 2, blackfont, 0, false);
        Utilities.insertCell(summaryLoan, mContext.getString(R.string.duration) + ": " + Utilities.formatAmountOperation(String.valueOf(loan.getDurationLoan()), true), Element.ALIGN_LEFT, 2, blackfont, 0, false);
        Utilities.insertCell(summaryLoan, mContext.getString(R.string.interest_rate) + ": " + Utilities.formatAmountOperation(String.valueOf(loan.getInterestrateLoan()), false) + " %", Element.ALIGN_LEFT, 2, blackfont, 0, false);
        Utilities.insertCell(summaryLoan, mContext.getString(R.string.payment) + ":  " + Utilities.formatAmountOperation(String.valueOf(loan.getPaymentLoan()), false), Element.ALIGN_LEFT, 2, blackfont, 0, false);


        Font blueFont = new Font(baseFont, 15, Font.BOLD, new BaseColor(53, 226, 223));
        Utilities.insertCell(summaryLoan, mContext.getString(R.string.total_repayment) + " " + Utilities.formatAmountOperation(String.valueOf(loan.getTotalpaidLoan()), false), Element.ALIGN_LEFT, 2, blueFont, 0, false);

        Font redFont = new Font(baseFont, 15, Font.BOLD, new BaseColor(254, 97, 137));
        Utilities.insertCell(summaryLoan, mContext.getString(R.string.total_interest) + ": " + Utilities.formatAmountOperation(String.valueOf(loan.getInterestpaidLoan()), false), Element.ALIGN_LEFT, 2, redFont, 0, false);

        document.add(summaryLoan);
        document.add(new Chunk(ls));

        // Relative widths: the row-number column gets 1/13 of the table's 90% width and each other
        // column 3/13.
        float[] columnWidths = new float[]{1f, 3f, 3f, 3f, 3f};
        PdfPTable table = new PdfPTable(columnWidths);
        table.setWidthPercentage(90);
        Font font = new Font(baseFont, 12, Font.NORMAL, BaseColor.BLACK);

        Utilities.insertCell(table, "#", Element.ALIGN_CENTER, 1, font, 15, false);
        Utilities.insertCell(table, mContext.getString(R.string.date), Element.ALIGN_CENTER, 1, font, 15, false);
        Utilities.insertCell(table, mContext.getString(R.string.principal), Element.ALIGN_CENTER, 1, font, 15, false);
        Utilities.insertCell(table, mContext.getString(R.string.interest), Element.ALIGN_CENTER, 1, font, 15, false);
        Utilities.insertCell(table, mContext.getString(R.string.balance), Element.ALIGN_CENTER, 1, font, 15, false);

        // Toggled after each row, so rows 1, 3, 5 pass false and rows 2, 4 pass true.
        boolean blackColor = false;
        String date = "";
        for (int i = 0; i < loan.getSchedule().size(); i++) {
            // The row number is passed so each row gets the date of its own month, as in the table.
            date = Utilities.chageDateWithOrdinalNumber(loan.getStartDate().toString(), mContext, i + 1);
            Utilities.insertCell(table, String.valueOf(i + 1), Element.ALIGN_LEFT, 1, font, 2, blackColor);
            Utilities.insertCell(table, date, Element.ALIGN_LEFT, 1, font, 2, blackColor);
            Utilities.insertCell(table, Utilities.formatAmountOperation(String.valueOf(loan.getSchedule().get(i).getPrincipalpaid()), false), Element.ALIGN_RIGHT, 1, font, 2, blackColor);
            Utilities.insertCell(table, Utilities.formatAmountOperation(String.valueOf(loan.getSchedule().get(i).getInterestpaid()), false), Element.ALIGN_RIGHT, 1, font, 2, blackColor);
            Utilities.insertCell(table, Utilities.formatAmountOperation(String.valueOf(loan.getSchedule().get(i).getBalance()), false), Element.ALIGN_RIGHT, 1, font, 2, blackColor);
            blackColor = !blackColor;
        }

        document.add(table);
        // Closing first completes the file before it is shared.
        document.close();
        Utilities.shareFile(mContext, pdfFile);
    }

    /**
     * Calculates the amortization schedule of a loan.
     *
     * @param principal     loan amount
     * @param duration      number of monthly payments, 0 or less to let it grow until the loan is paid
     * @param interestrate  yearly interest rate in percent
     * @param payment       monthly payment
     * @param keepSchedule  whether the amortization schedule is stored in the loan
     * @param loansResponse the loan that receives the results
     * @param loanInterface notified when the calculation ends, may be null
     * @return the loan with the results
     */
    public LoanModel Loadschedule(double principal, double duration, double interestrate, double payment, boolean keepSchedule, LoanModel loansResponse, LoanInterface loanInterface) {

        // Money is rounded to cents and the rate to four decimals, e.g. 12.34567 becomes 12.3457,
        // before anything is stored or computed.
        double balance = Utilities.roundDecimals(principal, 2);
        double interestrateYear = Utilities.roundDecimals(interestrate, 4);
        double payments = Utilities.roundDecimals(payment, 2);
        double countDurationLoan = Utilities.roundDecimals(duration, 2);

        loansResponse.setSuccessLoan(true);

        // Inputs are stored before the loop so failure returns still report them.
        loansResponse.setPrincipalLoan(balance);
        loansResponse.setInterestrateLoan(interestrateYear);
        loansResponse.setDurationLoan(countDurationLoan);
        loansResponse.setPaymentLoan(payments);
        duration = Utilities.roundDecimals(duration, 2);
        payment = Utilities.roundDecimals(payment, 2);

        double interestReturn = 0;
        double totalpayment = 0;
        int month = 1;

        // A non-positive duration is raised to 1 so the loop starts; the per-month increment below
        // then keeps it running.
        if (duration <= 0)
            duration = 1;
        List<LoanDurationLoanModel> list = new ArrayList<>();
        if (payment == 0 && balance == 0 && payment > balance) {
            loansResponse.setError_code("payment");
            loansResponse.setError("");
            loansResponse.setError_message(context.getString(R.string.loan_amount_higher_than_payment));
            loansResponse.setSchedule(new ArrayList<>());
            if (loanInterface != null)
                loanInterface.finishCalculate();
            return loansResponse;
        }
        // Ends once month passes duration: either after the requested number of months, or right
        // after the payoff branch lowers duration.
        for (month = 1; month <= duration; ) {
            LoanDurationLoanModel item = new LoanDurationLoanModel();
            // without a given duration the loop runs until the balance is paid off
            if (countDurationLoan <= 0) {
                // Raising the bound each month keeps month <= duration true until the payoff
                // branch resets it.
                duration++;
            }
            // Monthly interest from a yearly percentage: 1000 at 12 gives 1000 * 12 / 1200 =
            // 10.00.
            double interest = balance * interestrateYear / 1200;

            interest = Utilities.roundDecimals(interest, 2);
            item.setPrincipal(Utilities.roundDecimals(balance, 2));
            payment = Utilities.roundDecimals(payment, 2);

            // A payment no larger than the interest can never reduce the balance, so the
            // calculation stops with the schedule, totals and duration left as before the loop; a
            // zero payment always lands here when the rate is not negative.
            if (interest >= payment) {
                //payments is not enough
                loansResponse.setSuccessLoan(false);
                loansResponse.setError_code("amount");
                loansResponse.setError(String.valueOf(payment));
                loansResponse.setError_message(context.getString(R.string.payment_should_higher));
                if (loanInterface != null)
                    loanInterface.finishCalculate();
                return loansResponse;
            }

            // Interest is added to the balance before the payment is taken off.
            balance += interest;



            // Full payment: balance 1010 after 10 interest, paying 500, leaves 510, with 10
            // interest and 490 principal in the row.
            if (payment <= balance) {
                balance -= payment;
                item.setInterestpaid(item.getInterestpaid() + interest);
                item.setPayment(payment);//paid
               item.setPrincipalpaid(payment - item.getInterestpaid());
                item.setBalance(Utilities.roundDecimals(balance, 2));//balance
                item.setMonth(month);
                // Without keepSchedule the row is built but dropped.
                if (keepSchedule) {
                    list.add(item);
                }
            } else {
                // The balance with interest is below the payment, so this is a final partial
                // payment: duration becomes the count of full payments, payment becomes what is
                // owed so the totals include it, and balance stays unreduced, so balanceLoan
                // reports it. With duration 0, 1000 at 12% paying 500 gives full months 1 and 2
                // (balances 510 and 15.10), then 15.25 owed in month 3: duration 2, total paid
                // 1015.25, interest 15.25. An exact earlier payoff leaves balance 0, so payment
                // becomes 0.
                duration = month - 1;
                payment = balance;
            }
            // Accumulated for every month that passes the interest check, including the final
            // partial one.
            interestReturn += interest;
            totalpayment += payment;
            month++;
        }
        loansResponse.setSuccessLoan(true);
        loansResponse.setDurationLoan(Utilities.roundDecimals(duration, 2));
        // Principal repaid is total paid minus interest, each rounded first; in the example above
        // 1015.25 - 15.25 gives 1000.00.
        loansResponse.setPrincipalpaidLoan(Utilities.roundDecimals(totalpayment, 2) - Utilities.roundDecimals(interestReturn, 2));
        loansResponse.setInterestpaidLoan(Utilities.roundDecimals(interestReturn, 2));
        loansResponse.setBalanceLoan(Utilities.roundDecimals(balance, 2));
        loansResponse.setTotalpaidLoan(Utilities.roundDecimals(totalpayment, 2));
        // The previous schedule stays when keepSchedule is false.
        if (keepSchedule)
            loansResponse.setSchedule(list);
        if (loanInterface != null)
            loanInterface.finishCalculate();
        return loansResponse;
    }

    public double getBalanceLoan() {
        return balanceLoan;
    }

    public double getDurationLoan() {
        return durationLoan;
    }

    public String getError() {
        return error;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public double getInterestpaidLoan() {
        return interestpaidLoan;
    }

    public double getInterestrateLoan() {
        return interestrateLoan;
    }

    public double getPaymentLoan() {
        return paymentLoan;
    }

    public double getPrincipalLoan() {
        return principalLoan;
    }

    public double getPrincipalpaidLoan() {
        return principalpaidLoan;
    }

    public List<LoanDurationLoanModel> getSchedule() {
        return schedule;
    }

    public String getStartDate() {
        return startDate;
    }

    public double getTotalpaidLoan() {
        return totalpaidLoan;
    }

    public boolean isSuccessLoan() {
        return successLoan;
    }

    /**
     * Runs one calculation on a new thread and posts a Message to handler with the resulting model
     * in obj. arg1 is 0 after solving the payment (operation 1), 1 for duration (2), 2 for rate
     * (3), 3 for principal (4), 5 for a plain calculation (5), and -1 on failure. Trials call
     * Loadschedule on this instance, so its context must be set; loan is modified on the worker
     * thread before the message is sent.
     */
    public void makeOperation(Context mContext, int operation, double principal, double interestRate, String startDate, double duration, LoanModel loan, double payment, Handler handler) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Any other operation value sends this message as created: arg1 0 and obj null.
                Message message = new Message();
                LoanModel loansResponse = loan;
                // Scratch model for trial runs, so loan is written only by the final call or an
                // error path.
                LoanModel auxLoan = new LoanModel(mContext);
                auxLoan.setStartDate(startDate);
                auxLoan.setContext(mContext);

                switch (operation) {
                    case 1:
                        // calculate payment
                        double interestMothly = Utilities.roundDecimals(principal * interestRate / 1200, 2);
                        double possiblePayment = interestMothly + .01;
                        double auxPayment = 0;
                        possiblePayment = Utilities.roundDecimals(possiblePayment, 2);
                        // Digit count of the whole part of principal, e.g. 25000.75 gives 5, which
                        // sets the coarsest trial step.
                        int integerPrincipal = String.valueOf((int) principal).length();
                        double curDurations = 0;
                        for (int i = integerPrincipal - 1; i >= 0; i--) {
                            // For 5 digits, i runs 4 down to 0, so steps are 100, 10, 1, 0.1 and
                            // 0.01; a principal below 10 uses only 0.01.
                            double decimal = Math.pow(10, i - 2);
                            // Reset above the target, with success restored, so each pass tries at
                            // least one payment even after a pass that ended on a failure.
                            curDurations = duration + 1;
                            auxLoan.setSuccessLoan(true);
                            // Raises the payment while the trial still needs the full duration and
                            // succeeds; the first payment that clears the loan early, or fails,
                            // ends the pass.
                            while (curDurations >= duration && auxLoan.isSuccessLoan()) {
                                auxPayment = possiblePayment;
                                possiblePayment = possiblePayment + decimal;
                                auxLoan = Loadschedule(principal, duration, interestRate, possiblePayment, false, auxLoan, null);
                                curDurations = auxLoan.getDurationLoan();
                            }
                            // Steps back to the last payment that did not shorten the loan, so the
                            // next finer step starts below the threshold.
                            possiblePayment = auxPayment;
                        }

                        // Accepted only when the last trial, one cent above the kept payment,
                        // ended exactly one month short and the kept payment exceeds the monthly
                        // interest.
                        if (curDurations + 1 == duration && !(interestMothly >= possiblePayment)) {
                            // Floors to whole cents to drop floating-point residue from the summed
                            // steps.
                            possiblePayment = Math.floor(possiblePayment * 100) / 100;
                            loansResponse = Loadschedule(principal, duration, interestRate, possiblePayment, true, loan, null);
                            message.arg1 = 0;
                            loansResponse.setPaymentLoan(possiblePayment);
                            message.obj = loansResponse;
                        } else {
                            // decrease
                            loan.setError_code("duration");
                            // error holds the duration reached by the last trial.
                            loan.setError(String.valueOf(curDurations));
                            loan.setError_message(mContext.getString(R.string.decrease_loans));
                            message.arg1 = -1;
                            message.obj = loan;
                        }


                        break;
                    case 2:
                        // calculate duration
                        loansResponse = Loadschedule(principal, 0, interestRate, payment, false, auxLoan, null);
                        if (loansResponse.isSuccessLoan()) {
                            double curDuration = loansResponse.getDurationLoan();
                            loansResponse = Loadschedule(principal, curDuration, interestRate, payment, true, loan, null);
                            message.arg1 = 1;
                            message.obj = loansResponse;
                        } else {
                            // On failure obj is the scratch model, carrying the error fields, not
                            // loan.
                            message.arg1 = -1;
                            message.obj = loansResponse;
                        }
                        break;
                    case 3:
                        // calculate interest rate
                        int i = 2;
                        curDurations = 0;
                        // The trial interest rate starts at -1 and is raised in steps of 1, 0.1,
                        // then 0.01.
                        double possibleInterest = -1;
                        double auxInterest = 0;

                        while (i >= 0) {
                            double decimal = Math.pow(10, i - 2);
                            // Reset below the target, with success restored, so each pass tries at
                            // least one rate.
                            curDurations = duration - 1;
                            auxLoan.setSuccessLoan(true);
                            // Raises the rate while the loan still clears before the target
                            // duration; the first rate that needs every month, or fails, ends the
                            // pass.
                            while (curDurations < duration && auxLoan.isSuccessLoan()) {
                                auxInterest = possibleInterest;
                                possibleInterest = possibleInterest + decimal;
                                auxLoan = Loadschedule(principal, duration, possibleInterest, payment, false, auxLoan, null);
                                curDurations = (int) auxLoan.getDurationLoan();
                            }
                            // Keeps the highest rate that still cleared early.
                            possibleInterest = auxInterest;
                            i--;
                        }

                        if (possibleInterest > 0) {
                            // calculate interest rate for next response
                            if (auxLoan.getBalanceLoan() > 0.01) {
                                possibleInterest = Math.floor(possibleInterest * 10000) / 10000 + 0.0001;
                            } else if (auxLoan.getBalanceLoan() <= 0) {
                                possibleInterest = Math.floor(possibleInterest * 10000) / 10000;
                            } else {
                                possibleInterest = Math.floor(possibleInterest * 10000) / 10000 + 0.02;
                            }

                            loansResponse = Loadschedule(principal, duration, possibleInterest, payment, true, loan, null);
                            // A remaining balance above one payment would need more than one extra
                            // month, so it is reported as failure and the rows are dropped.
                            if (loansResponse.getBalanceLoan() > loansResponse.getPaymentLoan()) {
                                loansResponse.setSuccessLoan(false);
                                loansResponse.setError_code("amount");
                                loansResponse.setError(String.valueOf(possibleInterest));
                                loansResponse.setError_message(mContext.getString(R.string.payment_increment_payment));
                                loansResponse.setSchedule(new ArrayList<>());
                                message.arg1 = -1;
                                message.obj = loansResponse;
                            } else {
                                message.arg1 = 2;
                                message.obj = loansResponse;
                            }
                        } else {
                            // A kept rate of zero or below is reported as an "interest" failure;
                            // this run fills loan's totals without replacing its schedule.
                            possibleInterest = Math.floor(possibleInterest * 10000) / 10000 + 0.0001;
                            loansResponse = Loadschedule(principal, duration, possibleInterest, payment, false, loan, null);
                            loansResponse.setSuccessLoan(false);
                            loansResponse.setError_code("interest");
                            loansResponse.setError(String.valueOf(possibleInterest));
                            loansResponse.setError_message(mContext.getString(R.string.payment_increment_payment));
                            message.arg1 = -1;
                            message.obj = loansResponse;
                        }

                        break;
                    case 4:
                        // calculate the principal
                        int integerDuration = (int) (String.valueOf((int) payment).length() + Math.ceil(duration / 12));
                        curDurations = 0;
                        // The search starts with a principal equal to one payment.
                        double possiblePrincipal = payment;
                        double auxPrincipal = 0;
                        while (integerDuration >= 0) {
                            double decimal = Math.pow(10, integerDuration - 2);
                            curDurations = duration - 1;
                            auxLoan.setSuccessLoan(true);
                            // Raises the principal while the loan still clears before the target
                            // duration; the value before the first one that does not is kept.
                            while (curDurations < duration && auxLoan.isSuccessLoan()) {
                                auxPrincipal = possiblePrincipal;
                                possiblePrincipal = possiblePrincipal + decimal;
                                auxLoan = Loadschedule(possiblePrincipal, duration, interestRate, payment, false, auxLoan, null);
                                curDurations = (int) auxLoan.getDurationLoan();// help to prevent decimal value on duration
                            }
                            possiblePrincipal = auxPrincipal;
                            integerDuration--;
                        }
                        // calculate the principal for next response
                        if (auxLoan.getBalanceLoan() > 0.01) {
                            possiblePrincipal = Math.floor(possiblePrincipal * 100) / 100 + 0.01;
                        } else if (auxLoan.getBalanceLoan() != 0) {
                            possiblePrincipal = Math.floor(possiblePrincipal * 100) / 100;
                        } else {
                            possiblePrincipal = Math.floor(possiblePrincipal * 100) / 100 + 0.02;
                        }
                        loansResponse = Loadschedule(possiblePrincipal, duration, interestRate, payment, true, loan, null);
                        if (loansResponse.isSuccessLoan()) {
                            message.arg1 = 3;
                            message.obj = loansResponse;
                        } else {
                            message.arg1 = -1;
                            message.obj = loansResponse;
                        }

                        break;
                    case 5:
                        loansResponse = Loadschedule(principal, duration, interestRate, payment, true, loan, null);
                        message.arg1 = loansResponse.isSuccessLoan() ? 5 : -1;
                        message.obj = loansResponse;
                        break;
                }
                // Uptime 0 is already past, so the message is due at once.
                handler.sendMessageAtTime(message, 0);
            }
        };
        Thread thread = new Thread(r);
        thread.start();

    }

    public void setBalanceLoan(double balanceLoan) {
        this.balanceLoan = balanceLoan;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDurationLoan(double durationLoan) {
        this.durationLoan = durationLoan;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setInterestpaidLoan(double interestpaidLoan) {
        this.interestpaidLoan = interestpaidLoan;
    }

    public void setInterestrateLoan(double interestrateLoan) {
        this.interestrateLoan = interestrateLoan;
    }

    public void setPaymentLoan(double paymentLoan) {
        this.paymentLoan = paymentLoan;
    }

    public void setPrincipalLoan(double principalLoan) {
        this.principalLoan = principalLoan;
    }

    public void setPrincipalpaidLoan(double principalpaidLoan) {
        this.principalpaidLoan = principalpaidLoan;
    }

    public void setSchedule(List<LoanDurationLoanModel> schedule) {
        this.schedule = schedule;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSuccessLoan(boolean successLoan) {
        this.successLoan = successLoan;
    }

    public void setTotalpaidLoan(double totalpaidLoan) {
        this.totalpaidLoan = totalpaidLoan;
    }
}
