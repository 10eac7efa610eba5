// Stand-in for the UMeng share SDK's ShareCallbackActivity (the Alipay-share callback screen): a
// plain activity, since the stand-in share never goes to another app that would call back.
package com.umeng.socialize.media;

import android.app.Activity;

public class ShareCallbackActivity extends Activity {
}
