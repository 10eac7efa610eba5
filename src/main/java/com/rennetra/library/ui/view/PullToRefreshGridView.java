/*
 * A vertical LinearLayout that stacks a header TextView, a GridView filling the remaining height,
 * and a footer TextView. Two flags, mRefreshing and mLoading, keep refresh and load-more from
 * running at the same time. startRefresh and startLoadMore each set their flag and then call the
 * listener. The owner calls stopLoadMore when its work finishes, which clears both flags and
 * restores the idle text. updateHeader and updateFooter are the only places where the flags become
 * visibility and text.
 */
package com.rennetra.library.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telbetra.food.R;

/**
 * A GridView between a refresh header and a "load more" footer (a GridView has no header rows of
 * its own). The grid takes its column count from the XML's android:numColumns (default 2).
 * Refresh starts by tapping the header; load-more by tapping the footer or by scrolling to the
 * end.
 */
public class PullToRefreshGridView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * Has the same two callbacks as the list view's listener, so one implementation can serve
     * either view.
     */
    public interface PullAndRefreshListViewListener extends PullToRefreshListView.PullAndRefreshListViewListener {
    }

    /**
     * May be null; the state still changes, but no callback runs.
     */
    private PullAndRefreshListViewListener mListener;

    private final GridView mGridView;
    private final TextView mHeaderText;
    private final TextView mFooterText;

    /**
     * Refresh is on and load-more is off by default, so the footer starts out hidden.
     */
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = false;
    private boolean mRefreshing = false;
    private boolean mLoading = false;

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        // Inflated against this layout to get its layout params, then added by the addView call
        // below.
        View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        mHeaderText = (TextView) header.findViewById(R.id.ptr_header_text);
        mHeaderText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        addView(header);

        mGridView = new GridView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.numColumns});
        // The attribute array holds one entry, so index 0 is numColumns.
        mGridView.setNumColumns(a.getInt(0, 2));
        // recycle returns the TypedArray to its pool, so it must not be read after this line.
        a.recycle();
        mGridView.setOnScrollListener(this);
        // A height of 0 with weight 1 gives the grid whatever height the header and footer leave.
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        View footer = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, this, false);
        mFooterText = (TextView) footer.findViewById(R.id.ptr_footer_text);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addView(footer);

        // Sets the initial text and hides the footer, because mEnablePullLoad starts out false.
        updateHeader();
        updateFooter();
    }

    public void setAdapter(ListAdapter adapter) {
        mGridView.setAdapter(adapter);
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

    /**
     * Ends both a running refresh and a running load-more.
     */
    public void stopLoadMore() {
        mRefreshing = false;
        mLoading = false;
        updateHeader();
        updateFooter();
    }

    private void startRefresh() {
        // Ignored while either operation is running, so a tap on the header during a load-more
        // does nothing.
        if (!mEnablePullRefresh || mRefreshing || mLoading) {
            return;
        }
        // The flag is set before the callback, so a listener that calls stopLoadMore straight away
        // leaves the view idle.
        mRefreshing = true;
        updateHeader();
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while either operation is running, and always while load-more is disabled.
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
        mHeaderText.setText(mRefreshing ? R.string.ptr_header_refreshing : R.string.ptr_header_idle);
    }

    private void updateFooter() {
        mFooterText.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        mFooterText.setText(mLoading ? R.string.ptr_footer_loading : R.string.ptr_footer_idle);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll by the user that comes to rest on the last cell loads more.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // For example, with 10 cells, coming to rest with cell 9 visible triggers a load; an
            // empty grid never does, and startLoadMore's guard still applies.
            startLoadMore();
        }
    }

    /**
     * Nothing happens per scroll frame; only the idle state is used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
