package com.dallevio.apps.utilities.loancalculator.helpers;

/**
 * The outcome of a billing operation: the store's response code (or one of IabHelper's own
 * negative codes) and a message that ends with the code's description.
 */
public class IabResult {

    private int response;
    private String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
