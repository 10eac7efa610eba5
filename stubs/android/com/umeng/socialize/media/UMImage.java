// Stand-in for the UMeng share SDK's UMImage: the image of a share, kept as its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
