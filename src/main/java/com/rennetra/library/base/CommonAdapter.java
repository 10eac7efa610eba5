package com.rennetra.library.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items with one row layout. A subclass names its row layout in
 * setItemLayoutId() and fills a row in convert(). Row taps and long presses go to
 * onClickConvertViewListener and onLongClickConvertViewListener unless setIsOnClick(false).
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Activity mActivity;
    protected List<T> mDatas;
    private int mLayoutId;
    private boolean isOnClick = true;

    public CommonAdapter(Activity activity) {
        this.mActivity = activity;
        setItemLayoutId();
    }

    public abstract void setItemLayoutId();

    public void setItemLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void onClickConvertViewListener(View view, int position) {
    }

    public void onLongClickConvertViewListener(View view, int position) {
    }

    /**
     * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
     */
    public void setData(List<T> data) {
        this.mDatas = data;
    }

    /**
     * When false, rows get no listeners of their own and the list's OnItemClickListener fires.
     */
    public void setIsOnClick(boolean isOnClick) {
        this.isOnClick = isOnClick;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mActivity, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        View view = holder.getConvertView();
        if (isOnClick) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickConvertViewListener(v, position);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongClickConvertViewListener(v, position);
                    return true;
                }
            });
        }
        return view;
    }
}
