/*
 * Holds app-wide state in two layers. Static fields shared by the whole process hold the billing
 * helper, the three donation SKUs, their fetched price strings, ownership flags and the home
 * screen's close option. A lazily created single instance holds the current loan's inputs:
 * amounts, rate, duration, type codes, name, image and start day. Static helpers reach the loan
 * data through Instance(), and initializeSingleton resets most of it to defaults.
 * getDetailPackageSelected pulls the price and currency for one SKU out of a billing query result
 * Bundle.
 */
package com.dallevio.apps.utilities.loancalculator.helpers;

import android.os.Bundle;

import com.dallevio.apps.utilities.loancalculator.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SingletonInAppBilling {


//---------------------------------------------------------------------------------------------
    //SINGLETON DATA.
    private static SingletonInAppBilling instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all loan getters and setters share one state.
     */
    public static SingletonInAppBilling Instance(){
        if (instance == null){
            instance = new SingletonInAppBilling();
        }
        return instance;
    }

    // The home screen starts with the payment locked.
    private static int closeOption = R.id.imgPayment;

    /**
     * Shared billing helper; getmHelper returns null until setmHelper has been called.
     */
    private static IabHelper mHelper;

    /**
     * Ownership flags start false and change only through their setters.
     */
    private static boolean haveDonation = false;

    private static boolean haveDonationFood = false;

    private static boolean haveDonationToy = false;

    private static boolean haveDonationCostume = false;

    private static String SKU_PACKAGE_COSTUME = "com.dallevio.apps.utilities.loancalculator.dog.costume";
    private static String SKU_PACKAGE_FOOD = "com.dallevio.apps.utilities.loancalculator.dog.food";
    private static String SKU_PACKAGE_TOY = "com.dallevio.apps.utilities.loancalculator.dog.toys";


    /**
     * Price strings stay empty until a setter stores a fetched price.
     */
    private static String finalPricepackageCostume = "";
    private static String finalPricepackageFood = "";
    private static String finalPricepackageToy = "";


//---------------------------------------------------------------------------------------------

    public static int getCloseOption() {
        return closeOption;
    }

    /**
     * Returns a two-element array holding {price, currency code} for the product whose productId
     * equals SKU. If the Bundle is null, has no DETAILS_LIST, or contains no matching entry, both
     * elements stay null, so callers must check for null.
     */
    public static String[] getDetailPackageSelected(Bundle purchaseResult, String SKU){

        String[] priceAndCurrencyCodeFinal = new String[2];
        // DETAILS_LIST is fetched twice, once for the null check and once for the loop.
        if (purchaseResult != null && purchaseResult.getStringArrayList("DETAILS_LIST") != null) {
            for (String thisResponse : purchaseResult.getStringArrayList("DETAILS_LIST")) {
                JSONObject object = null;
                try {
                    // Each list element is a JSON string. A malformed element, or one missing
                    // productId, price or price_currency_code, throws JSONException. That
                    // exception is caught and only printed, so the loop moves on to the next
                    // element.
                    object = new JSONObject(thisResponse);

                    String sku = object.getString("productId");
                    // Every match overwrites the array, so if SKU appears more than once, the last
                    // entry wins.
                    if (sku.equals(SKU)) {
                        priceAndCurrencyCodeFinal[0] = object.getString("price");
                        priceAndCurrencyCodeFinal[1] = object.getString("price_currency_code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return priceAndCurrencyCodeFinal;
    }

    public static String getFinalPricepackageCostume() {
        return finalPricepackageCostume;
    }

    public static String getFinalPricepackageFood() {
        return finalPricepackageFood;
    }

    public static String getFinalPricepackageToy() {
        return finalPricepackageToy;
    }

    /**
     * Builds a new list on each call, in the fixed order costume, food, toy, so callers may change
     * it without affecting the stored SKUs.
     */
    public static ArrayList<String> getSKUList(){
        ArrayList<String> skuArray = new ArrayList<>();
        skuArray.add(SKU_PACKAGE_COSTUME);
        skuArray.add(SKU_PACKAGE_FOOD);
        skuArray.add(SKU_PACKAGE_TOY);

        return skuArray;
    }

    public static String getSkuPackageCostume() {
        return SKU_PACKAGE_COSTUME;
    }

    public static String getSkuPackageFood() {
        return SKU_PACKAGE_FOOD;
    }

    public static String getSkuPackageToy() {
        return SKU_PACKAGE_TOY;
    }

    public static IabHelper getmHelper() {
        return mHelper;
    }

    /**
     * Resets the loan data on the shared instance: numbers go to 0, firsTime to true, the name and
     * start day to "", and the image to "default_img". IS_FREE_OR_PREMIUM, showPopUp and
     * isInvalidated are left unchanged.
     */
    public static void initializeSingleton(){
        Instance().setDuration(0);
        Instance().setPayment_type(0);
        Instance().setDuration_type(0);
        Instance().setInterestRate(0);
        Instance().setPayment(0);
        // Repayment is the only numeric field reset to -1 rather than 0.
        Instance().setRepayment(-1);
        Instance().setLoanAmount(0);
        Instance().setFirsTime(true);
        Instance().setStartDay("");
        Instance().setNameLoan("");
        Instance().setImageLoan("default_img");
    }

    public static boolean isHaveDonation() {
        return haveDonation;
    }

    public static boolean isHaveDonationCostume() {
        return haveDonationCostume;
    }

    public static boolean isHaveDonationFood() {
        return haveDonationFood;
    }

    public static boolean isHaveDonationToy() {
        return haveDonationToy;
    }

    public static void setCloseOption(int closeOption) {
        SingletonInAppBilling.closeOption = closeOption;
    }

    public static void setFinalPricepackageCostume(String finalPricepackageCostume) {
        SingletonInAppBilling.finalPricepackageCostume = finalPricepackageCostume;
    }

    public static void setFinalPricepackageFood(String finalPricepackageFood) {
        SingletonInAppBilling.finalPricepackageFood = finalPricepackageFood;
    }

    public static void setFinalPricepackageToy(String finalPricepackageToy) {
        SingletonInAppBilling.finalPricepackageToy = finalPricepackageToy;
    }

    public static void setHaveDonation(boolean haveDonation) {
        SingletonInAppBilling.haveDonation = haveDonation;
    }

    public static void setHaveDonationCostume(boolean haveDonationCostume) {
        SingletonInAppBilling.haveDonationCostume = haveDonationCostume;
    }

    public static void setHaveDonationFood(boolean haveDonationFood) {
        SingletonInAppBilling.haveDonationFood = haveDonationFood;
    }

    public static void setHaveDonationToy(boolean haveDonationToy) {
        SingletonInAppBilling.haveDonationToy = haveDonationToy;
    }

    public static void setmHelper(IabHelper mHelper) {
        SingletonInAppBilling.mHelper = mHelper;
    }

    //---------------------------------------------------------------------------------------------
    //DATA IN RESULT.
    private double Duration;
    /**
     * Loan input fields on the instance; the type fields are int codes whose meaning is set by the
     * code that writes them.
     */
    private double Payment;
    private double interestRate;
    private int    duration_type;
    private int    payment_type;
    private double repayment;
    private double loanAmount;
    private String imageLoan;
    private String NameLoan;
    private String startDay;
    /**
     * Not touched by initializeSingleton, so it stays null until setIS_FREE_OR_PREMIUM is called.
     */
    private String IS_FREE_OR_PREMIUM;
    private boolean firsTime;
    /**
     * Both flags default to false and survive initializeSingleton.
     */
    private boolean showPopUp;
    private boolean isInvalidated;


    public double getDuration() {
        return Duration;
    }

    public int getDuration_type() {
        return duration_type;
    }

    public String getIS_FREE_OR_PREMIUM() {
        return IS_FREE_OR_PREMIUM;
    }

    public String getImageLoan() {
        return imageLoan;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public String getNameLoan() {
        return NameLoan;
    }

    public double getPayment() {
        return Payment;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public double getRepayment() {
        return repayment;
    }

    public String getStartDay() {
        return startDay;
    }

    public boolean isFirsTime() {
        return firsTime;
    }

    public boolean isShowPopUp() {
        return showPopUp;
    }

    public boolean isInvalidated() {
        return isInvalidated;
    }

    public void setDuration(double Duration) {
        this.Duration = Duration;
    }

    public void setDuration_type(int duration_type) {
        this.duration_type = duration_type;
    }

    public void setFirsTime(boolean firsTime) {
        this.firsTime = firsTime;
    }

    public void setIS_FREE_OR_PREMIUM(String IS_FREE_OR_PREMIUM) {
        this.IS_FREE_OR_PREMIUM = IS_FREE_OR_PREMIUM;
    }

    public void setImageLoan(String imageLoan) {
        this.imageLoan = imageLoan;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public void setInvalidated(boolean invalidated) {
        isInvalidated = invalidated;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setNameLoan(String nameLoan) {
        NameLoan = nameLoan;
    }

    public void setPayment(double payment) {
        Payment = payment;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public void setRepayment(double repayment) {
        this.repayment = repayment;
    }

    public void setShowPopUp(boolean showPopUp) {
        this.showPopUp = showPopUp;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }
}
