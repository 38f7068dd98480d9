/*
 * Stand-in for ActionBar-PullToRefresh's setup builder (not served by a registry the build
 * reaches): from(activity).allChildrenArePullable().listener(l).setup(layout) hands the listener
 * to the layout. In this stand-in every child of the layout is pullable.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    private OnRefreshListener listener;

    public static ActionBarPullToRefresh from(Activity activity) {
        return new ActionBarPullToRefresh();
    }

    /**
     * No-op here; the library marks all children pullable.
     */
    public ActionBarPullToRefresh allChildrenArePullable() {
        return this;
    }

    public ActionBarPullToRefresh listener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public void setup(PullToRefreshLayout layout) {
        layout.listener = listener;
    }
}
