/*
 * Caches a row's inflated layout and its child views, so a recycled row skips inflation and
 * repeated findViewById calls. CommonAdapter.getView calls get() with the recycled view, and
 * convert() then uses the chained setters. Each setter looks its view up through getView(), which
 * fills a SparseArray keyed by view id on first use. The holder is stored as the row view's tag,
 * which is how get() finds it again.
 */
package com.rennetra.library.base;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.view.widgets.AutoViewPager;

import java.util.List;

/**
 * Row view cache for CommonAdapter. The holder rides on the row view's tag.
 */
public class ViewHolder {

    /**
     * Maps a view id to its child view; getView fills it on demand and it lasts as long as the
     * row.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mContext = context;
        this.mViews = new SparseArray<View>();
        // Inflated against parent so the row gets matching layout params, but not attached,
        // because the AdapterView adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A view with no tag, or with any other kind of tag, is not reused, and a fresh row is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // Only the first lookup of an id searches the view tree; later calls for that id
            // return the entry in mViews.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextFormat(Context context, int viewId, int formatResId, Object... args) {
        // Context.getString fills the format resource's placeholders from args, e.g. "%1$d items"
        // with 3 gives "3 items".
        return setText(viewId, context.getString(formatResId, args));
    }

    /**
     * true shows the view, false makes it GONE.
     */
    public ViewHolder setViewVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A null listener still makes the view clickable, so it takes the tap instead of the row.
     */
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        view.setClickable(true);
        return this;
    }

    public ViewHolder setRatingNum(int viewId, float rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    public ViewHolder setFrescoImageByUrl(int viewId, String url) {
        ((SimpleDraweeView) getView(viewId)).setImageURI(Uri.parse(url == null ? "" : url));
        return this;
    }

    /**
     * Sizes the pager to the screen width times heightRatio and fills it; a recycled row's old
     * pages are removed first.
     */
    public ViewHolder setAutoViewPager(int viewId, List<String> urls, int cookId, float heightRatio, boolean isNewUser) {
        AutoViewPager pager = (AutoViewPager) getView(viewId);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Without layout params the pager keeps its current height.
        if (params != null) {
            // For example, a 1080-pixel-wide screen with heightRatio 0.5 gives a 540-pixel-tall
            // pager; the cast truncates any fraction.
            params.height = (int) (width * heightRatio);
            pager.setLayoutParams(params);
        }
        pager.removeAllViews();
        pager.initData(urls, cookId, isNewUser);
        return this;
    }
}
