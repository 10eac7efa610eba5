// Stand-in for the UMeng share SDK's ShareAction (a social service): it keeps what is to be shared,
// shares nowhere, and open() reports the share as cancelled to the listeners, later on the main
// thread, as if the user closed the share board (platform: the first listed, or null).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener[] listeners = new UMShareListener[0];
    String text, title, targetUrl;
    UMImage media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners == null ? new UMShareListener[0] : listeners;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        final UMShareListener[] to = listeners;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener l : to) {
                    if (l != null) {
                        l.onCancel(platform);
                    }
                }
            }
        });
    }
}
