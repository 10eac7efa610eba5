// Stand-in for the UMeng share SDK's SHARE_MEDIA: the platforms a share board may list.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ,
    QZONE,
    TENCENT
}
