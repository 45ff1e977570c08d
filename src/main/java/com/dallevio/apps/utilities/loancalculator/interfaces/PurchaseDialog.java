/*
 * Callback that receives one boolean status through PurchaseDialogFinish.
 */
package com.dallevio.apps.utilities.loancalculator.interfaces;

public interface PurchaseDialog {
    void PurchaseDialogFinish(boolean status);
}
