/*
 * Static helpers for screen metrics, unit conversion, connectivity, time and duration formatting,
 * a device identifier and ad settings kept in one private SharedPreferences file named by
 * MyConstant.PREFS_NAME. Each setter commits its keys synchronously, and the matching getter reads
 * the same key back with a default for when it is absent. The three checkShow methods are
 * frequency counters built on these pairs: each call reads its stored count, writes count + 1, and
 * when the old count has reached the limit from a string resource, resets the count to 0 and
 * returns true. The Admob and StartApp config methods turn stored keys into ItemAdmob and
 * ItemAdStartApp objects and back.
 */
package Garrimex.app.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import nvn.apk.Objects.ItemAdStartApp;
import nvn.apk.Objects.ItemAdmob;
import nvn.apk.romaniangrammarpractic.R;

public class MyMethod {

    /**
     * Returns {width, height} of the default display in pixels. getSize exists from API 13
     * (HONEYCOMB_MR2); older devices fall back to the Display width and height getters.
     */
    @SuppressLint("NewApi")
    public static int[] getScreenSize(Activity activity) {
        Point size = new Point();
        int width = 0;
        int height = 0;
        WindowManager w = activity.getWindowManager();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            width = d.getWidth();
            height = d.getHeight();
        }
        return new int[] { width, height };
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi / 160 (DENSITY_DEFAULT). For example, at 480 dpi the factor is 3,
        // so 10 dp becomes 30 px.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: at 480 dpi, 30 px divides by 3 to give 10 dp.
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static boolean checkInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True whenever the system reports some active network; a null NetworkInfo means none, so
        // the result is false.
        return ni != null;
    }

    /**
     * Formats a count of seconds. For example, 3725 gives hours 1, minutes 2, seconds 5, so "01 :
     * 02 : 05"; 125 has zero hours, so the hour field is dropped and the result is "02 : 05".
     */
    public static String getDurationString(int duration) {

        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;

        if (hours == 0) {
            return twoDigitString(minutes) + " : "
                    + twoDigitString(seconds);
        }

        return twoDigitString(hours) + " : " + twoDigitString(minutes)
                + " : " + twoDigitString(seconds);
    }

    /**
     * Pads 1 to 9 with a leading zero (7 becomes "07"). Values of 10 or more are returned
     * unchanged, so 123 stays "123".
     */
    public static String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * Builds a stable UUID string from three device values, so the same inputs give the same ID on
     * every call. The telephony getters need phone-state permission at runtime.
     */
    public static String getDeviceID(Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Prefixing with "" turns a null result into the text "null", so hashCode below never
        // meets a null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = ""
                + android.provider.Settings.Secure.getString(
                context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The most significant 64 bits come from the Android ID hash. The least significant bits
        // put the device ID hash in the upper half and OR in the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    public static void setAdFullHomeCount(Context context, int count) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(MyConstant.KEY_AD_FULL_HOME, count);

        editor.commit();
    }

    public static int getAdFullHomeCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);

        return settings.getInt(MyConstant.KEY_AD_FULL_HOME, 0);
    }
    public static void setStartAppExitModeBackCount(Context context, int count) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(MyConstant.KEY_START_APP_EXIT_MODE_BACK_COUNT, count);

        editor.commit();
    }

    public static int getStartappExitModeBackCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);

        return settings.getInt(MyConstant.KEY_START_APP_EXIT_MODE_BACK_COUNT, 0);
    }

    /**
     * Same counter scheme as checkShowFullAdHome, but on the StartApp back-exit key with the
     * start_app_exit_mode_back_count limit.
     */
    public static boolean checkShowStartAppExitModeBack(Context context) {
        int count = MyMethod.getStartappExitModeBackCount(context);
        boolean check = false;

        String max_count = context.getResources().getString(R.string.start_app_exit_mode_back_count);
        // The limit resource must hold an integer; otherwise parseInt throws
        // NumberFormatException.
        int max = Integer.parseInt(max_count);

        // The incremented count is saved before the limit test. On the call that reaches the limit
        // it is overwritten with 0 just below.
        MyMethod.setStartAppExitModeBackCount(context, count + 1);
        Log.d("count", "home " + count);
        if (count >= max) {
            count = 0;
            check = true;
            MyMethod.setStartAppExitModeBackCount(context, count);
        }

        return check;
    }
    /**
     * Returns true on every (max + 1)th call. With max 3, calls see counts 0, 1, 2 and 3; only the
     * fourth returns true and stores 0, so the fifth starts again at 0.
     */
    public static boolean checkShowFullAdHome(Context context) {
        int count = MyMethod.getAdFullHomeCount(context);
        boolean check = false;

        String max_count = context.getResources().getString(R.string.max_open_app_count);
        int max = Integer.parseInt(max_count);

        MyMethod.setAdFullHomeCount(context, count + 1);
        Log.d("count", "home " + count);
        if (count >= max) {
            count = 0;
            check = true;
            MyMethod.setAdFullHomeCount(context, count);
        }

        return check;
    }

    public static void setAdFullDetailCount(Context context, int count) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(MyConstant.KEY_AD_FULL_DETAIL, count);

        editor.commit();
    }

    public static int getAdFullDetailCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);

        return settings.getInt(MyConstant.KEY_AD_FULL_DETAIL, 0);
    }

    /**
     * Same counter scheme as checkShowFullAdHome, but on the detail key with the
     * max_open_detail_count limit.
     */
    public static boolean checkShowFullAdDetail(Context context) {
        int count = MyMethod.getAdFullDetailCount(context);
        boolean check = false;

        String max_count = context.getResources().getString(R.string.max_open_detail_count);
        int max = Integer.parseInt(max_count);

        MyMethod.setAdFullDetailCount(context, count + 1);
        Log.d("count", "detail " + count);
        if (count >= max) {
            count = 0;
            check = true;
            MyMethod.setAdFullDetailCount(context, count);
        }

        return check;
    }

    public static ItemAdmob getAdmobConfig(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);

        // Both ad IDs fall back to the same admob_key resource when nothing is stored. All flags
        // default to false, so ads stay off until setAdmobConfig has saved a config.
        String id = settings.getString(MyConstant.KEY_ADMOB_ID, context.getResources().getString(R.string.admob_key));
        String id_inter = settings.getString(MyConstant.KEY_ADMOB_ID_INTERSTITIAL, context.getResources().getString(R.string.admob_key));
        boolean use = settings.getBoolean(MyConstant.KEY_ADMOB_USE, false);
        boolean banner = settings.getBoolean(MyConstant.KEY_ADMOB_BANNER, false);
        boolean interstitial = settings.getBoolean(MyConstant.KEY_ADMOB_INTERSTITIAL, false);

        return new ItemAdmob(id, id_inter, use, banner, interstitial);
    }

    public static void setAdmobConfig(Context context, ItemAdmob admob) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(MyConstant.KEY_ADMOB_ID, admob.getAdId());
        editor.putString(MyConstant.KEY_ADMOB_ID_INTERSTITIAL, admob.getAdIdInterstitial());
        editor.putBoolean(MyConstant.KEY_ADMOB_USE, admob.getAdUse());
        editor.putBoolean(MyConstant.KEY_ADMOB_BANNER, admob.getAdBanner());
        editor.putBoolean(MyConstant.KEY_ADMOB_INTERSTITIAL, admob.getAdInterstitial());

        editor.commit();
    }

    /**
     * Reads each StartApp key, with resource IDs as fallbacks and false for every flag, then
     * applies the flags to a new ItemAdStartApp through its setters.
     */
    public static ItemAdStartApp getStartAppConfig(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);

        ItemAdStartApp start_app;
        String id = settings.getString(MyConstant.KEY_STARTAPP_ID, context.getResources().getString(R.string.start_app_app_id));
        String dev_id = settings.getString(MyConstant.KEY_STARTAPP_DEV_ID, context.getResources().getString(R.string.start_app_dev_id));
        boolean use = settings.getBoolean(MyConstant.KEY_STARTAPP_USE, false);
        boolean splash = settings.getBoolean(MyConstant.KEY_STARTAPP_SPLASH, false);
        boolean exit_mode_back = settings.getBoolean(MyConstant.KEY_STARTAPP_EXIT_MODE_BACK, false);
        boolean exit_mode_home = settings.getBoolean(MyConstant.KEY_STARTAPP_EXIT_MODE_HOME, false);
        boolean interstitial = settings.getBoolean(MyConstant.KEY_STARTAPP_INTERSTITIAL, false);
        boolean banner = settings.getBoolean(MyConstant.KEY_STARTAPP_BANNER, false);
        boolean ads_native = settings.getBoolean(MyConstant.KEY_STARTAPP_NATIVE, false);
        boolean slider = settings.getBoolean(MyConstant.KEY_STARTAPP_SLIDER, false);

        start_app = new ItemAdStartApp(id, dev_id);
        start_app.setAdUse(use);
        start_app.setAdSplash(splash);
        start_app.setAdExitModeBack(exit_mode_back);
        start_app.setAdExitModeHome(exit_mode_home);
        start_app.setAdInterstitial(interstitial);
        start_app.setAdBanner(banner);
        start_app.setAdNative(ads_native);
        start_app.setAdSlider(slider);

        return start_app;
    }

    /**
     * Writes every field read by getStartAppConfig, so a stored config round-trips through the two
     * methods.
     */
    public static void setStartAppConfig(Context context, ItemAdStartApp startApp) {
        SharedPreferences settings = context.getSharedPreferences(
                MyConstant.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(MyConstant.KEY_STARTAPP_ID, startApp.getAdId());
        editor.putString(MyConstant.KEY_STARTAPP_DEV_ID, startApp.getAdDevId());
        editor.putBoolean(MyConstant.KEY_STARTAPP_USE, startApp.getAdUse());
        editor.putBoolean(MyConstant.KEY_STARTAPP_SPLASH, startApp.getAdSplash());
        editor.putBoolean(MyConstant.KEY_STARTAPP_EXIT_MODE_BACK, startApp.getAdExitModeBack());
        editor.putBoolean(MyConstant.KEY_STARTAPP_EXIT_MODE_HOME, startApp.getAdExitModeHome());
        editor.putBoolean(MyConstant.KEY_STARTAPP_INTERSTITIAL, startApp.getAdInterstitial());
        editor.putBoolean(MyConstant.KEY_STARTAPP_BANNER, startApp.getAdBanner());
        editor.putBoolean(MyConstant.KEY_STARTAPP_NATIVE, startApp.getAdNative());
        editor.putBoolean(MyConstant.KEY_STARTAPP_SLIDER, startApp.getAdSlider());

        editor.commit();
    }


    public static String convertTimeStampToDate(long times, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // The input is in seconds and Date expects milliseconds: 1 becomes 1000. The result uses
        // SimpleDateFormat's default locale and time zone.
        times = times * 1000;
        return dateFormat.format(new Date(times));
    }

    public static boolean CheckFileExitist(Context mContext, String file_name) {
        // getIdentifier returns 0 when no raw resource has this name. The name must therefore be
        // given without a file extension.
        int checkExistence = mContext.getResources().getIdentifier("raw/" + file_name, "raw", mContext.getPackageName());


        if (checkExistence != 0) {

            return true;


        } else {

            return false;

        }
    }
}
