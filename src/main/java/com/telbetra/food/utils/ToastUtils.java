/*
 * Shows short text messages in two ways: show and the preset messages add a custom view directly
 * to the window manager near the bottom of the screen and remove it after a delay, while
 * showCenter uses a platform Toast centered on screen. The custom path keeps the window manager
 * and view in static fields as a single slot, so a message that arrives while another is still
 * showing is dropped, not queued. The slot frees when the delayed removal runs. A per-screen map
 * of save-flow mode makes sure only switches into that mode are announced.
 */
package com.telbetra.food.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetra.food.R;

import java.util.HashMap;

public class ToastUtils {

    /**
     * Durations in milliseconds; the custom path waits this long before removing its view.
     */
    public static final int LENGTH_LONG = 3000;
    public static final int LENGTH_SHORT = 1500;
    static WindowManager wm;
    static View msgView;

    public synchronized static void show(Context context, String msg) {
        show(context, msg, LENGTH_SHORT);
    }

    public synchronized static void showCenter(Context context, String msg) {
        showCenter(context, msg, LENGTH_SHORT);
    }

    public synchronized static void show(Context context, String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            showMessage(context, msg, duration);
        }
    }

    private static void showMessage(Context context, String msg, int duration) {
        // A new message appears only when the slot is empty; a second call within the current
        // message's duration is silently dropped.
        if (wm == null && msgView == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            msgView = inflater.inflate(R.layout.toast_frame, null);
            TextView tv = (TextView) msgView.findViewById(R.id.message);
            tv.setText(msg);

            if (msgView != null) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                // The window takes no touches or focus, so input passes through to the screen
                // below, and it keeps the screen on while shown.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                params.format = PixelFormat.TRANSLUCENT;
                params.windowAnimations = R.style.Animation_Toast;
                // With bottom gravity, y lifts the view 64dp above the bottom edge, converted with
                // dip2px.
                params.y = dip2px(context, 64);
                    params.type = WindowManager.LayoutParams.TYPE_TOAST;

                wm.addView(msgView, params);

                // The Handler binds to the calling thread's Looper, so this path must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (msgView != null) {
                            try {
                                wm.removeView(msgView);
                            } catch (Exception e) {

                            } finally {
                                // Both fields are cleared in finally, even when removeView throws,
                                // so the slot always reopens for the next message.
                                msgView = null;
                                wm = null;
                            }
                        }

                    }
                }, duration);
            }


        }
    }

    public synchronized static void showCenter(Context context, String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            // Only a value equal to LENGTH_LONG maps to Toast.LENGTH_LONG; any other value,
            // including a custom millisecond count, gives the short toast.
            Toast toast = android.widget.Toast.makeText(context, msg, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Last known save-flow mode for each screen, keyed by class name.
     */
    private static HashMap<String, Boolean> saveFlowModes = new HashMap<String, Boolean>();

    /*判断省流模式的切换**/
    public static void showSaveFlow(String className, boolean currentSaveFlow, Context context) {
        if (context != null) {
            // When NetworkUtils reports state 1, nothing is shown or recorded.
            if (NetworkUtils.getNetworkState(context) == 1)
                return;

            if (NetworkUtils.getNetworkState(context) == 1)
                return;

            // The message shows only when the mode turns on: on a first visit with the mode on, or
            // on a change from false to true. Turning the mode off is recorded silently.
            if (saveFlowModes.containsKey(className)) {
                if (saveFlowModes.get(className) != currentSaveFlow) {
                    if (currentSaveFlow)
                        show(context, "无图模式", ToastUtils.LENGTH_SHORT);
                }
            } else {
                if (currentSaveFlow)
                    show(context, "无图模式", ToastUtils.LENGTH_SHORT);
            }
            saveFlowModes.put(className, currentSaveFlow);
        }
    }

    /**
     * 提示网络异常
     *
     * @param context
     */
    public static void showNetworkException(Context context) {
        if (context != null) {
            // Calls showMessage directly, skipping the empty-text check in show; the text comes
            // from a string resource.
            showMessage(context, context.getString(R.string.hit_network_failure), ToastUtils.LENGTH_SHORT);
        }
    }

    /**
     * 提示获取数据失败
     *
     * @param context
     */
    public static void getDataFailure(Context context) {
        if (context != null) {
            showMessage(context, context.getString(R.string.hit_no_data), ToastUtils.LENGTH_SHORT);
        }
    }

    /*** 显示加载失败**/
    public static void showLoadFailure(Context context) {
        if (context != null) {
            showMessage(context, context.getString(R.string.hit_prase_json_failure), ToastUtils.LENGTH_SHORT);
        }
    }

    /**
     * dip转成px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density
        // 1.5 is 15 + 0.5, which gives 15 after truncation.
        return (int) (dipValue * scale + 0.5f);
    }

}
