/*
 * Checks how MyHandler turns JSON text into item lists. Each parser returns an empty list instead
 * of failing when the text has the wrong shape. The clip parser stops at the first object that
 * lacks a field and keeps the ones before it. The search form wraps its items in data.items and
 * rewrites last_update from seconds into a duration string. Every call passes null as its second
 * argument.
 */
package Garrimex.app.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import nvn.apk.Objects.ItemMenu;
import nvn.apk.Objects.ItemNews;
import nvn.apk.Objects.ItemNewsOther;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyHandlerTest {

    /**
     * lastUpdate is inserted raw, so a caller passes either a quoted string such as "100" or a
     * bare number such as 125.
     */
    private static String clip(String id, String lastUpdate) {
        return "{\"id\":\"" + id + "\",\"name\":\"n" + id + "\",\"brief\":\"b\",\"image\":\"i\","
                + "\"app_id\":\"a\",\"menu_id\":\"m\",\"last_update\":" + lastUpdate + "}";
    }

    @Test
    public void objectAndArrayChecks() {
        assertTrue(MyHandler.isJSON("{\"a\":1}"));
        // Only an object passes: an array is rejected, as is null.
        assertFalse(MyHandler.isJSON("[1]"));
        assertFalse(MyHandler.isJSON(null));
        assertTrue(MyHandler.isJSONArray("[{\"a\":1}]"));
        // An object that holds an array is not itself an array.
        assertFalse(MyHandler.isJSONArray("{\"a\":[1]}"));
        assertFalse(MyHandler.isJSONArray("abc"));
        assertFalse(MyHandler.isJSONArray(null));
    }

    @Test
    public void menuAndClipLists() {
        ArrayList<ItemMenu> menu = MyHandler.getMenuItemList(
                "[{\"id\":\"1\",\"name\":\"Nouns\",\"icon\":\"u\"},{\"id\":\"2\",\"name\":\"Verbs\",\"icon\":\"v\"}]", null);
        assertEquals(2, menu.size());
        assertEquals("Verbs", menu.get(1).getMenuName());
        assertEquals("v", menu.get(1).getImageLink());
        // An object where an array is expected yields an empty list.
        assertEquals(0, MyHandler.getMenuItemList("{}", null).size());

        ArrayList<ItemNews> clips = MyHandler.getClipsList("[" + clip("1", "\"100\"") + "," + clip("2", "\"200\"") + "]", null);
        assertEquals(2, clips.size());
        assertEquals("n2", clips.get(1).getName());
        assertEquals("200", clips.get(1).getLast_update());
        // a clip without a field ends the parse, keeping the ones before it
        assertEquals(1, MyHandler.getClipsList("[" + clip("1", "\"1\"") + ",{\"id\":\"2\"}]", null).size());

        ArrayList<ItemNewsOther> others = MyHandler.getListNewsOther("[" + clip("3", "\"300\"") + "]", null);
        assertEquals("n3", others.get(0).getName());
        assertEquals(0, MyHandler.getListNewsOther("not json", null).size());
    }

    @Test
    public void searchShapeFormatsTheDuration() {
        ArrayList<ItemNews> found = MyHandler.getClipsListFromSearch(
                "{\"data\":{\"items\":[" + clip("1", "\"3725\"") + "," + clip("2", "125") + "]}}", null);
        assertEquals(2, found.size());
        // 3725 seconds is 1 h 2 min 5 s and prints with an hour part; 125 is 2 min 5 s and prints
        // without one. The quoted string and the bare number are both accepted.
        assertEquals("01 : 02 : 05", found.get(0).getLast_update());
        assertEquals("02 : 05", found.get(1).getLast_update());
        // A bare array without the data.items wrapper gives no items.
        assertEquals(0, MyHandler.getClipsListFromSearch("[" + clip("1", "\"1\"") + "]", null).size());
    }
}
