/*
 * Holds one purchase's item id, order id, paid value and token, all as strings, and writes
 * transaction data for the current device to the remote database. toMap turns the four fields into
 * a string-keyed map of the kind setTransaction accepts, but setTransaction writes whatever map it
 * is given, not this object's fields.
 */
package com.dallevio.apps.utilities.loancalculator.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;

import java.util.HashMap;
import java.util.Map;

public class TransactionModel {
    private String itemid;
    private String orderid;
    private String paid;
    private String transtoken;

    public TransactionModel(String itemid, String orderid, String paid, String transtoken) {
        this.itemid = itemid;
        this.orderid = orderid;
        this.paid = paid;
        this.transtoken = transtoken;
    }

    public String getItemid() {
        return itemid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPaid() {
        return paid;
    }

    public String getTranstoken() {
        return transtoken;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    /**
     * Builds the path from MAIN_PATH plus the device id read from shared preferences and passed
     * through CipherAES.decipher, then calls setValue on the TRANSACTIONS_PATH child, which
     * replaces anything already stored there with maps. If deciphering or building the path
     * throws, the error is only logged and nothing is written.
     */
    public void setTransaction(Context context, Map<String, Object> maps) {
        FirebaseHelper fHelper = FirebaseHelper.getInstance();
        SharedPreferences shPref = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String udId = shPref.getString(context.getString(R.string.udidAndroid), "");
        try {
            udId = CipherAES.decipher(udId);
            fHelper.getDataReference(fHelper.getMAIN_PATH() + udId)
                    .child(fHelper.getTRANSACTIONS_PATH())
                    .setValue(maps);
        } catch (Exception e) {
            Log.d("Purchase error","" + e.getMessage());
        }
    }

    public void setTranstoken(String transtoken) {
        this.transtoken = transtoken;
    }

    /**
     * Keys match the field names, and null fields stay in the map as null values, which a Firebase
     * setValue stores as absent children.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("itemid", itemid);
        result.put("orderid", orderid);
        result.put("paid", paid);
        result.put("transtoken", transtoken);

        return result;
    }
}
