/*
 * A ListView that adds a header row and a footer row, inflated from the same layouts as the grid
 * version, and detects pull-to-refresh in onTouchEvent. Dragging down from the top by more than
 * mPullDistance sets mReadyToRefresh, which updateHeader shows as the ready text, and lifting the
 * finger then calls startRefresh. The view installs itself as its own scroll listener to detect
 * the end of the list, and passes every scroll event on to a listener the caller sets. mRefreshing
 * and mLoading exclude each other, and stopRefresh and stopLoadMore clear them separately.
 */
package com.rennetra.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.food.R;

/**
 * A ListView with one refresh header (always row 0, hidden while refresh is disabled) and a
 * "load more" footer (shown while load is enabled). Refresh starts by tapping the header or by
 * pulling down at the top; load-more starts by tapping the footer or by scrolling to the end.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Each method is called once per start, from touch, click or scroll handling on the UI thread;
     * the owner must call stopRefresh, stopLoadMore or stopLoad before another start can happen.
     */
    public interface PullAndRefreshListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private PullAndRefreshListViewListener mListener;
    /**
     * The caller's scroll listener; it is stored by the overridden setOnScrollListener, so it
     * never replaces this view's own listener.
     */
    private OnScrollListener mScrollListener;

    private TextView mHeaderText;
    private TextView mFooterText;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;

    /**
     * -1 means no down position has been recorded for the current gesture.
     */
    private float mDownY = -1;
    private boolean mReadyToRefresh = false;
    /**
     * 60dp converted to pixels, e.g. 180 px at density 3.0.
     */
    private final int mPullDistance;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        // Inflated with no parent, so the list gives the root its own default layout params when
        // it is added.
        View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        mHeaderText = (TextView) header.findViewById(R.id.ptr_header_text);
        mHeaderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        // The header is not selectable and has null data. Because it counts in getCount and in
        // item positions, adapter item positions in click callbacks are offset by one.
        addHeaderView(header, null, false);

        View footer = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, null);
        mFooterText = (TextView) footer.findViewById(R.id.ptr_footer_text);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);

        // Calls super because this class's own setOnScrollListener only stores a listener to
        // forward to.
        super.setOnScrollListener(this);
        updateHeader();
        updateFooter();
    }

    public void setPullAndRefreshListViewListener(PullAndRefreshListViewListener listener) {
        this.mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        updateHeader();
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        updateFooter();
    }

    public void stopRefresh() {
        mRefreshing = false;
        updateHeader();
    }

    public void stopLoadMore() {
        mLoading = false;
        updateFooter();
    }

    /**
     * Ends both a running refresh and a running load-more.
     */
    public void stopLoad() {
        stopRefresh();
        stopLoadMore();
    }

    /**
     * The caller's listener is chained behind the one this view uses for load-more.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not call super, so this view remains the listener the ListView actually calls.
        mScrollListener = l;
    }

    private void startRefresh() {
        // Ignored while either operation is running or while refresh is disabled.
        if (!mEnablePullRefresh || mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        updateHeader();
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void updateHeader() {
        mHeaderText.setVisibility(mEnablePullRefresh ? VISIBLE : GONE);
        if (mRefreshing) {
            mHeaderText.setText(R.string.ptr_header_refreshing);
        } else if (mReadyToRefresh) {
            mHeaderText.setText(R.string.ptr_header_ready);
        } else {
            mHeaderText.setText(R.string.ptr_header_idle);
        }
    }

    private void updateFooter() {
        mFooterText.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        mFooterText.setText(mLoading ? R.string.ptr_footer_loading : R.string.ptr_footer_idle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getRawY is measured against the screen, so the pull distance is not affected by
                // the list moving under the finger.
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down position uses this move as the start of the pull.
                if (mDownY == -1) {
                    mDownY = ev.getRawY();
                }
                // For example, at density 3.0 a finger 200 px below its down point with row 0
                // visible arms the refresh; moving back to 150 px disarms it.
                boolean ready = mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && ev.getRawY() - mDownY > mPullDistance;
                // The header is updated only when the armed state changes, not on every move.
                if (ready != mReadyToRefresh) {
                    mReadyToRefresh = ready;
                    updateHeader();
                }
                break;
            // UP, CANCEL and any other action end the gesture, and an armed pull starts a refresh
            // in each of these cases.
            default:
                mDownY = -1;
                if (mReadyToRefresh) {
                    mReadyToRefresh = false;
                    startRefresh();
                }
                break;
        }
        // The event always goes on to ListView, so scrolling and row clicks keep working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll by the user that comes to rest on the last row loads more.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer rows, so this fires when the footer row is
            // the last one visible.
            startLoadMore();
        }
        if (mScrollListener != null) {
            // The caller's listener runs after this view's own end-of-list check.
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            // Scroll frames are passed on unchanged; this view does nothing with them itself.
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
