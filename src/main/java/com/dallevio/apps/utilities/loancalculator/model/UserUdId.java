/*
 * Models one loan together with device-level profile data (timezone, language, os, FCM tokens)
 * kept in the Firebase Realtime Database. The static methods read all loans, read one loan or
 * remove one, and the instance methods create a loan plus its device node or update chosen fields
 * of an existing loan. Each builds its path by joining MAIN_PATH, the device id stored in shared
 * preferences and run through CipherAES.decipher, and LOANS_PATH or FCM_PATH. Results arrive
 * asynchronously through MyLoans or LoanInterface callbacks. Gson fills instances from snapshot
 * maps by field name, so renaming a field stops stored data from loading into it.
 */
package com.dallevio.apps.utilities.loancalculator.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.loancalculator.interfaces.LoanInterface;
import com.dallevio.apps.utilities.loancalculator.interfaces.MyLoans;
import com.dallevio.apps.utilities.loancalculator.utilities.CipherAES;
import com.dallevio.apps.utilities.loancalculator.utilities.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserUdId {
    private double amount;
    private double createtstamp;
    private double duration;
    private String icon;
    private double interest;
    private int duration_type;
    private int payment_type;
    private String name;
    private int notification_day;
    private int notification_hour;
    private double payment;
    private String startdate;
    private double updatetstamp;
    private String timezone;
    private String os;
    /**
     * Maps an FCM token to a timestamp; sendDataFirebase fills it and toMapMain writes it under
     * the key "fcmtokens".
     */
    private Map<String, Object> FCMTocken;
    private String language;
    private double total_interest;
    private double total_repayment;
    /**
     * The database key of this loan's node, never stored inside the node itself; it is set after
     * parsing and editLoan uses it to address the node to update.
     */
    private String keyLoanFirebase;

    /**
     * Sets os to "android" and createtstamp to the current time at construction. Language, the
     * token map, total_interest and the database key are left unset, so a caller must set them
     * before toMapMain or editLoan needs them.
     */
    public UserUdId(double amount, double duration, String icon, double interest, int duration_type, int payment_type, String name, int notification_day, int notification_hour, double payment, String startdate, String timezone, double updatetstamp, double total_repayment) {
        this.amount = amount;
        this.duration = duration;
        this.icon = icon;
        this.interest = interest;
        this.duration_type = duration_type;
        this.payment_type = payment_type;
        this.name = name;
        this.notification_day = notification_day;
        this.notification_hour = notification_hour;
        this.payment = payment;
        this.startdate = startdate;
        this.timezone = timezone;
        this.updatetstamp = updatetstamp;
        this.os = "android";
        this.createtstamp = Utilities.getCurrentTimeStamp();
        this.total_repayment = total_repayment;
    }

    /**
     * Gson uses this constructor when parsing snapshots, so any field missing from the stored node
     * keeps its Java default, 0 or null.
     */
    public UserUdId() {
    }

    /**
     * Reads every loan once and always passes a list to GetLoans, empty when the node has no
     * value or the read is cancelled. If deciphering fails, the stored id is used as-is in the
     * path.
     */
    public static void GetMyLoans(Context context, final MyLoans myLoansInterface) {
        FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
        SharedPreferences shPref = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String udId = shPref.getString(context.getString(R.string.udidAndroid), "");
        try {
            udId = CipherAES.decipher(udId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pieces are joined by plain concatenation, so any separators must already be part of
        // the helper's path strings.
        Query query = firebaseHelper.getDataReference(firebaseHelper.getMAIN_PATH() + udId + firebaseHelper.getLOANS_PATH()).getRef();
        // keepSynced makes the client keep this location cached and in sync, so a single-value
        // read can be answered from up-to-date local data.
        query.keepSynced(true);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<UserUdId> userUdIdList = new ArrayList<>();
                if (dataSnapshot.getValue() != null) {
                    // The cast requires the loans node to come back as a map. Each child is turned
                    // into JSON text by JSONObject and parsed by Gson inside the try, so a child
                    // that fails to parse is skipped and the remaining loans still reach the
                    // callback.
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) dataSnapshot.getValue()).entrySet()) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            UserUdId userLoan = new UserUdId();
                            userLoan = gson.fromJson(String.valueOf(new JSONObject((Map<String, Object>) entry.getValue())), UserUdId.class);
                            // The parsed map holds only the child's fields, so the entry key is
                            // attached here to let later edits and removals find the node.
                            userLoan.setKeyLoanFirebase(entry.getKey());
                            userUdIdList.add(userLoan);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    myLoansInterface.GetLoans(userUdIdList);
                } else {
                    userUdIdList.clear();
                    myLoansInterface.GetLoans(userUdIdList);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.d("", "");
                myLoansInterface.GetLoans(new ArrayList<>());
            }
        });
    }

    /**
     * Reads one loan by key. GetSingleLoan receives null when the node is empty, when the read is
     * cancelled or when deciphering or query setup throws. Exceptions thrown inside onDataChange
     * are not caught here.
     */
    public static void getLoanFromFirebase(Context context, final String key, final MyLoans listener) {
        FirebaseHelper fHelper = FirebaseHelper.getInstance();
        SharedPreferences shPref = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String udiddd = shPref.getString(context.getString(R.string.udidAndroid), "");
        try {
            udiddd = CipherAES.decipher(udiddd);
            // The loan key is appended straight after LOANS_PATH, so the read addresses that
            // single loan node.
            Query query = fHelper.getDataReference(fHelper.getMAIN_PATH() + udiddd + fHelper.getLOANS_PATH() + key).getRef();
            query.keepSynced(true);
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<UserUdId> userUdIdList = new ArrayList<>();
                    if (dataSnapshot.getValue() != null) {
                        Gson gson = new GsonBuilder().create();
                        UserUdId userLoan = new UserUdId();
                        userLoan = gson.fromJson(String.valueOf(new JSONObject((Map<String, Object>) dataSnapshot.getValue())), UserUdId.class);
                        // getKey returns the last path segment, which is the key that was passed
                        // in.
                        userLoan.setKeyLoanFirebase(dataSnapshot.getKey());
                        listener.GetSingleLoan(userLoan);
                    } else {
                        userUdIdList.clear();
                        listener.GetSingleLoan(null);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d("", "");
                    listener.GetSingleLoan(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.GetSingleLoan(null);
        }
    }

    /**
     * Deletes one loan by key with no callback; removeValue completes asynchronously. If
     * deciphering fails, the stored id is used unchanged in the path, as in GetMyLoans.
     */
    public static void removeFirebaseItem(String key, Context context) {
        FirebaseHelper fHelper = FirebaseHelper.getInstance();
        SharedPreferences shPref = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String udiddd = shPref.getString(context.getString(R.string.udidAndroid), "");
        try {
            udiddd = CipherAES.decipher(udiddd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fHelper.getDataReference(fHelper.getMAIN_PATH() + udiddd + fHelper.getLOANS_PATH()).getRef()
                .child(key).removeValue();
    }

    /**
     * Reads the node at FCM_PATH plus udId once and, only if key is absent there, writes timestamp
     * as its value. key is used as a child name, so it must be a valid Firebase key.
     */
    public void checkFreeFMCTocken(final FirebaseHelper firebaseHelper, final String udId, final String key, final double timestamp) {

        firebaseHelper.getDataReference(firebaseHelper.getFCM_PATH() + udId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Only store the token if it is not registered yet
                        if (!dataSnapshot.hasChild(key)) {
                            firebaseHelper.getDataReference(firebaseHelper.getFCM_PATH() + udId)
                                    .child(key)
                                    .setValue(timestamp);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

    }

    /**
     * Only name, icon, notification day and hour, startdate and a fresh updatetstamp are written.
     * Amount, interest, payment and the other loan figures keep their stored values. Each field is
     * a separate setValue on the node found through userData's keyLoanFirebase, so the changes are
     * sent as separate writes and not as a single update.
     */
    public void editLoan(Context context, UserUdId userData, LoanInterface listener) {
        SharedPreferences shPref = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String udid = shPref.getString(context.getString(R.string.udidAndroid), "");
        try {
            udid = CipherAES.decipher(udid);
            FirebaseHelper firebaseHelper = FirebaseHelper.getInstance();
            String keyLoanFirebase = firebaseHelper.getMAIN_PATH() + udid + firebaseHelper.getLOANS_PATH() + userData.getKeyLoanFirebase();

            firebaseHelper.getDataReference(keyLoanFirebase).child("name").setValue(userData.getName());
            firebaseHelper.getDataReference(keyLoanFirebase).child("icon").setValue(userData.getIcon());
            // A value of 0 or less is written as null, which removes the child, matching
            // toMapLoan. For example, notification_hour 0 deletes the stored hour, and a later
            // read gives 0 again through Gson's default.
            if(userData.getNotification_day() > 0){
                firebaseHelper.getDataReference(keyLoanFirebase).child("notification_day").setValue(userData.getNotification_day());
            } else {
                firebaseHelper.getDataReference(keyLoanFirebase).child("notification_day").setValue(null);
            }
            if(userData.getNotification_hour() > 0){
                firebaseHelper.getDataReference(keyLoanFirebase).child("notification_hour").setValue(userData.getNotification_hour());
            } else {
                firebaseHelper.getDataReference(keyLoanFirebase).child("notification_hour").setValue(null);
            }
            firebaseHelper.getDataReference(keyLoanFirebase).child("startdate").setValue(userData.getStartdate());
            firebaseHelper.getDataReference(keyLoanFirebase).child("updatetstamp").setValue(Utilities.getCurrentTimeStamp());
            // Called as soon as the writes are queued, not when the server confirms them. If
            // deciphering throws, the exception is only logged and the listener is never called.
            listener.finishCalculate();
        }catch (Exception e){
            Log.d("","");
        }
    }

    public double getAmount() {
        return amount;
    }

    public double getCreatetstamp() {
        return createtstamp;
    }

    public double getDuration() {
        return duration;
    }

    public int getDuration_type() {
        return duration_type;
    }

    public Map<String, Object> getFCMTocken() {
        return FCMTocken;
    }

    public String getIcon() {
        return icon;
    }

    public double getInterest() {
        return interest;
    }

    public String getKeyLoanFirebase() {
        return keyLoanFirebase;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public int getNotification_day() {
        return notification_day;
    }

    public int getNotification_hour() {
        return notification_hour;
    }

    public String getOs() {
        return os;
    }

    public double getPayment() {
        return payment;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getTimezone() {
        return timezone;
    }

    public double getTotal_interest() {
        return total_interest;
    }

    public double getTotal_repayment() {
        return total_repayment;
    }

    public double getUpdatetstamp() {
        return updatetstamp;
    }

    /**
     * Reads the device's FCM_PATH child once to decide how to write the device node, then creates
     * a new loan under a generated key and reports back through finishCalculate. If deciphering
     * throws, the exception is only printed and no read or write happens.
     */
    public void sendDataFirebase(final FirebaseHelper firebaseHelper, final UserUdId userData, Context context, final LoanInterface listener) {
        SharedPreferences shPref = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String udid = shPref.getString(context.getString(R.string.udidAndroid), "");
        try {
            udid = CipherAES.decipher(udid);
            final String finalUdid = udid;
            Query query = firebaseHelper.getDataReference(firebaseHelper.getMAIN_PATH() + udid + firebaseHelper.getFCM_PATH()).getRef();
            query.keepSynced(true);
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The current FCM token becomes the map key and this object's createtstamp its
                    // value. The map is also given to userData because toMapMain is called on
                    // userData, which may be a different instance from this.
                    String key = FirebaseInstanceId.getInstance().getToken();
                    FCMTocken = new HashMap<>();
                    FCMTocken.put(key, createtstamp);
                    userData.setFCMTocken(FCMTocken);
                    // With no token node present, setValue on the whole device node replaces
                    // everything stored under that id with timezone, language, os and the token
                    // map.
                    if (dataSnapshot.getValue() == null) {
                        firebaseHelper.getDataReference(firebaseHelper.getMAIN_PATH())
                                .child(finalUdid)
                                .setValue(userData.toMapMain());
                    } else {
                        // Otherwise only the token child is replaced, and since the new map holds
                        // just the current token, any other tokens stored there are dropped.
                        firebaseHelper.getDataReference(firebaseHelper.getMAIN_PATH() + finalUdid)
                                .child(firebaseHelper.getFCM_PATH())
                                .setValue(FCMTocken);
                    }
                    // push().getKey() generates a unique, time-ordered key on the client without
                    // writing anything.
                    String loanKey = firebaseHelper.getDataReference(firebaseHelper.getMAIN_PATH() + finalUdid + firebaseHelper.getLOANS_PATH())
                            .push().getKey();
                    firebaseHelper.getDataReference("/" + finalUdid + "/" + firebaseHelper.getLOANS_PATH() + "/")
                            .child(loanKey).setValue(userData.toMapLoan());
                    // As in editLoan, the callback fires once the writes are queued, before the
                    // server confirms them.
                    listener.finishCalculate();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreatetstamp(double createtstamp) {
        this.createtstamp = createtstamp;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * Same as the double overload; the int value is widened to double.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDuration_type(int duration_type) {
        this.duration_type = duration_type;
    }

    public void setFCMTocken(Map<String, Object> FCMTocken) {
        this.FCMTocken = FCMTocken;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setKeyLoanFirebase(String keyLoanFirebase) {
        this.keyLoanFirebase = keyLoanFirebase;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification_day(int notification_day) {
        this.notification_day = notification_day;
    }

    public void setNotification_hour(int notification_hour) {
        this.notification_hour = notification_hour;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTotal_interest(double total_interest) {
        this.total_interest = total_interest;
    }

    public void setTotal_repayment(double total_repayment) {
        this.total_repayment = total_repayment;
    }

    public void setUpdatetstamp(double updatetstamp) {
        this.updatetstamp = updatetstamp;
    }

    /**
     * Builds the map stored on a loan node. It leaves out the database key, total_interest,
     * timezone, language, os and the token map, which are device-level or derived. For example,
     * notification_day 0 is stored as null, so the child is absent and Gson later leaves the field
     * at 0.
     */
    public Map<String, Object> toMapLoan() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("amount", amount);
        result.put("createtstamp", createtstamp);
        result.put("duration", duration);
        result.put("icon", icon);
        result.put("interest", interest);
        result.put("duration_type", duration_type);
        result.put("payment_type", payment_type);
        result.put("name", name);
        if(notification_day > 0) {
            result.put("notification_day", notification_day);
        } else {
            result.put("notification_day", null);
        }
        if(notification_hour > 0) {
            result.put("notification_hour", notification_hour);
        } else {
            result.put("notification_hour", null);
        }
        result.put("payment", payment);
        result.put("startdate", startdate);
        result.put("updatetstamp", updatetstamp);
        result.put("total_repayment", total_repayment);

        return result;
    }

    /**
     * Builds the device-level map that sendDataFirebase writes when the device node is created.
     * Language and the token map must be set beforehand, or they are written as null.
     */
    public Map<String, Object> toMapMain() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("timezone", timezone);
        result.put("language", language);
        result.put("os", os);
        result.put("fcmtokens", FCMTocken);
        return result;
    }

}
