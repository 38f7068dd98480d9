/*
 * Turns JSON response text into lists of menu and clip items. isJSONArray gates the three array
 * parsers, which walk the array and copy fixed string fields from each element into a new item;
 * the search parser instead reads the array at data.items of a root object. Every parser catches
 * JSONException, prints it and returns what it built so far, so bad or non-array input yields an
 * empty or partial list rather than an exception.
 */
package Garrimex.app.Utils;

import android.content.Context;

import java.util.ArrayList;

import nvn.apk.Objects.ItemMenu;
import nvn.apk.Objects.ItemNews;
import nvn.apk.Objects.ItemNewsOther;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHandler {


    public static boolean isJSON(String jsonString){
        // True only when the text parses as a JSON object; an array such as "[1,2]" or null gives
        // false, and parse failures are printed, not thrown.
        boolean isJson = false;

        if(jsonString != null){
            try {
                new JSONObject(jsonString);
                isJson= true;
            }catch (JSONException ex){
                ex.printStackTrace();
            }
        }

        return isJson;
    }

    public static boolean isJSONArray(String jsonString ){
        boolean isJsonArray = false;
        // The "[" check skips parsing text that cannot be an array, e.g. "{}"; text like
        // "{"a":[1]}" passes it, fails the parse and still returns false.
        if(jsonString!=null && jsonString.contains("[")){
            try {
                new JSONArray(jsonString);
                isJsonArray = true;
            }catch (JSONException ex){
                ex.printStackTrace();
            }
        }

        return isJsonArray;
    }

    public static ArrayList<ItemMenu> getMenuItemList(String json , Context context){
        ArrayList<ItemMenu> itemMenus = new ArrayList<>();

        // A null or non-array input leaves the list empty, since the loop runs only when this is
        // true.
        boolean isJsonArray = isJSONArray(json);

        try {
            if (isJsonArray) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    ItemMenu itemMenu = new ItemMenu();
                    // Each element must be an object with string values for id, name and icon. A
                    // missing key throws JSONException and ends the loop with earlier items kept,
                    // e.g. a missing icon in the third element returns two items. A non-string
                    // value fails the cast with a ClassCastException, which the catch does not
                    // cover.
                    itemMenu.setMenuId((String) ((JSONObject) jsonArray.get(i)).get("id"));
                    itemMenu.setMenuName((String) ((JSONObject) jsonArray.get(i)).get("name"));
                    itemMenu.setImageLink((String) ((JSONObject) jsonArray.get(i)).get("icon"));
                    itemMenus.add(itemMenu);
                }
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return itemMenus ;
    }

    public static ArrayList<ItemNews> getClipsList(String json, Context context){
        ArrayList<ItemNews> clipsList = new ArrayList<>();

        boolean isJsonArray = isJSONArray(json);

        try{
            if(isJsonArray){
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0 ; i < jsonArray.length() ; i++){
                    ItemNews itemNews = new ItemNews();
                    // Same field rules as the menu parser, for id, name, brief, image, app_id,
                    // menu_id and last_update; category and sub category are not read.
                    itemNews.setId((String)((JSONObject)jsonArray.get(i)).get("id"));
                    itemNews.setName((String)((JSONObject)jsonArray.get(i)).get("name"));
                    itemNews.setBrief((String)((JSONObject)jsonArray.get(i)).get("brief"));
                    itemNews.setImage((String)((JSONObject)jsonArray.get(i)).get("image"));
                    itemNews.setApp_id((String)((JSONObject)jsonArray.get(i)).get("app_id"));
                    itemNews.setMenu_id((String)((JSONObject)jsonArray.get(i)).get("menu_id"));
                    itemNews.setLast_update((String)((JSONObject)jsonArray.get(i)).get("last_update"));
                    clipsList.add(itemNews);
                }

            }

        }catch (JSONException ex){
            ex.printStackTrace();
        }

        return clipsList;

    }

    public static ArrayList<ItemNewsOther> getListNewsOther(String json, Context context){
        ArrayList<ItemNewsOther> clipsList = new ArrayList<>();

        boolean isJsonArray = isJSONArray(json);

        try{
            if(isJsonArray){
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0 ; i < jsonArray.length() ; i++){
                    ItemNewsOther itemNews = new ItemNewsOther();
                    // Identical to getClipsList except that it builds ItemNewsOther objects.
                    itemNews.setId((String)((JSONObject)jsonArray.get(i)).get("id"));
                    itemNews.setName((String)((JSONObject)jsonArray.get(i)).get("name"));
                    itemNews.setBrief((String)((JSONObject)jsonArray.get(i)).get("brief"));
                    itemNews.setImage((String)((JSONObject)jsonArray.get(i)).get("image"));
                    itemNews.setApp_id((String)((JSONObject)jsonArray.get(i)).get("app_id"));
                    itemNews.setMenu_id((String)((JSONObject)jsonArray.get(i)).get("menu_id"));
                    itemNews.setLast_update((String)((JSONObject)jsonArray.get(i)).get("last_update"));
                    clipsList.add(itemNews);
                }

            }

        }catch (JSONException ex){
            ex.printStackTrace();
        }

        return clipsList;

    }

    public static ArrayList<ItemNews> getClipsListFromSearch(String json, Context context){
        ArrayList<ItemNews> clipsList = new ArrayList<>();
        try{
            // There is no array precheck: the root must be an object whose data object holds an
            // items array, otherwise JSONException returns an empty list.
            JSONObject rootObject = new JSONObject(json);
            JSONObject data = rootObject.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("items");

                for (int i = 0 ; i < jsonArray.length() ; i++){
                    ItemNews itemNews = new ItemNews();
                    itemNews.setId((String)((JSONObject)jsonArray.get(i)).get("id"));
                    itemNews.setName((String)((JSONObject)jsonArray.get(i)).get("name"));
                    itemNews.setBrief((String)((JSONObject)jsonArray.get(i)).get("brief"));
                    itemNews.setImage((String)((JSONObject)jsonArray.get(i)).get("image"));
                    itemNews.setApp_id((String)((JSONObject)jsonArray.get(i)).get("app_id"));
                    itemNews.setMenu_id((String)((JSONObject)jsonArray.get(i)).get("menu_id"));
                    // getString coerces a numeric last_update to text, so unlike the casts above
                    // it accepts numbers.
                    itemNews.setLast_update(((JSONObject)jsonArray.get(i)).getString("last_update"));
                    // last_update is set a second time here, so this formatted value replaces the
                    // text set above. getInt accepts a number or numeric text; otherwise it
                    // throws and ends the loop.
                    int duration = ((JSONObject)jsonArray.get(i)).getInt("last_update");
                    itemNews.setLast_update(MyMethod.getDurationString(duration));
                    clipsList.add(itemNews);
                }


        }catch (JSONException ex){
            ex.printStackTrace();
        }

        return clipsList;
    }
}
