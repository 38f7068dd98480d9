/*
 * Shows the lessons of one menu as a list paged from bundled raw JSON resources. onCreate reads
 * the menu id and name from the launching intent, builds the list with a progress footer and
 * pull-to-refresh, and loads page 1. Scrolling to the footer starts LoadMoreDataTask, whose
 * onPostExecute appends the next page, and a pull starts PullToRefreshDataTask, which rebuilds the
 * list from page 1. All these paths share pageIndex, which names the next page file, and
 * loadingMore, which blocks a new load while one is pending or after the last page. Tapping an
 * item opens AfDetail and closes this screen.
 */
package nvn.apk.romaniangrammarpractic;

import Garrimex.app.Utils.MyMethod;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;

import nvn.apk.Objects.ItemNews;
import nvn.apk.romaniangrammarpractic.Af.AfDetail;
import nvn.apk.romaniangrammarpractic.Af.AfHome;

import org.json.JSONArray;
import org.json.JSONException;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Acts as its own scroll listener and pull-to-refresh listener; both are registered in onCreate.
 */
public class ListCouseActivity extends ActionBarActivity implements
		AbsListView.OnScrollListener, OnRefreshListener {

	// List item view
	ListView list;
	/**
	 * Rows of the first page. A refresh clears this list and the first-page load refills it before
	 * a new adapter is built over it; later pages are handed to the adapter's addItems instead.
	 */
	ArrayList<ItemNews> listClips;
	AfHome adapterClips;
	Context mContext;
	// Footer view progress
	ProgressBar loadMorePrg;

	TextView txtTitle;
	private PullToRefreshLayout mPullToRefreshLayout;

	// for load more
	boolean loadingMore = true;
	/**
	 * Number of the next page file to read: it starts at 1 and each successful parse increments
	 * it, so after the first load it is 2. loadingMore above starts true, so onScroll cannot start
	 * a load-more before the first page has been read.
	 */
	int pageIndex = 1;
	int perPage = 5;
	/**
	 * Set by LoadMoreFile to the AfHome behind the ListView, found whether or not the list wraps
	 * it.
	 */
	AfHome myExistingAdapter;
	String menuItemId;
	/**
	 * New rows of the page most recently read by LoadMoreFile; each call replaces it.
	 */
	ArrayList<ItemNews> itemMore;
	/**
	 * Static, so the value from the most recent onCreate is readable without an instance.
	 */
	public static String menuItemName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since Android accepts window features only before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_couse_activity);
		mContext = this;

		Intent intent = getIntent();
		// ListMenuActivity sets both extras. menu_id chooses which resource files are read, and
		// "0" selects the all_ series.
		menuItemId = intent.getStringExtra("menu_id");
		menuItemName = intent.getStringExtra("menu_name");

		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(menuItemName);

		list = (ListView) findViewById(R.id.ls_videos);
		listClips = new ArrayList<ItemNews>();

		// Footer view load more
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout footerView = (LinearLayout) inflater.inflate(
				R.layout.footer_load_more, null);
		loadMorePrg = (ProgressBar) footerView
				.findViewById(R.id.prg_comment_load_more);
		// The footer is added before any adapter is set. The ListView then wraps the adapter it is
		// given, which is why LoadMoreFile unwraps it.
		list.addFooterView(footerView);
		list.setOnScrollListener(this);

		// Now find the PullToRefreshLayout to setup
		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		// Every child of the layout responds to the pull gesture, and this activity's
		// onRefreshStarted receives it.
		ActionBarPullToRefresh.from(this).allChildrenArePullable()
				.listener(this).setup(mPullToRefreshLayout);

		// Click item
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions start at 0 over the data rows; the footer row, one past the last item,
				// opens nothing.
				if (position >= adapterClips.getCount()) {
					return;
				}
				ItemNews myItem = adapterClips.getItem(position);

				// Open detail activity
				Intent i = new Intent(ListCouseActivity.this, AfDetail.class);
				// The detail screen gets the menu id and name as well as the item's ids.
				i.putExtra("app_id", myItem.getApp_id());
				i.putExtra("news_id", myItem.getId());
				i.putExtra("menu_id", menuItemId);
				i.putExtra("menu_name", menuItemName);
				startActivity(i);
				overridePendingTransition(R.anim.activity_slide_in,
						R.anim.activity_slide_out);
				// finish closes this list once the detail screen is started.
				finish();
			}
		});

		// Loads page 1 synchronously on the UI thread during onCreate.
		LoadJsonListFromFile();
	}

	/**
	 * Ends the screen with the same slide animations that onBackPressed uses.
	 */
	public void btn_back(View v) {
		overridePendingTransition(R.anim.activity_slide_in,
				R.anim.activity_slide_out);
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_slide_in,
				R.anim.activity_slide_out);
		finish();
	}

	/**
	 * Shows only a toast and navigates nowhere.
	 */
	public void layout_home_item(View v) {
		Toast.makeText(mContext, "Home", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reads page pageIndex as the first page of a fresh list: it clears listClips, fills it from
	 * the JSON array and installs a new AfHome adapter. Every outcome sets loadingMore to false,
	 * so scrolling can start load-more afterwards.
	 */
	private void LoadJsonListFromFile() {
		String strName = "";
		// Example: menu id "0" at page 1 gives all_1, and menu id "7" at page 2 gives menu_7_2.
		// The comparison ignores case.
		if (menuItemId.equalsIgnoreCase("0")) {
			strName = "all_" + pageIndex;
		} else {
			strName = "menu_" + menuItemId + "_" + pageIndex;
		}
		// check file exist
		if (MyMethod.CheckFileExitist(mContext, strName)) {
			// Resolves the name to a raw resource id at run time because the name is built from
			// data.
			int Id = getResources().getIdentifier("raw/" + strName, "raw",
					mContext.getPackageName());
			InputStream is = getResources().openRawResource(Id);
			Writer writer = new StringWriter();

			// Copies the stream in 1024-char chunks decoded as UTF-8. If reading fails midway, the
			// text read so far is still parsed below.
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
					// Runs in finally, so the raw stream is closed whether or not the read
					// succeeded.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			String jsonString = writer.toString();

			try {
				MainActivity.mDB.clipList_clear();
				listClips.clear();
				// An object missing any of the seven keys makes getString throw, which abandons
				// the page. Rows added before the throw stay in listClips, but no adapter is
				// built.
				JSONArray arr = new JSONArray(jsonString);
				for (int i = 0; i < arr.length(); i++) {
					ItemNews item = new ItemNews();
					String id = arr.getJSONObject(i).getString("id");
					String name = arr.getJSONObject(i).getString("name");
					String brief = arr.getJSONObject(i).getString("brief");
					String image = arr.getJSONObject(i).getString("image");
					String app_id = arr.getJSONObject(i).getString("app_id");
					String menu_id = arr.getJSONObject(i).getString("menu_id");
					String last_update = arr.getJSONObject(i).getString(
							"last_update");

					item.setId(id);
					item.setName(name);
					item.setBrief(brief);
					item.setImage(image);
					item.setApp_id(app_id);
					item.setMenu_id(menu_id);
					item.setLast_update(last_update);

					// add list
					listClips.add(item);
				}

				// after load success
				// increase index
				pageIndex++;
				// pageIndex has just advanced, so the next load-more reads the following file.
				// Clearing loadingMore and hiding the footer spinner let onScroll start that load.
				loadingMore = false;
				loadMorePrg.setVisibility(View.GONE);

				// Init Adapter
				adapterClips = new AfHome(this, R.layout.item_home, listClips);
				// A new adapter is built each time this runs, including after a refresh.
				list.setAdapter(adapterClips);

			} catch (JSONException e) {
				e.printStackTrace();
				loadingMore = false;
			}
		} else {
			// No page file: the list is left as it is and loading is unlocked.
			Log.v("Mydebug", "File not found : " + strName);
			loadMorePrg.setVisibility(View.GONE);
			loadingMore = false;
		}
	}

	/**
	 * Appends page pageIndex to the current list. It uses the same name rules and parsing as
	 * LoadJsonListFromFile, but the rows go into a fresh itemMore and are handed to the existing
	 * adapter rather than replacing it.
	 */
	private void LoadMoreFile() {
		String strName = "";
		if (menuItemId.equalsIgnoreCase("0")) {
			strName = "all_" + pageIndex;
		} else {
			strName = "menu_" + menuItemId + "_" + pageIndex;
		}
		// check file exist
		if (MyMethod.CheckFileExitist(mContext, strName)) {
			int Id = getResources().getIdentifier("raw/" + strName, "raw",
					mContext.getPackageName());
			InputStream is = getResources().openRawResource(Id);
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
				MainActivity.mDB.clipList_clear();
				JSONArray arr = new JSONArray(jsonString);
				itemMore = new ArrayList<ItemNews>();
				for (int i = 0; i < arr.length(); i++) {
					ItemNews item = new ItemNews();
					String id = arr.getJSONObject(i).getString("id");
					String name = arr.getJSONObject(i).getString("name");
					String brief = arr.getJSONObject(i).getString("brief");
					String image = arr.getJSONObject(i).getString("image");
					String app_id = arr.getJSONObject(i).getString("app_id");
					String menu_id = arr.getJSONObject(i).getString("menu_id");
					String last_update = arr.getJSONObject(i).getString(
							"last_update");

					item.setId(id);
					item.setName(name);
					item.setBrief(brief);
					item.setImage(image);
					item.setApp_id(app_id);
					item.setMenu_id(menu_id);
					item.setLast_update(last_update);

					// add list
					itemMore.add(item);
				}

				// after load success
				// increase index
				pageIndex++;
				loadingMore = false;
				loadMorePrg.setVisibility(View.GONE);

				myExistingAdapter = null;
				// An empty array still advances pageIndex but adds nothing.
				if (itemMore != null && itemMore.size() > 0) {
					// With a footer present, getAdapter returns the wrapper, so the AfHome is
					// taken from inside it. The direct cast covers a list without the wrapper.
					if (list.getAdapter() instanceof WrapperListAdapter) {
						myExistingAdapter = (AfHome) ((WrapperListAdapter) list
								.getAdapter()).getWrappedAdapter();
					} else if (list.getAdapter() instanceof AfHome) {
						myExistingAdapter = (AfHome) list.getAdapter();
					}
					myExistingAdapter.addItems(itemMore);
					myExistingAdapter.notifyDataSetChanged();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A bad page leaves pageIndex unchanged and unlocks loading, so the next scroll to
				// the bottom tries the same file again.
				loadingMore = false;
			}

		} else {
			Log.v("Mydebug", "File not found : " + strName);
			loadMorePrg.setVisibility(View.GONE);
			// Unlike the first-page load, a missing file leaves loadingMore true, which marks the
			// end of the pages. onScroll starts no more tasks until a refresh reloads page 1 and
			// clears the flag.
			loadingMore = true;
		}
	}

	/**
	 * Does nothing; pull-to-refresh work starts in onRefreshStarted.
	 */
	public void onRefresh() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible row 10, 6 rows visible and 16 rows in total including the footer
		// gives 10 + 6 = 16, so the footer is on screen and a load starts.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if (lastInScreen == totalItemCount) {
			// The flag is set before execute, so later scroll callbacks in the same gesture cannot
			// start a second task.
			if (!loadingMore) {
				loadingMore = true;
				new LoadMoreDataTask().execute();
			}
		}
	}

	// Load more
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Repeats the flag set in onScroll and shows the footer spinner while the task waits.
			loadingMore = true;
			loadMorePrg.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The background work is only a one-second pause before the page is read; an interrupt
			// just ends the pause early.
			if (!this.isCancelled()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			return null;
		}

		/**
		 * onPostExecute runs on the UI thread, so LoadMoreFile reads the file and updates the
		 * adapter there.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// LOAD FILE
			LoadMoreFile();
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Releases the lock if the task is cancelled, so a later scroll can retry.
			loadingMore = false;
			loadMorePrg.setVisibility(View.GONE);
		}

	}

	// Refresh
	private class PullToRefreshDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (!this.isCancelled()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			return null;
		}

		/**
		 * Restarts paging: pageIndex returns to 1 and listClips is emptied before the first page
		 * is read again. The reload also clears loadingMore, which reopens load-more after the
		 * last page was reached.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// LOAD FILE
			pageIndex = 1;
			listClips.clear();
			LoadJsonListFromFile();

			// Stops the pull indicator only after the reload has run.
			mPullToRefreshLayout.setRefreshComplete();
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Cancellation also stops the indicator, so it does not stay shown.
			mPullToRefreshLayout.setRefreshComplete();
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		// Each pull starts a new refresh task.
		new PullToRefreshDataTask().execute();
	}
}
