package nvn.apk.romaniangrammarpractic.Af;

import Garrimex.app.Utils.MyCache;
import Garrimex.app.Utils.MyMethod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import nvn.apk.romaniangrammarpractic.ListCouseActivity;
import nvn.apk.romaniangrammarpractic.MainActivity;
import nvn.apk.romaniangrammarpractic.R;

/**
 * Shows one course's text from the raw resource news_<news_id>. The list closed itself when it
 * opened this screen, so going back opens it again for the same menu.
 */
public class AfDetail extends Activity {

	String menuItemId;
	String menuItemName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.af_detail);
		// A clip notification opens this screen without MainActivity, which owns the shared cache
		// that the list clears on every page load.
		if (MainActivity.mDB == null) {
			MainActivity.mDB = new MyCache(this).open();
		}

		Intent intent = getIntent();
		menuItemId = intent.getStringExtra("menu_id");
		menuItemName = intent.getStringExtra("menu_name");

		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(menuItemName);

		// Example: news_id "8" reads raw/news_8; when no such resource exists the content stays
		// empty and only a log line is written.
		String strName = "news_" + intent.getStringExtra("news_id");
		if (MyMethod.CheckFileExitist(this, strName)) {
			// getIdentifier returns 0 for an unknown name, so the existence check has to come
			// first.
			int Id = getResources().getIdentifier("raw/" + strName, "raw",
					getPackageName());
			InputStream is = getResources().openRawResource(Id);
			// The \\A delimiter makes next() return the whole stream as one token; an empty
			// resource has no token, hence the empty fallback.
			Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
			TextView txt_content = (TextView) findViewById(R.id.txt_content);
			txt_content.setText(scanner.hasNext() ? scanner.next() : "");
			scanner.close();
		} else {
			Log.v("Mydebug", "File not found : " + strName);
		}
	}

	public void btn_back(View v) {
		backToList();
	}

	@Override
	public void onBackPressed() {
		backToList();
	}

	private void backToList() {
		Intent i = new Intent(this, ListCouseActivity.class);
		i.putExtra("menu_id", menuItemId);
		i.putExtra("menu_name", menuItemName);
		startActivity(i);
		overridePendingTransition(R.anim.activity_slide_in,
				R.anim.activity_slide_out);
		// Finished after the list is started, so back never returns here; the list is a new
		// instance built from menu_id and menu_name.
		finish();
	}
}
