/*
 * Exercises MyCache's tables on a database opened on the Robolectric application before each test
 * and closed after it. Clips are read back by the two values passed just before the last argument
 * of clipList_addClip, with a row limit. Categories, photos and user rows each have add, get and
 * clear calls, and the delete calls remove a single group. Clear and delete report whether any row
 * went, so a second clear of an emptied table returns false.
 */
package Garrimex.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCacheTest {

    private MyCache cache;

    @Before
    public void open() {
        cache = new MyCache(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        cache.close();
    }

    @Test
    public void clipsAreKeptByCategoryAndSubCategory() {
        cache.clipList_addClip("1", "Gender", "b", "i", "app", "1", "nouns", "new", "100");
        cache.clipList_addClip("2", "Plural", "b", "i", "app", "1", "nouns", "new", "200");
        cache.clipList_addClip("3", "Verbs", "b", "i", "app", "2", "nouns", "old", "300");

        // The third argument is a row limit: two rows match, and a limit of 1 returns one of them.
        assertEquals(2, count(cache.clipList_get("nouns", "new", 10)));
        assertEquals(1, count(cache.clipList_get("nouns", "new", 1)));
        Cursor old = cache.clipList_get("nouns", "old", 10);
        old.moveToFirst();
        assertEquals("Verbs", old.getString(old.getColumnIndex(MyCache.COL_NEWS_NAME)));
        // The last argument of clipList_addClip comes back unchanged as the last-update column.
        assertEquals("300", old.getString(old.getColumnIndex(MyCache.COL_NEWS_LAST_UPDATE)));
        old.close();

        // Only rows of the named pair go, and true is returned because some did; the 'old' row
        // stays.
        assertTrue(cache.clipList_delete("nouns", "new"));
        assertEquals(0, count(cache.clipList_get("nouns", "new", 10)));
        assertEquals(1, count(cache.clipList_get("nouns", "old", 10)));
        // Clear empties the whole table; the second call finds nothing to remove and returns
        // false.
        assertTrue(cache.clipList_clear());
        assertFalse(cache.clipList_clear());
    }

    @Test
    public void categoriesPhotosAndUsers() {
        cache.catList_add("1", "icon", "Nouns", "9", "6");
        cache.catList_add("2", "icon", "Verbs", "8", "2");
        assertEquals(2, count(cache.catList_get()));
        assertTrue(cache.catList_clear());
        assertEquals(0, count(cache.catList_get()));

        cache.photosList_addPhoto("1", "a", "http://x/a.png", "new");
        cache.photosList_addPhoto("2", "b", "http://x/b.png", "top");
        Cursor photos = cache.photosList_get("new");
        photos.moveToFirst();
        assertEquals("http://x/a.png", photos.getString(photos.getColumnIndex(MyCache.COL_PHOTOS_LINK)));
        assertEquals(1, count(photos));
        assertTrue(cache.photoList_delete("new"));
        assertEquals(1, count(cache.photosList_get("top")));
        assertTrue(cache.photoList_clear());

        cache.userInfo_add("7", "device-a", "ana", "0700", "1", 1500, "av");
        cache.userInfo_add("8", "device-b", "ion", "0701", "1", 1600, "av");
        // Rows are selected by the second argument of userInfo_add, so only one of the two comes
        // back.
        Cursor user = cache.userInfo_get("device-a");
        user.moveToFirst();
        assertEquals("ana", user.getString(user.getColumnIndex(MyCache.COL_USER_USERNAME)));
        // The create time goes in as an int and reads back through getString as "1500".
        assertEquals("1500", user.getString(user.getColumnIndex(MyCache.COL_USER_CREATE_TIME)));
        assertEquals(1, count(user));
        assertTrue(cache.userInfo_delete("device-a"));
        assertEquals(0, count(cache.userInfo_get("device-a")));
        assertTrue(cache.userInfo_clear());
        assertFalse(cache.userInfo_clear());
    }

    /**
     * Reads the row count and closes the cursor, so no assertion leaves a cursor open.
     */
    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
