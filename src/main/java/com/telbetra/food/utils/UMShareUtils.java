/*
 * Opens the Umeng social share board, centered with round icons and a cancel button, offering a
 * fixed list of platforms and sharing one text, title, link and image. The result of each share is
 * shown to the user as a short message through ToastUtils.show on success, error or cancel.
 */
package com.telbetra.food.utils;

import android.app.Activity;
import android.graphics.Color;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class UMShareUtils {

    private UMShareUtils() {
    }


    /**
     * Only these six platforms are offered on the board; the array is shared by every call.
     */
    static final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
            {
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.TENCENT
            };

    public static void showShare(final Activity activity, String imgUrl, String title, String content, String url) {

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        config.setTitleTextColor(Color.BLACK);

        // The image is given by URL and loaded by the share library, so imgUrl is passed on
        // unchanged.
        UMImage image = new UMImage(activity, imgUrl);

        new ShareAction(activity).setDisplayList(displaylist)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(image)
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.show(activity, "分享成功");

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.show(activity, "分享失败");

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.show(activity, "分享取消");
                    }
                }).open(config);
    }


}
