package nvn.apk.romaniangrammarpractic;

import Garrimex.app.Utils.MyCache;

import android.os.Bundle;

/**
 * The launcher: the menu screen of ListMenuActivity, and the owner of the cache that the other
 * screens share.
 */
public class MainActivity extends ListMenuActivity {

	public static MyCache mDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every launch and replaces any cache that AfDetail opened first.
		mDB = new MyCache(this).open();
	}
}
