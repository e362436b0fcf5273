// Stand-in for ActionBar-PullToRefresh 0.8's attacher (not served by any registry): it tracks the
// refresh started by a pull on any of its layouts and tells the listener.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.app.Activity;
import android.view.View;

public class PullToRefreshAttacher {

    public interface OnRefreshListener {
        void onRefreshStarted(View view);
    }

    private boolean refreshing;

    public static PullToRefreshAttacher get(Activity activity) {
        return new PullToRefreshAttacher();
    }

    /**
     * Starts a refresh from a pull on the given view, unless one is running.
     */
    public void onPulled(View view, OnRefreshListener listener) {
        if (!refreshing) {
            refreshing = true;
            listener.onRefreshStarted(view);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setRefreshComplete() {
        refreshing = false;
    }
}
