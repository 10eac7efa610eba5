// Stand-in for the UMeng share SDK's WXCallbackActivity (the WeChat callback screen): a plain
// activity, since the stand-in share never goes to WeChat.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
