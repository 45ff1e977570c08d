/*
 * Argument-free callback that LoanModel.Loadschedule invokes, when non-null, before returning.
 */
package com.dallevio.apps.utilities.loancalculator.interfaces;

public interface LoanInterface {
    void finishCalculate();
}
