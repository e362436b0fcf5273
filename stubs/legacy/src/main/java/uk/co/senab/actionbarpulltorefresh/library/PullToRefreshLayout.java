// Stand-in for ActionBar-PullToRefresh 0.8's layout (not served by any registry): a FrameLayout
// that starts a refresh when its content, scrolled to the top, is pulled down far enough.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshAttacher;

public class PullToRefreshLayout extends FrameLayout {

    private PullToRefreshAttacher attacher;
    private PullToRefreshAttacher.OnRefreshListener listener;
    private float downY = -1;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToRefreshAttacher(PullToRefreshAttacher attacher, PullToRefreshAttacher.OnRefreshListener listener) {
        this.attacher = attacher;
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (attacher == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canChildScrollUp() ? -1 : event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && event.getY() - downY > getHeight() / 4f) {
                    downY = -1;
                    attacher.onPulled(this, listener);
                    return true;
                }
                break;
            default:
                downY = -1;
        }
        return false;
    }

    private boolean canChildScrollUp() {
        return getChildCount() > 0 && ViewCompat.canScrollVertically(getChildAt(0), -1);
    }
}
