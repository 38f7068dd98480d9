/*
 * Holds the strings shared across the app: action names, the shared-preferences file name, the
 * keys of its ad settings, and the parts of the service request. The two composed URLs are built
 * once, when the class is initialised, by concatenating REQUEST_URL, KEY and fixed query
 * parameters.
 */
package Garrimex.app.Utils;

public class MyConstant {
    /**
     * All fields are public static but not final, so any class can reassign them at runtime.
     */
    public static String ACTION_REFRESH_MENU = "action_refresh_menu";
    public static String ACTION_REFRESH_LIST_CLIP = "action_refresh_list_clip";


    // variable for shared preference
    public static String PREFS_NAME =  "mtube_shared_preferences";

    /**
     * These are entry names within the PREFS_NAME preferences, not the stored values themselves.
     */
    public static String KEY_AD_FULL_HOME = "key_ad_full_home";
    public static String KEY_AD_FULL_DETAIL = "key_ad_full_detail";
    public static String KEY_AD_TYPE = "key_ad_type";

    public static String KEY_ADMOB_ID = "key_admob_id";
    public static String KEY_ADMOB_ID_INTERSTITIAL = "key_admob_id_interstitial";
    public static String KEY_ADMOB_USE = "key_admob_use";
    public static String KEY_ADMOB_BANNER = "key_admob_banner";
    public static String KEY_ADMOB_INTERSTITIAL = "key_admob_interstitial";

    public static String KEY_START_APP_EXIT_MODE_BACK_COUNT = "start_app_exit_mode_back_count";
    public static String KEY_STARTAPP_ID = "key_startapp_id";
    public static String KEY_STARTAPP_DEV_ID = "key_startapp_dev_id";
    public static String KEY_STARTAPP_USE = "key_startapp_use";
    public static String KEY_STARTAPP_SPLASH = "key_startapp_splash";
    public static String KEY_STARTAPP_EXIT_MODE_BACK = "key_startapp_exit_mode_back";
    public static String KEY_STARTAPP_EXIT_MODE_HOME = "key_startapp_exit_mode_home";
    public static String KEY_STARTAPP_INTERSTITIAL = "key_startapp_interstitial";
    public static String KEY_STARTAPP_BANNER = "key_startapp_banner";
    public static String KEY_STARTAPP_NATIVE = "key_startapp_native";
    public static String KEY_STARTAPP_SLIDER = "key_startapp_slider";


    // request url
    public static String REQUEST_URL = "http://api.service.example/service.php";
    public static String KEY = "YOUR_API_KEY";
    public static String TYPE_GET_MENU = "get_menu";
    public static String TYPE_GET_CONTENT = "get_content";
    public static String FILTER = "filter";
    public static String FILTER_NEW = "new";
    /**
     * Concatenated once at class initialisation, so reassigning REQUEST_URL or KEY later leaves
     * this string and URL_GET_MENU unchanged; the query values are appended without URL encoding.
     */
    public static String URL_GET_AD_CONFIG = REQUEST_URL
                                            +"?key=" + KEY
                                            + "&type=" + "get_ads"
                                            + "&app_id=" + "APP_ID";
    public static String URL_GET_MENU = REQUEST_URL
                                        +"?key="+KEY
                                        +"&type=" + TYPE_GET_MENU
                                        +"&app_id="+"APP_ID";

}
