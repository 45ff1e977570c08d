package com.dallevio.apps.utilities.loancalculator.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.interfaces.PurchaseDialog;
import com.google.android.material.snackbar.Snackbar;

/**
 * The app's dialogs: a loading dialog per helper, and the static snackbar and purchase result.
 */
public class DialogsHelper {

    private Context context;
    private Activity activity;
    private ProgressDialog loading;

    public DialogsHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Shows a spinner that can't be cancelled until hideLoading is called.
     */
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(activity);
            loading.setCancelable(false);
        }
        loading.show();
    }

    /**
     * Hides the loading dialog; does nothing when none is showing.
     */
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Shows text in a long snackbar whose background is colour.
     */
    public static void showSnackBar(CoordinatorLayout coordinatorLayout, String text, int colour) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(colour);
        snackbar.show();
    }

    /**
     * Tells how the purchase ended: thanks when ok, else the store's message. Closing the dialog
     * reports ok to purchaseDialog.
     */
    public static void purchaseFinish(Context context, final boolean ok, String message, final PurchaseDialog purchaseDialog) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(ok ? context.getString(R.string.thanks) : message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        purchaseDialog.PurchaseDialogFinish(ok);
                    }
                })
                .show();
    }
}
