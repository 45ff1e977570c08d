/*
 * Static helpers for a loan calculator app. They switch the locale from a stored setting, convert
 * dates between yyyy-MM-dd and "MMM dd, yyyy" and count whole months between them, parse and
 * locale-format amounts, and build PDF table cells, share intents and a feedback request. Several
 * of them read one SharedPreferences file named by R.string.preferences_name. The presence of the
 * purchaseOrder key there turns off interstitials and the key counter, and is required before the
 * rewarded full mode is enabled. The interstitial path runs in order: the saved-date check, then
 * the ad load, then a delayed counter update that every eleventh time switches MainActivity to the
 * donations tab.
 */
package com.dallevio.apps.utilities.loancalculator.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.dallevio.apps.utilities.loancalculator.MainActivity;
import com.dallevio.apps.utilities.loancalculator.R;
import com.dallevio.apps.utilities.loancalculator.api.ApiConfig;
import com.dallevio.apps.utilities.loancalculator.api.RetrofitClient;
import com.dallevio.apps.utilities.loancalculator.helpers.DialogsHelper;
import com.dallevio.apps.utilities.loancalculator.helpers.LocaleHelper;
import com.dallevio.apps.utilities.loancalculator.model.ResponseModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class Utilities {
    /**
     * The last loaded interstitial, shared by all calls because it is static; the load callback
     * sets it, and a failed load resets it to null.
     */
    static InterstitialAd interstitialAd;

    /**
     * Reads the stored language code from the app's private preferences and passes it to
     * LocaleHelper; a missing key passes an empty string.
     */
    public static void ChangeLanguage(Context context) {
        String lang;
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name),
                Context.MODE_PRIVATE);
        lang = prefs.getString(context.getString(R.string.language_settings), "");

        LocaleHelper.setLocale(context,lang);
    }


    /**
     * nextInt(n) yields 0 to n-1, so adding 1 gives 1 to n inclusive, for example 1 to 6 when n is
     * 6; n must be positive or nextInt throws IllegalArgumentException.
     */
    public static int randomNumberWithNumberRange(int n) {
        Random random = new Random();
        return (random.nextInt (n))+1;
    }
    /**
     * SelectedFormat 0 turns yyyy-MM-dd into "MMM dd, yyyy", and 1 does the reverse. Any other
     * value leaves both formats null. A parse failure is logged and gives an empty string.
     */
    public static String getFormatedDate(String strCurrentDate, int SelectedFormat) {
        // Every dot is removed before parsing, and from the month names form 1 parses, so a month
        // abbreviation written with a dot ("Dez.") still matches the MMM pattern.
        if(strCurrentDate.contains(".")){
            strCurrentDate = strCurrentDate.replace(".","");
        }

        SimpleDateFormat format=null;
        SimpleDateFormat newformat=null;

        // Both formats use the default locale, so month abbreviations are written and expected in
        // the device language.
        switch (SelectedFormat){
            case 0:
                format = new SimpleDateFormat("yyyy-MM-dd");
                newformat = new SimpleDateFormat("MMM dd, yyyy");

                break;
            case 1:
                format = new SimpleDateFormat("MMM dd, yyyy");
                newformat = new SimpleDateFormat("yyyy-MM-dd");
                // Rewriting the names has no effect on the format until the modified symbols are
                // set back on it, which the steps below do.
                DateFormatSymbols symbols = format.getDateFormatSymbols();
                String[] months = symbols.getShortMonths();
                for (int i = 0; i < months.length; i++) {
                    months[i] = months[i].replace(".", "");
                }
                symbols.setShortMonths(months);
                format.setDateFormatSymbols(symbols);

                break;
        }

        // Only ParseException is caught, so a SelectedFormat other than 0 or 1 reaches parse with
        // a null format and throws NullPointerException to the caller.
        Date date = null;
        try {
            date = format.parse(strCurrentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return newformat.format(date);
    }

    /**
     * The input is read with Double.parseDouble, so it must use a dot as decimal separator
     * whatever the locale; the output is locale-grouped with up to three decimals and no trailing
     * zeros, so "1234.5000" gives "1,234.5" in a US locale and "1.234,5" in a German one.
     */
    public static String formatTaxtOperation(String taxt) {
        double result = Double.parseDouble(taxt);
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
        formatter.setMaximumFractionDigits(3);
        formatter.setMinimumFractionDigits(0);
        return formatter.format(result);
    }

    /**
     * Every comma is stripped and the digits regrouped in threes with US commas, so "12,34567"
     * becomes "1,234,567". An empty string, dots or other separators make Long.parseLong throw
     * NumberFormatException.
     */
    public static String formateInTextChange(String editTxt_change) {
        String[] parts=editTxt_change.split(",");
        String digits="";
        for(int i=0;i<parts.length;i++)
            digits+=parts[i];

        long value = Long.parseLong(digits);

        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("#,###,###,###");
        return decimalFormat.format(value);
    }

    /**
     * Formats with the default locale's currency, so 1234.5 gives "$1,234.50" in a US locale.
     */
    public static String getNumberString( double value) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        return formatter.format(value);
    }

    /**
     * Rounds half up to places decimals, so 2.675 gives 2.68 with 2 places.
     */
    public static double roundDecimals(double value, int places) {
        // BigDecimal.valueOf goes through Double.toString and sees exactly 2.675; building the
        // BigDecimal from the raw double would see 2.67499... and round down to 2.67.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Empty input gives 0, a digits-only string is read as a double, and anything else is first
     * parsed as a default-locale currency string, then as a plain double, and finally falls back
     * to 0. For example, in a US locale "$1,234.50" gives 1234.5, "12.5" fails the currency parse
     * for lack of a symbol and gives 12.5, and "abc" gives 0.
     */
    public static Number getNumberDecimal( String value) {
        if(value.isEmpty()) {
            return 0;
        }
        else{

            if(!TextUtils.isDigitsOnly(value)){
                try {
                    new Number() {
                        @Override
                        public int intValue() {
                            return 0;
                        }

                        @Override
                        public long longValue() {
                            return 0;
                        }

                        @Override
                        public float floatValue() {
                            return 0;
                        }

                        @Override
                        public double doubleValue() {
                            return 0;
                        }
                    };
                } catch (Exception e) {
                    return Double.parseDouble(value);
                }
                try{
                    NumberFormat formatter = NumberFormat.getCurrencyInstance();
                    // NumberFormat.parse reads the longest valid prefix and may return a Long or a
                    // Double, so callers should go through doubleValue().
                    return formatter.parse(value);

                }catch (Exception e){
                    double value1;

                    try{
                        value1 = Double.parseDouble(value);
                    }catch (Exception ex){
                        return 0;
                    }

                    return value1;
                }

            }
            else
            {
                // Leading zeros are harmless here: "0012" gives 12.0.
                return Double.parseDouble(value);
            }




        }
    }
    /**
     * withoutDecimals false gives currency with exactly two decimals ("1500" becomes "$1,500.00"
     * in a US locale). True gives a grouped whole number rounded by NumberFormat's default
     * half-even mode, so "1234.56" becomes "1,235". An empty string counts as digits-only and
     * makes Double.parseDouble throw NumberFormatException.
     */
    public static String formatAmountOperation(String amountToShow,boolean withoutDecimals) {
        double result=0;

        if(TextUtils.isDigitsOnly(amountToShow)){
            result = Double.parseDouble(amountToShow);

        }
        else {
            result = getNumberDecimal(amountToShow).doubleValue();
        }


        Locale loc = Locale.getDefault();
        NumberFormat formatterAmount;
        if(withoutDecimals==false) {

            formatterAmount = NumberFormat.getCurrencyInstance(loc);
            formatterAmount.setMaximumFractionDigits(2);
            formatterAmount.setMinimumFractionDigits(2);

        }
        else{
            formatterAmount = NumberFormat.getInstance(loc);
            formatterAmount.setMaximumFractionDigits(0);
            formatterAmount.setMinimumFractionDigits(0);
        }
        return formatterAmount.format(result);
    }

    /**
     * Creates the MyLoans folder in external storage when it is missing and shows an indeterminate
     * progress dialog. A background thread then writes a single header row to Test.csv and closes
     * the dialog.
     */
    public static void exportInCSV(final Context context) throws IOException {
        String baseDir = android.os.Environment.getExternalStorageDirectory()+"/MyLoans";
         File filePath = new File(baseDir);
        boolean result=false;
        if(!filePath.exists())
         result=filePath.mkdir();
        System.out.println(result+"");
        final ProgressDialog dialog = ProgressDialog.show(context, context.getString(R.string.app_name),
                "even geduld aub...", true);

        // The name is fixed and FileWriter truncates the file on opening, so each export replaces
        // the previous file.
        final String path = filePath.toString() +"/Test.csv";
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
        new Thread() {
            @Override
            public void run() {

                FileWriter fw;
                try {
                    fw = new FileWriter(path);


                    fw.append("No");
                    fw.append(',');
                    fw.append("code");
                    fw.append(',');
                    fw.append("nr");
                    fw.append(',');
                    fw.append("Orde");
                    fw.append(',');
                    fw.append("Da");
                    fw.append(',');
                    fw.append("Date");
                    fw.append(',');

                    fw.append("Leverancier");
                    fw.append(',');
                    fw.append("Baaln");
                    fw.append(',');
                    fw.append("asd");
                    fw.append(',');
                    fw.append("Kwaliteit");
                    fw.append(',');

                    fw.append("asd");
                    fw.append(',');

                    // The row ends here and the file is closed without data rows, so the CSV holds
                    // only column titles.
                    fw.append('\n');


                    fw.close();

                } catch (Exception e) {
                }

                // This is reached after a successful write and also after a swallowed exception,
                // so the dialog closes either way.
                handler.sendEmptyMessage(0);
                dialog.dismiss();
            }
        }.start();

    }
    /**
     * The interstitial is requested only after the saved date has passed and while no purchase is
     * stored, and is shown on context, which must be an Activity. countTotalKeys runs on every
     * call either way.
     */
    public static void addIntestitial(final Context context){
        if(todayMayorRegisterDay(context)) {
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getString(R.string.preferences_name),
                    Context.MODE_PRIVATE);
            // Only the presence of the key is tested, so any stored purchase value, even an empty
            // one, suppresses the ad.
            if(!prefs.contains(context.getString(R.string.purchaseOrder))){
                String testDeviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String deviceId = TestDevice(testDeviceID).toUpperCase();
                AdRequest adRequest = new AdRequest.Builder().build();
                // The ad is shown as soon as it loads, with no later trigger. A failed load only
                // logs and clears the field, with no retry until the next call.
                InterstitialAd.load(context,context.getResources().getString (R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("gcm.n.tag", loadAdError.toString());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interAd) {
                        interstitialAd = interAd;
                        Log.i("gcm.n.tag", "onAdLoaded");
                        if (interstitialAd != null) {
                            interstitialAd.show((Activity) context);
                        }
                    }
                });
            }
        }
        countTotalKeys(context);
    }

    /**
     * Returns true only when the saved string parses as dd/MM/yyyy and the current time is past
     * that day's local midnight. Because the parsed date falls at the start of the day, the saved
     * day itself already counts. A missing key or unparsable text gives false.
     */
    public static boolean todayMayorRegisterDay(Context context) {
        boolean result = false;

        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name),
                Context.MODE_PRIVATE);
        if (prefs.contains(context.getString(R.string.dateForInterstitial))) {
            String dateSaved = prefs.getString(context.getString(R.string.dateForInterstitial), "");

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            try {
                Date mDate = sdf.parse(dateSaved);
                long timeInMilliseconds = mDate.getTime();
                if (System.currentTimeMillis() > timeInMilliseconds) {
                    result = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        return result;
    }

    public static void countTotalKeys(final Context appContext) {
        Timer t = new Timer();
        // The 1500 ms delay runs on a Timer thread; the preference update and navigation are
        // posted to the UI thread because they touch views.
        t.schedule(new TimerTask() {

            @Override
            public void run() {
                // Cancelling inside the single run lets the Timer's thread end once this one-shot
                // task has fired.
                t.cancel();
                try {
                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            SharedPreferences prefs = appContext.getSharedPreferences(
                                    appContext.getString(R.string.preferences_name),
                                    Context.MODE_PRIVATE);
                            //If the user doesn't have purchased, add one key; after ten keys the counter restarts
                            if (!prefs.contains(appContext.getString(R.string.purchaseOrder))) {

                                int numberKeys = prefs.getInt(appContext.getString(R.string.preferences_count_keys), 0);
                                // Starting from 0, ten calls raise the stored count to 10, and the
                                // eleventh sees 10, switches to donations and stores 0. That
                                // branch needs appContext to be MainActivity, or the cast throws
                                // ClassCastException.
                                if (numberKeys < 10) {
                                    numberKeys += 1;
                                }else{
                                    ((MainActivity)appContext).getNavigation().setSelectedItemId(R.id.navigation_donations);
                                    numberKeys = 0;
                                }
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt(appContext.getString(R.string.preferences_count_keys), numberKeys);
                                editor.commit();
                            }

                        }
                    });

                } catch (Exception e) {
                    Log.d("push", "is: " + e.getMessage());
                }


            }
        }, 1500);

    }
    /**
     * Hashes the string's bytes in the platform default charset with MD5 and returns 32 lowercase
     * hex characters. A null argument throws NullPointerException, and a missing MD5 provider
     * gives an empty string.
     */
    public static final String TestDevice(String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255, and the padding loop
                // keeps two digits per byte, so a byte of 10 becomes "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }
    /**
     * Returns a plain AdRequest, or null if anything in the try throws, so callers must handle a
     * null request.
     */
    public static AdRequest addBanner( Context context){
        AdRequest adRequest = null;

        try{
            String testDeviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            TestDevice(testDeviceID).toUpperCase();

            adRequest = new AdRequest.Builder().build();
        }
        catch (Exception e)
        {
            Log.d("Ads", "Error");
        }

        return adRequest;
    }
    public static String getOrdinalyNumber(final FragmentActivity context, int number) {
        return String.valueOf(number);
    }

    /**
     * The reminder's hour (1 to 24) as a 12-hour time: 13 gives "1:00 PM", 12 "12:00 PM" and 24
     * "12:00 AM".
     */
    public static String changeHourForPMAM(int hour) {
        // Hour 0 also gives "12:00 AM", and hour 12 gives "12:00 PM" because 12 is not below 12.
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        String amPm = (hour % 24) < 12 ? "AM" : "PM";
        return hour12 + ":00 " + amPm;
    }

    public static long getCurrentTimeStamp() {
        // Integer division truncates to whole seconds since the epoch.
        return System.currentTimeMillis() / 1000;// get time from device
    }
    /**
     * Returns the resource id the theme attribute resolves to, not a color value; pass it to a
     * color lookup to get the color itself.
     */
    public static int getThemePrimaryColor(Context context){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getThemePrimaryDarkColor(Context context){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.resourceId;
    }

    public static int getThemeAccentColor(Context context){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        return typedValue.resourceId;
    }

    public static boolean isWriteStoragePermissionGranted( @NonNull Context context) {

        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the file name goes into the URI, so the file must be in the folder the app's content
     * provider maps to external_files. The read-permission flag lets the chosen app open the file,
     * which is labelled as a PDF.
     */
    public static void shareFile(final Context context, File path) {
        Uri uri = Uri.parse("content://com.dallevio.apps.utilities.loancalculator/external_files/" + path.getName());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("application/pdf");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_with)));


    }

    public static void closeKeyboard(Context mContext, View view) {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so the view must be attached to a window for the
        // call to take effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(Context mContext, View view) {

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example by
        // closeKeyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
    /**
     * Logs a Base64 SHA digest of each signing certificate of the installed package; lookup and
     * algorithm errors are ignored and nothing is logged.
     */
    public static void getKeyHashFacebook(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("Facebook KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }
    /**
     * Any ACTION_VIEW handler may open the URL; a malformed URL or no matching app is silently
     * ignored.
     */
    public static void goToLinks(Context mContext,String url) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);

        } catch (Exception e) {
        }
    }
    /**
     * The int overload still shows the currency's fraction digits, so 1500 gives "$1,500.00" in a
     * US locale.
     */
    public static String getNumberString(int value) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        return formatter.format(value);
    }
    /**
     * While the rate flag is false, a counter above 4, that is 5 or more, shows the rating popup
     * and stores 0; this method reads and resets the counter but never raises it.
     */
    public static void checkRateUs(SharedPreferences prefs, Context mContext) {
        if (prefs.getBoolean(mContext.getString(R.string.preferences_rate), false) == false)//user doesn't vote for rating
        {
            int displayRatePopUp = prefs.getInt(mContext.getString(R.string.preferences_count_some_love), 0);

            if (displayRatePopUp >4) {
                Popup.RatePopup(mContext);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(mContext.getString(R.string.preferences_count_some_love), 0);

                editor.commit(); // apply changes

            }

        }
    }
    /**
     * The order of the arguments does not matter, since the earlier date is always the starting
     * point. The count is the number of one-month steps needed to pass the later date, minus one:
     * the whole months passed. Equal dates therefore give 0. From the 15th of one month to the
     * 15th or the 20th two months later returns 2.
     */
    public static int monthsBetween(Date date1, Date date2) {
        Calendar c = Calendar.getInstance();
        if (date1.before(date2)) {
            c.setTime(date1);
        } else {
            c.setTime(date2);
            date2 = date1;
        }
        int months = 0;
        // Calendar clamps a month-end day, so starting on the 31st the first step lands on the
        // last day of a shorter month and later steps keep that smaller day.
        while(!c.getTime().after(date2)) {
            c.add(Calendar.MONTH, 1);
            months++;
        }
        return months-1; //subtract 1, because c is now past the later date
    }

    public static int GetMonthBetweenNowAndStartDate( String StartDate){
        // The month and day are not zero-padded, which SimpleDateFormat still parses because
        // numeric fields accept fewer digits. Both dates parse to midnight, so the time of day
        // never changes the count, and an unparsable StartDate gives 0.
        String CurrentDate = Calendar.getInstance().get(Calendar.YEAR)+"-"+(Calendar.getInstance().get(Calendar.MONTH) + 1)
                +"-"+Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date newCurrentDate = null;
        Date newOrderedDate = null;
        try {
            newCurrentDate = format.parse(CurrentDate);
            newOrderedDate = format.parse(StartDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return monthsBetween(newOrderedDate,newCurrentDate);
    }
    /**
     * Converts an "MMM dd, yyyy" string to yyyy-MM-dd, adds cycle months and rebuilds it as "Mmm
     * d, yy" with a capitalised month and the day from getOrdinalyNumber. If the first conversion
     * fails it returns "", parse then throws ParseException, and the result stays "".
     */
    public static String chageDateWithOrdinalNumber(String strCurrentDate, Context context, int cycle) {
        String newDate = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            strCurrentDate = getFormatedDate(strCurrentDate,1) ;
            date = format.parse(strCurrentDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.MONTH, cycle);


            SimpleDateFormat newformat = new SimpleDateFormat("MMM dd, yy");
            newDate = newformat.format(c.getTime());

            String[] parts = newDate.split(" ");
            // Capitalising only the first character fixes lower-case abbreviations that some
            // locales produce; it needs a non-empty month part.
            parts[0] = parts[0].substring(0, 1).toUpperCase() + parts[0].substring(1, parts[0].length());
            // The comma is removed before Integer.valueOf, and the round trip drops a leading
            // zero, so "05," becomes "5". Context must be a FragmentActivity for the cast.
            parts[1] = Utilities.getOrdinalyNumber((FragmentActivity) context, Integer.valueOf(parts[1].replace(",", "")));
            newDate = parts[0]+" "+ parts[1]+", "+parts[2];

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return newDate;
    }

    public static void SendMailToAPi(final Context mContext,String from,String message,final CoordinatorLayout coordinatorLayout,String subject) {
        ApiConfig apiConfig = RetrofitClient.getApi().create(ApiConfig.class);
        Call<ResponseModel> call = apiConfig.sendMail(
                RetrofitClient.getAPIKEY(),
                RetrofitClient.getSourceCode(),
                message,
                RetrofitClient.getSourceLoc(),
                RetrofitClient.getOS(),
                mContext.getResources().getString(R.string.app_name),
                subject);

        // The call is queued on Retrofit's background executor, and the callbacks return to the
        // main thread, so the snackbar can be shown directly. A network failure is only logged,
        // with no message to the user.
        call.enqueue(new retrofit2.Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                Log.d("onResponse", "");
                DialogsHelper.showSnackBar(
                        coordinatorLayout,
                        mContext.getString(R.string.feedback_success),
                        mContext.getResources().getColor(R.color.colorPrimaryDark)
                );
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Log.d("onFailure", "");
            }
        });
    }

    public static void insertCell(PdfPTable table, String text, int align, int colspan, Font font,int noBorder, boolean bkg) {
        // The text is trimmed, and a blank cell gets a 20-point minimum height so empty rows keep
        // their height in the table.
        PdfPCell cell = new PdfPCell(new Phrase(text.trim(), font));
        cell.setHorizontalAlignment(align);
        cell.setColspan(colspan);
        if (text.trim().equalsIgnoreCase("")) {
            cell.setMinimumHeight(20f);
        }
//Set cell border
        cell.setBorder(noBorder);
        cell.setBorderColor(new BaseColor( 214, 214, 214));
//Set cell backgroundcolor
        if (bkg) {
            // The fill is a lighter grey than the border, and it is added only when bkg is true.
            cell.setBackgroundColor(new BaseColor( 232, 232, 232));
        }
        table.addCell(cell);
    }

    public static void shareAndGetRewarded(Context context, CoordinatorLayout coordinatorLayout, boolean rewarded) {

        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.preferences_name),
                Context.MODE_PRIVATE);
        // Full mode is enabled only when both the reward flag is set and a purchase key is stored;
        // context must be MainActivity for the cast.
        if (rewarded && prefs.contains(context.getString(R.string.purchaseOrder))) {
            ((MainActivity) context).activeFull();
            DialogsHelper.showSnackBar(coordinatorLayout, context.getString(R.string.ads_removed),
                    context.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public static void createPDF() {
    }
}
