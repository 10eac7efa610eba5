// Stand-in for com.stfalcon.frescoimageviewer's ImageViewer: a full-screen dialog that pages
// (ViewPager) through the given photo URLs with Fresco SimpleDraweeViews, starting at the given
// position. Back closes it. No zoom, no overlays.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer {
    private final Dialog dialog;

    private ImageViewer(final Builder b) {
        dialog = new Dialog(b.context, b.hideStatusBar
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        ViewPager pager = new ViewPager(b.context);
        pager.setBackgroundColor(Color.BLACK);
        // Pages have no drag handling, so only Back dismisses this dialog; the library's viewer
        // also closes on a vertical swipe by default.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return b.urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView photo = b.hierarchy != null
                        ? new SimpleDraweeView(b.context, b.hierarchy.build())
                        : new SimpleDraweeView(b.context);
                photo.setImageURI(Uri.parse(b.urls.get(position)));
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (b.startPosition >= 0 && b.startPosition < b.urls.size()) {
            pager.setCurrentItem(b.startPosition);
        }
        dialog.setContentView(pager);
    }

    public static class Builder {
        private final Context context;
        private final List<String> urls = new ArrayList<>();
        private boolean hideStatusBar = true;
        private int startPosition;
        private GenericDraweeHierarchyBuilder hierarchy;

        public Builder(Context context, List<?> urls) {
            this.context = context;
            if (urls != null) {
                for (Object u : urls) {
                    this.urls.add(String.valueOf(u));
                }
            }
        }

        public Builder hideStatusBar(boolean hide) {
            hideStatusBar = hide;
            return this;
        }

        public Builder setStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder setCustomDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder builder) {
            hierarchy = builder;
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.dialog.show();
            return viewer;
        }
    }
}
