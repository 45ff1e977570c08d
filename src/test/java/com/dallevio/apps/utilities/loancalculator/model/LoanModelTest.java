/*
 * Tests LoanModel's solver and its schedule builder. solve() creates a Handler on the main looper,
 * calls makeOperation with an operation code, and polls until that handler receives a message. In
 * the message, arg1 names the quantity solved (1 duration, 2 rate, 3 amount) or is -1 on failure,
 * and obj is the LoanModel holding totals, schedule and error fields. Loadschedule is also called
 * directly, with no handler.
 */
package com.dallevio.apps.utilities.loancalculator.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules under the home screen's calculation: makeOperation's solving and Loadschedule. */
@RunWith(RobolectricTestRunner.class)
public class LoanModelTest {

    /**
     * Codes passed as makeOperation's operation argument.
     */
    private static final int PAYMENT = 1, DURATION = 2, RATE = 3, AMOUNT = 4, SCHEDULE = 5; // makeOperation's codes

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs makeOperation as HomeFragment does and returns the message its handler receives. */
    private Message solve(int operation, double principal, double rate, double months, double payment) throws Exception {
        Message[] received = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Copies the message because the looper recycles the original once handleMessage
                // returns; the copy keeps arg1 and obj readable.
                received[0] = Message.obtain(message);
            }
        };
        LoanModel loan = new LoanModel(app);
        // The same LoanModel is both the receiver and an argument, and the start date is fixed.
        loan.makeOperation(app, operation, principal, rate, "Jan 15, 2026", months, loan, payment, handler);
        // The answer arrives asynchronously, so this polls up to 2000 times at 5 ms (about 10 s),
        // idling the looper each time.
        for (int i = 0; i < 2000 && received[0] == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the calculation", received[0]);
        return received[0];
    }

    private static LoanModel loan(Message message) {
        return (LoanModel) message.obj;
    }

    @Test
    public void solvesTheDurationRateAndLoanAmount() throws Exception {
        // 500 a month pays 10,000 at 6 % in 21 full payments; the 62.21 left is not one
        Message duration = solve(DURATION, 10000, 6, 0, 500);
        assertEquals(1, duration.arg1);
        assertEquals(21, loan(duration).getDurationLoan(), 0);
        assertEquals(21, loan(duration).getSchedule().size());
        // 21 × 500 = 10,500 paid.
        assertEquals(10500, loan(duration).getTotalpaidLoan(), 0.001);
        // Principal repaid is 10,000 − 62.21 = 9,937.79, so interest is 10,500 − 9,937.79 =
        // 562.21.
        assertEquals(562.21, loan(duration).getInterestpaidLoan(), 0.001);
        assertEquals(62.21, loan(duration).getBalanceLoan(), 0.001);

        // 24 payments of 500 for 10,000: 18.15 %, found in 0.01 steps (18.157 % exactly)
        Message rate = solve(RATE, 10000, 0, 24, 500);
        assertEquals(2, rate.arg1);
        assertTrue(loan(rate).isSuccessLoan());
        // The 0.00001 tolerance pins the step-wise search's result, not the exact rate.
        assertEquals(18.1501, loan(rate).getInterestrateLoan(), 0.00001);
        assertEquals(1999.04, loan(rate).getInterestpaidLoan(), 0.001);
        // 10,000 + 1,999.04 = 11,999.04, which is 0.96 below 24 × 500.
        assertEquals(11999.04, loan(rate).getTotalpaidLoan(), 0.001);

        // 24 payments of 500 at 6 % pay back 11,281.41 (11,281.43 exactly)
        Message amount = solve(AMOUNT, 0, 6, 24, 500);
        assertEquals(3, amount.arg1);
        assertEquals(11281.41, loan(amount).getPrincipalLoan(), 0.001);
        assertEquals(11281.41, loan(amount).getPrincipalpaidLoan(), 0.001);
        // All 12,000 paid, of which 11,281.41 is principal, so interest is 718.59.
        assertEquals(12000, loan(amount).getTotalpaidLoan(), 0.001);
    }

    @Test
    public void reportsWhatCannotBeSolved() throws Exception {
        // a payment that doesn't cover the month's interest (50.00)
        for (double payment : new double[]{40, 50}) {
            // Monthly interest is 10,000 × 6 % / 12 = 50. A payment of 40 or 50 therefore never
            // lowers the balance.
            Message duration = solve(DURATION, 10000, 6, 0, payment);
            assertEquals(-1, duration.arg1);
            assertFalse(loan(duration).isSuccessLoan());
            assertEquals("amount", loan(duration).getError_code());
            // The error echoes the payment through String.valueOf(double), so 40 becomes "40.0".
            assertEquals(String.valueOf(payment), loan(duration).getError());
            assertEquals("The payment should be higher", loan(duration).getError_message());
            assertTrue(loan(duration).getSchedule().isEmpty());
        }
        // all four given: the schedule alone fails the same way
        Message schedule = solve(SCHEDULE, 10000, 6, 12, 40);
        assertEquals(-1, schedule.arg1);
        assertEquals("amount", loan(schedule).getError_code());
        // AMOUNT with a zero payment also fails with code "amount".
        Message noPayment = solve(AMOUNT, 0, 6, 24, 0);
        assertEquals(-1, noPayment.arg1);
        assertEquals("amount", loan(noPayment).getError_code());

        // 12 payments of 500 can't repay 10,000 at any rate above 0
        Message rate = solve(RATE, 10000, 0, 12, 500);
        // 12 × 500 = 6,000, less than 10,000, so no positive rate fits. The error holds a rate at
        // or below 0.
        assertEquals(-1, rate.arg1);
        assertFalse(loan(rate).isSuccessLoan());
        assertEquals("interest", loan(rate).getError_code());
        assertTrue(Double.parseDouble(loan(rate).getError()) <= 0);
        assertEquals("The payment does not cover the interest, increase the payment", loan(rate).getError_message());

        // nothing to lend: no payment can last the months
        Message payment = solve(PAYMENT, 0, 6, 12, 0);
        // PAYMENT with no principal fails with code "duration".
        assertEquals(-1, payment.arg1);
        assertEquals("duration", loan(payment).getError_code());
        assertEquals("Decrease the loan amount", loan(payment).getError_message());
    }

    @Test
    public void loadscheduleCountsFullPaymentsAndKeepsTheLastPartOwed() {
        // open-ended: runs until paid; the 22nd, partial payment is paid but not a schedule row
        LoanModel open = new LoanModel(app);
        // A duration of 0 with true runs until paid, and Loadschedule returns the model it was
        // given.
        assertSame(open, open.Loadschedule(10000, 0, 6, 500, true, open, null));
        assertTrue(open.isSuccessLoan());
        assertEquals(21, open.getDurationLoan(), 0);
        List<LoanModel.LoanDurationLoanModel> rows = open.getSchedule();
        assertEquals(21, rows.size());
        assertEquals(10000, rows.get(0).getPrincipal(), 0.001);
        // 10,000 × 0.5 % = 50 interest, leaving 450 of principal and a balance of 9,550.
        assertEquals(50, rows.get(0).getInterestpaid(), 0.001);
        assertEquals(450, rows.get(0).getPrincipalpaid(), 0.001);
        assertEquals(9550, rows.get(0).getBalance(), 0.001);
        assertEquals(21, rows.get(20).getMonth());
        assertEquals(62.21, rows.get(20).getBalance(), 0.001);
        // The last row's 62.21 plus 0.31 interest (62.21 × 0.5 %) gives a final payment of 62.52.
        assertEquals(62.52, open.getBalanceLoan(), 0.001);
        // 21 × 500 + 62.52 = 10,562.52.
        assertEquals(10562.52, open.getTotalpaidLoan(), 0.001);
        assertEquals(562.52, open.getInterestpaidLoan(), 0.001);
        assertEquals(10000, open.getPrincipalpaidLoan(), 0.001);

        // a payment equal to what is owed is a full one
        LoanModel exact = new LoanModel(app);
        // 1,000 at 0 % in payments of 250 takes exactly 4 payments with nothing left over.
        exact.Loadschedule(1000, 0, 0, 250, true, exact, null);
        assertEquals(4, exact.getDurationLoan(), 0);
        assertEquals(0, exact.getBalanceLoan(), 0);

        // a fixed duration that runs out leaves the unpaid rest; without keepSchedule the rows stay
        LoanModel fixed = new LoanModel(app);
        fixed.Loadschedule(10000, 12, 6, 500, false, fixed, null);
        assertEquals(12, fixed.getDurationLoan(), 0);
        // 12 × 500 = 6,000 is paid within the fixed term, leaving 4,449 owed.
        assertEquals(6000, fixed.getTotalpaidLoan(), 0.001);
        assertEquals(4449, fixed.getBalanceLoan(), 0.001);
        assertTrue(fixed.getSchedule().isEmpty());
    }
}
