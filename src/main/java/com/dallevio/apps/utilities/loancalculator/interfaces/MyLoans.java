/*
 * Callback that receives either a list of UserUdId values or a single one.
 */
package com.dallevio.apps.utilities.loancalculator.interfaces;

import com.dallevio.apps.utilities.loancalculator.model.UserUdId;

import java.util.List;

public interface MyLoans {
    void GetLoans(List<UserUdId> loansReq);
    void GetSingleLoan(UserUdId loans);
}
