/*
 * Stores and reads three read flags for order messages (in progress, waiting for a comment, and
 * finished) as booleans in one preference group, using the app-wide Config.context. Each flag has
 * its own setter and getter, and every getter returns false until its flag has been set.
 */
package com.telbetra.food.utils;

import com.rennetra.library.config.Config;

public class MsgUtils {

    //订单
    public static final String KEY_PRE_MSG_ORDER = "key_pre_msg_order";
    public static final String KEY_ORDER_PROCESS = "key_order_process";//进展
    public static final String KEY_ORDER_WAIT_COMMENT = "key_order_wait_comment";//待评论
    public static final String KEY_ORDER_FINISH = "key_order_finish";//完成

    public static void setKeyOrderProcess(boolean read) {
        // Writes the value under the in-progress key; the matching getter reads it back.
        PreferencesUtils.setPreferences(Config.context, KEY_PRE_MSG_ORDER, KEY_ORDER_PROCESS, read);
    }

    public static boolean getKeyOrderProcess() {
        // Returns false when the flag was never written, so an order state starts out as unread.
        return PreferencesUtils.getPreference(Config.context, KEY_PRE_MSG_ORDER, KEY_ORDER_PROCESS, false);
    }

    public static void setKeyOrderWaitComment(boolean read) {
        PreferencesUtils.setPreferences(Config.context, KEY_PRE_MSG_ORDER, KEY_ORDER_WAIT_COMMENT, read);
    }

    public static boolean getKeyOrderWaitComment() {
        return PreferencesUtils.getPreference(Config.context, KEY_PRE_MSG_ORDER, KEY_ORDER_WAIT_COMMENT, false);
    }


    public static void setKeyOrderFinish(boolean read) {
        PreferencesUtils.setPreferences(Config.context, KEY_PRE_MSG_ORDER, KEY_ORDER_FINISH, read);
    }

    public static boolean getKeyOrderFinish() {
        return PreferencesUtils.getPreference(Config.context, KEY_PRE_MSG_ORDER, KEY_ORDER_FINISH, false);
    }

}
