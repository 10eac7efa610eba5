/*
 * Empty subclass, so the share SDK's callback activity exists in this package.
 */
package com.telbetra.food.view.activity.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
