/*
 * Shows comment photo URLs as grid cells and opens a full-screen ImageViewer when a cell is
 * tapped. The viewer gets the whole URL list in mDatas and starts at the tapped index, so the user
 * can swipe through every photo of that comment.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.telbetra.food.R;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.lang.ref.WeakReference;

public class CommentPicAdapter extends CommonAdapter<String> {
    public CommentPicAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_comment_pic);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        holder.setFrescoImageByUrl(R.id.iv_pic,item);
    }

    @Override
    public void onClickConvertViewListener(View view, int position) {
        super.onClickConvertViewListener(view, position);
        // The base handler runs first, then the viewer opens at the tapped position.
        showPicker(position);
    }

    private void showPicker(int position) {
        Resources res = mActivity.getResources();
        // Viewer images fade in over 300 ms, show a progress bar while loading and fall back to
        // img_head if loading fails.
        GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(res)
                .setFadeDuration(300)
                .setFailureImage(res.getDrawable(R.mipmap.img_head))
                .setProgressBarImage(new com.facebook.drawee.drawable.ProgressBarDrawable());

        // Passing the adapter's own list lets the viewer page across all photos, and
        // setStartPosition picks the tapped one. hideStatusBar(false) keeps the status bar
        // visible.
        ImageViewer.Builder builder = new ImageViewer.Builder(mActivity, mDatas)
                .hideStatusBar(false)
                .setStartPosition(position)
                .setCustomDraweeHierarchyBuilder(hierarchyBuilder);

        WeakReference<ImageViewer.Builder> weakBuilder = new WeakReference<>(builder);
        // get() returns the builder here because the local variable builder still holds a strong
        // reference to it.
        ImageViewer.Builder showBuilder = weakBuilder.get();
        showBuilder.show();
    }
}
