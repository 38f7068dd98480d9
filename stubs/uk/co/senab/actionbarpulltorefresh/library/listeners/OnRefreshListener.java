/*
 * Stand-in for ActionBar-PullToRefresh's listener (not served by a registry the build reaches).
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    void onRefreshStarted(View view);
}
