/*
 * Checks MyMethod's stored counters, its ad settings, its duration and date formatting, and its
 * test for a named raw resource, all with the Robolectric application as context. Each counter
 * check answers false max times and true on the next call, then starts again. Calling one counter
 * leaves the others at zero. The ad settings read back the resource values until something is
 * stored, and after that exactly what was stored.
 */
package Garrimex.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.TimeZone;
import java.util.function.Predicate;

import nvn.apk.Objects.ItemAdStartApp;
import nvn.apk.Objects.ItemAdmob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyMethodTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // max_open_app_count is 3, max_open_detail_count 5, start_app_exit_mode_back_count 2.
    @Test
    public void countersAnswerTrueOnEveryMaxPlusOneCallEachOnItsOwn() {
        // A true answer resets its count: after the two rounds the home count is back at zero, so
        // the single call below leaves it at 1.
        assertPattern(MyMethod::checkShowFullAdHome, 3);
        assertPattern(MyMethod::checkShowFullAdDetail, 5);
        assertPattern(MyMethod::checkShowStartAppExitModeBack, 2);

        MyMethod.checkShowFullAdHome(context);
        assertEquals(1, MyMethod.getAdFullHomeCount(context));
        assertEquals(0, MyMethod.getAdFullDetailCount(context));
        assertEquals(0, MyMethod.getStartappExitModeBackCount(context));
    }

    /**
     * With max 3 the answers run false, false, false, true, then false, false, false, true.
     */
    private void assertPattern(Predicate<Context> check, int max) {
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < max; i++) {
                assertFalse(check.test(context));
            }
            assertTrue(check.test(context));
        }
    }

    @Test
    public void adSettingsDefaultToResourcesAndReadBackWhatIsStored() {
        // Before anything is stored, both configs carry the ids from the app's resources and every
        // flag is off.
        ItemAdmob admob = MyMethod.getAdmobConfig(context);
        assertEquals("YOUR_ADMOB_KEY", admob.getAdId());
        assertEquals("YOUR_ADMOB_KEY", admob.getAdIdInterstitial());
        assertFalse(admob.getAdUse() || admob.getAdBanner() || admob.getAdInterstitial());
        ItemAdStartApp startApp = MyMethod.getStartAppConfig(context);
        assertEquals("YOUR_START_APP_ID", startApp.getAdId());
        assertEquals("YOUR_START_APP_DEV_ID", startApp.getAdDevId());
        assertFalse(startApp.getAdUse() || startApp.getAdSplash() || startApp.getAdSlider());

        // The three booleans land in use, banner and interstitial in that order, as the read-back
        // shows.
        MyMethod.setAdmobConfig(context, new ItemAdmob("banner", "inter", true, false, true));
        admob = MyMethod.getAdmobConfig(context);
        assertEquals("banner", admob.getAdId());
        assertEquals("inter", admob.getAdIdInterstitial());
        assertTrue(admob.getAdUse() && !admob.getAdBanner() && admob.getAdInterstitial());

        // Only the two flags set here come back true; the others keep false through the store and
        // the read.
        ItemAdStartApp stored = new ItemAdStartApp("id", "dev");
        stored.setAdExitModeBack(true);
        stored.setAdNative(true);
        MyMethod.setStartAppConfig(context, stored);
        startApp = MyMethod.getStartAppConfig(context);
        assertEquals("dev", startApp.getAdDevId());
        assertTrue(startApp.getAdExitModeBack() && startApp.getAdNative());
        assertFalse(startApp.getAdExitModeHome() || startApp.getAdBanner() || startApp.getAdInterstitial());
    }

    @Test
    public void formattingAndRawFileChecks() {
        assertEquals("02 : 05", MyMethod.getDurationString(125));
        assertEquals("01 : 02 : 05", MyMethod.getDurationString(3725));
        assertEquals("00 : 00", MyMethod.getDurationString(0));

        TimeZone zone = TimeZone.getDefault();
        // In UTC, epoch second 86400 formats as exactly one day after the epoch; the old zone is
        // restored in finally so other tests keep it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("02/01/1970 - 00:00", MyMethod.convertTimeStampToDate(86400, "dd/MM/yyyy - HH:mm"));
        } finally {
            TimeZone.setDefault(zone);
        }

        // all_1 and news_10 are raw resources, and all_3 is not; the course list stops paging at
        // all_3.
        assertTrue(MyMethod.CheckFileExitist(context, "all_1"));
        assertTrue(MyMethod.CheckFileExitist(context, "news_10"));
        assertFalse(MyMethod.CheckFileExitist(context, "all_3"));
    }
}
