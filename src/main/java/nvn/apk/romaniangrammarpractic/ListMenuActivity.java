/*
 * Lists the top-level menu read from the bundled json_menu resource and opens ListCouseActivity
 * for the tapped entry. onCreate loads the file synchronously. GetJsonFileMenu parses it into
 * ItemMenu objects and sets the AfMenu adapter, and the click listener passes the chosen entry's
 * id and name as extras.
 */
package nvn.apk.romaniangrammarpractic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;

import nvn.apk.Objects.ItemMenu;
import nvn.apk.romaniangrammarpractic.Af.AfMenu;

import org.json.JSONArray;
import org.json.JSONException;

public class ListMenuActivity extends Activity {

	ListView lstMenu;
	Context mContext;
	AfMenu adapterMenu;
	/**
	 * Replaced in onCreate and again in GetJsonFileMenu. The click listener reads the field at
	 * click time, so it sees the list the adapter was built from.
	 */
	private ArrayList<ItemMenu> listMenuItem = new ArrayList<ItemMenu>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;

		lstMenu = (ListView) findViewById(R.id.lst_menu);
		listMenuItem = new ArrayList<ItemMenu>();

		// Get Menu From json file
		GetJsonFileMenu();

		// Click event
		lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// get item
				if (position < listMenuItem.size()) {
					// The toast shows "oclick" followed by the position, for example oclick2 for
					// the third entry.
					Toast.makeText(mContext, "oclick" + position,
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(mContext, ListCouseActivity.class);
					// ListCouseActivity reads these two extras in its onCreate, where menu id "0"
					// selects the all_ page files.
					i.putExtra("menu_id", listMenuItem.get(position).getMenuId());
					i.putExtra("menu_name", listMenuItem.get(position).getMenuName());
					startActivity(i);
				}
			}
		});
	}

	/**
	 * Reads json_menu in 1024-char UTF-8 chunks, then builds one ItemMenu per array element.
	 */
	public void GetJsonFileMenu() {
		InputStream is = getResources().openRawResource(R.raw.json_menu);
		Writer writer = new StringWriter();

		char[] buffer = new char[1024];
		try {
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String jsonString = writer.toString();

		try {
			JSONArray arr = new JSONArray(jsonString);
			listMenuItem = new ArrayList<ItemMenu>();
			for (int i = 0; i < arr.length(); i++) {
				// Each element needs id, icon, name and total_clip, or getString throws. icon
				// becomes the image link and thumb is set empty.
				ItemMenu itemMenu = new ItemMenu();
				String id = arr.getJSONObject(i).getString("id");
				String icon = arr.getJSONObject(i).getString("icon");
				String name = arr.getJSONObject(i).getString("name");
				String total_clip = arr.getJSONObject(i)
						.getString("total_clip");

				itemMenu.setMenuId(id);
				itemMenu.setMenuName(name);
				itemMenu.setImageLink(icon);
				itemMenu.setTotalClip(total_clip);
				itemMenu.setThumb("");

				// add item
				listMenuItem.add(itemMenu);
			}
		} catch (JSONException e) {
			// On a parse error, the entries parsed before it are kept and the adapter is still set
			// below, so the menu shows a partial list.
			e.printStackTrace();
		}
		adapterMenu = new AfMenu(this, R.layout.custom_menu_item, listMenuItem);
		lstMenu.setAdapter(adapterMenu);
		// Logs the list through ArrayList's toString.
		Log.d("Mydebug", "arrmenu:" + listMenuItem);
	}
}
