/*
 * Drives the app as a user would, from MainActivity's menu into ListCouseActivity, then into
 * AfDetail and back. Each test starts a fresh MainActivity in UTC. After each screen switch, the
 * test takes the next started intent and builds the target activity from it, because Robolectric
 * does not launch it by itself. For group 0 the list loads all_1 and then all_2, five rows each,
 * and stops at the absent all_3. The load tasks run on a worker thread, so waitFor polls in real
 * time while it drains the main looper.
 */
package nvn.apk.romaniangrammarpractic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import nvn.apk.romaniangrammarpractic.Af.AfDetail;
import nvn.apk.romaniangrammarpractic.Af.AfHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** From the launcher screen through the menu, the course list and a course's detail. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Saved before the zone is changed and restored after each test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity menu;

    @Before
    public void start() {
        // UTC makes the formatted row times independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void startShowsOneRowPerMenuEntryAndOpensTheCache() {
        ListView lstMenu = menu.findViewById(R.id.lst_menu);
        String[] names = {"All lessons", "Nouns and articles", "Verbs", "Adjectives and pronouns"};
        // getChildCount counts laid-out rows, so all four menu entries fit on screen.
        assertEquals(names.length, lstMenu.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(lstMenu.getChildAt(i), R.id.drawer_itemName));
        }
        // The launcher opens the shared cache in onCreate.
        assertTrue(MainActivity.mDB.isOpen());
    }

    @Test
    public void tapOnAGroupShowsItsNameAndFirstPage() {
        ListCouseActivity list = openGroup(2);
        assertEquals("Verbs", ((TextView) list.findViewById(R.id.txt_title)).getText().toString());
        ListView rows = (ListView) list.findViewById(R.id.ls_videos);
        // The row adapter holds courses only, while the list view's own count also includes the
        // load-more footer.
        assertEquals(2, adapter(list).getCount());
        assertEquals("The verb a fi (to be)", text(rows.getChildAt(0), R.id.txt_title));
        assertEquals("Present tense of the most common verb.", text(rows.getChildAt(0), R.id.txt_sapo));
        // Despite its id, this field shows last_update formatted as day/month/year - hour:minute.
        assertEquals("08/01/2015 - 07:00", text(rows.getChildAt(0), R.id.txt_view_count));
    }

    @Test
    public void reachingTheEndAppendsTheNextPageUntilNoneIsLeft() {
        ListCouseActivity list = openGroup(0);
        // Group 0 starts with the five rows of its first page, and scrolling to the last row asks
        // for the next page.
        assertEquals(5, adapter(list).getCount());
        scrollToEnd(list);
        waitFor(() -> adapter(list).getCount() == 10);
        assertEquals("Gender of nouns", adapter(list).getItem(9).getName());

        scrollToEnd(list);
        View progress = list.findViewById(R.id.prg_comment_load_more);
        // The third page, all_3, is absent, so the list logs it and hides the progress footer
        // without adding rows.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(ShadowLog.getLogsForTag("Mydebug").stream().anyMatch(l -> l.msg.equals("File not found : all_3")));
        // A scroll after the end starts no new load: the footer stays hidden and the count stays
        // 10.
        scrollToEnd(list);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(10, adapter(list).getCount());
    }

    @Test
    public void pullReloadsTheFirstPageAndCanBeRepeated() {
        ListCouseActivity list = openGroup(0);
        scrollToEnd(list);
        waitFor(() -> adapter(list).getCount() == 10);
        ((ListView) list.findViewById(R.id.ls_videos)).setSelection(0);
        idle();

        // Two pulls check that a second refresh works after the first; each pull swaps in a new
        // adapter that holds only the first page again.
        for (int pull = 0; pull < 2; pull++) {
            ListAdapter before = adapter(list);
            pullDown(list.findViewById(R.id.ptr_layout));
            // A reload replaces the adapter object, so the wait compares identity instead of
            // counts.
            waitFor(() -> adapter(list) != before);
            assertEquals(5, adapter(list).getCount());
            assertEquals("Personal pronouns", adapter(list).getItem(0).getName());
        }
    }

    @Test
    public void backAndHomeControls() {
        ListCouseActivity list = openGroup(1);
        ViewGroup bar = (ViewGroup) list.findViewById(R.id.txt_title).getParent();
        // In the title's bar, child 2 shows a "Home" toast and leaves the list open, while child 0
        // finishes it.
        bar.getChildAt(2).performClick();
        assertEquals("Home", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        bar.getChildAt(0).performClick();
        assertTrue(list.isFinishing());

        ListCouseActivity other = openGroup(1);
        // The back key finishes the list too.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void courseRowOpensItsDetailAndBackReturnsToTheSameList() {
        ListCouseActivity list = openGroup(2);
        ListView rows = (ListView) list.findViewById(R.id.ls_videos);
        // Position 2 lies past the group's two courses, and clicking it leaves the list running.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertFalse(list.isFinishing());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // Row 1 is course 8. Opening a detail finishes the list, which the detail starts again on
        // back.
        Intent open = started(list, AfDetail.class);
        assertEquals("8", open.getStringExtra("news_id"));
        assertTrue(list.isFinishing());

        AfDetail detail = Robolectric.buildActivity(AfDetail.class, open).setup().get();
        assertEquals("Verbs", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(text(detail.getWindow().getDecorView(), R.id.txt_content).startsWith("The compound past is made"));
        ((ViewGroup) detail.findViewById(R.id.txt_title).getParent()).getChildAt(0).performClick();
        Intent back = started(detail, ListCouseActivity.class);
        assertTrue(detail.isFinishing());
        // The restarted list gets the same title and rows from the menu_id and menu_name in the
        // back intent.
        ListCouseActivity again = Robolectric.buildActivity(ListCouseActivity.class, back).setup().get();
        assertEquals("Verbs", ((TextView) again.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(2, adapter(again).getCount());

        // A second detail built from the same intent checks that the back key takes the same route
        // as the back button.
        AfDetail other = Robolectric.buildActivity(AfDetail.class, open).setup().get();
        other.onBackPressed();
        assertEquals("2", started(other, ListCouseActivity.class).getStringExtra("menu_id"));
    }

    @Test
    public void detailOfAMissingCourseLogsIt() {
        // No raw resource news_99 exists, so the content stays empty and the miss is logged.
        Intent open = new Intent(menu, AfDetail.class).putExtra("news_id", "99")
                .putExtra("menu_id", "0").putExtra("menu_name", "All lessons");
        AfDetail detail = Robolectric.buildActivity(AfDetail.class, open).setup().get();
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.txt_content));
        assertTrue(ShadowLog.getLogsForTag("Mydebug").stream().anyMatch(l -> l.msg.equals("File not found : news_99")));
    }

    private ListCouseActivity openGroup(int position) {
        ListView lstMenu = menu.findViewById(R.id.lst_menu);
        lstMenu.performItemClick(lstMenu.getChildAt(position), position, position);
        // The menu shows a toast naming the tapped position before it starts the list.
        assertEquals("oclick" + position, ShadowToast.getTextOfLatestToast());
        ListCouseActivity list = Robolectric.buildActivity(ListCouseActivity.class,
                started(menu, ListCouseActivity.class)).setup().get();
        idle();
        return list;
    }

    private static Intent started(Activity from, Class<?> to) {
        // Takes the next intent the activity started and checks its target class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AfHome adapter(ListCouseActivity list) {
        // Reads the course adapter that the list keeps in adapterClips.
        return list.adapterClips;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(ListCouseActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.ls_videos);
        // Selecting the last position brings the footer into view, which the tests use to ask for
        // the next page.
        rows.setSelection(rows.getCount() - 1);
        idle();
    }

    private static void pullDown(View layout) {
        long now = SystemClock.uptimeMillis();
        // A downward drag of 190 pixels from near the top, at x 100, in three events over 100 ms;
        // this is enough for the pull-to-refresh layout to start a reload.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within the next 100 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // The list's load tasks sleep a second on a worker thread before they post their result.
    private static void waitFor(BooleanSupplier done) {
        // Up to 50 rounds of 100 ms, about five seconds, before the final assertion fails the
        // test.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
