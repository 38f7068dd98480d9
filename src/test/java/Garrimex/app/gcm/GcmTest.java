/*
 * Sends push intents as a broadcast, lets the manifest receiver start GcmIntentService, and then
 * runs that service's handler directly on the started intent. The message is a JSON string in the
 * 'message' extra. It yields a notification only when it parses, its app_id matches this app, a
 * clip carries its data, and no message_type such as send_error or deleted_messages is set. A
 * notification's content intent opens the launcher, a view intent for the link, or AfDetail for a
 * clip.
 */
package Garrimex.app.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nvn.apk.romaniangrammarpractic.ListCouseActivity;
import nvn.apk.romaniangrammarpractic.MainActivity;
import nvn.apk.romaniangrammarpractic.R;
import nvn.apk.romaniangrammarpractic.Af.AfDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** A push broadcast through the manifest receiver and GcmIntentService to a notification. */
@RunWith(RobolectricTestRunner.class)
public class GcmTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app id, title and message shared by every test message; one test replaces the app id to
     * check that another app's message is dropped.
     */
    private final String ours = "\"app_id\":\"romaniangrammarpractic\",\"title\":\"New lesson\",\"message\":\"Try it\"";

    @Test
    public void spamMessagePostsANotificationThatOpensTheApp() {
        List<Notification> posted = deliver("{\"type\":\"spam\"," + ours + "}", null);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New lesson", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try it", notification.extras.getString(Notification.EXTRA_TEXT));
        // A plain spam message opens MainActivity when tapped.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void linkAndClipMessagesOpenTheirTargets() {
        Intent link = shadowOf(deliver("{\"type\":\"link\",\"link\":\"http://example.org/a\"," + ours + "}", null)
                .get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.org/a", link.getDataString());

        Intent clip = shadowOf(deliver("{\"type\":\"clip\",\"data\":{\"id\":\"7\",\"name\":\"a fi\"}," + ours + "}", null)
                .get(0).contentIntent).getSavedIntent();
        // A clip opens AfDetail with the clip id as news_id, menu id "0" and the app's name as the
        // menu name.
        assertEquals(AfDetail.class.getName(), clip.getComponent().getClassName());
        assertEquals("7", clip.getStringExtra("news_id"));
        assertEquals("0", clip.getStringExtra("menu_id"));
        assertEquals("Romanian Grammar Practice", clip.getStringExtra("menu_name"));

        // Tapped in a process where the menu never ran: the detail, then back to all courses.
        MainActivity.mDB = null;
        // AfDetail opens the cache itself here, and its text comes from the raw resource news_7.
        AfDetail detail = Robolectric.buildActivity(AfDetail.class, clip).setup().get();
        assertTrue(((TextView) detail.findViewById(R.id.txt_content)).getText().toString()
                .startsWith("The present tense of a fi"));
        // Back hands the list the same menu id "0", so the list loads the all_1 page.
        detail.onBackPressed();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals("0", back.getStringExtra("menu_id"));
        ListCouseActivity list = Robolectric.buildActivity(ListCouseActivity.class, back).setup().get();
        // all_1 has five rows; the load-more footer is one more.
        assertEquals(5, ((ListView) list.findViewById(R.id.ls_videos)).getAdapter().getCount() - 1);
    }

    @Test
    public void postsNothingForOtherAppsErrorsDeletionsOrBadJson() {
        String spam = "{\"type\":\"spam\"," + ours + "}";
        assertEquals(0, deliver(spam.replace("romaniangrammarpractic", "other"), null).size());
        // A message_type of send_error or deleted_messages suppresses even a valid message.
        assertEquals(0, deliver(spam, "send_error").size());
        assertEquals(0, deliver(spam, "deleted_messages").size());
        // Unclosed JSON and a clip message without data both post nothing.
        assertEquals(0, deliver("{\"type\":\"spam\"", null).size());
        assertEquals(0, deliver("{\"type\":\"clip\"," + ours + "}", null).size());
    }

    // Sends the broadcast, runs the service on the intent the receiver started, and checks that
    // the wake lock was taken and released.
    private List<Notification> deliver(String message, String messageType) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
        if (messageType != null) {
            push.putExtra("message_type", messageType);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes notifications from an earlier delivery in the same test, so the returned list
        // holds only this message's.
        manager.cancelAll();
        app.sendBroadcast(push);
        // Runs the broadcast on the main looper, where the receiver starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Each broadcast starts the service exactly once.
        assertNull(shadowOf(app).getNextStartedService());

        // Calling onHandleIntent directly runs the work on this thread, so any notification is
        // posted before it returns.
        Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        return shadowOf(manager).getAllNotifications();
    }
}
