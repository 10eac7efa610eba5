/*
 * Places three library widgets on a plain Activity built in code and drives them through Host:
 * CommonTextView's long-press copy menu, ExpandEditText's handling of Back, and SimplePopupWindow.
 * Screen counts onBackPressed calls, so the Back test can check that a press reached the activity
 * exactly once. Each test starts its own Screen.
 */
package com.rennetra.library.ui.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbetra.food.Host;
import com.telbetra.food.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The library's widgets on a caller's screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** The caller's screen: an order number to copy, a field that hands Back to the screen, an anchor. */
    public static class Screen extends Activity {
        CommonTextView orderNo;
        ExpandEditText field;
        TextView anchor;
        int backs;

        @Override
        public void onBackPressed() {
            // Counted before super runs, which finishes this plain activity.
            backs++;
            super.onBackPressed();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            orderNo = new CommonTextView(this);
            orderNo.setText("订单号 20161217");
            field = new ExpandEditText(this);
            anchor = new TextView(this);
            anchor.setText("更多");
            root.addView(anchor);
            root.addView(orderNo);
            root.addView(field);
            setContentView(root);
        }
    }

    private final Host host = new Host();

    @Test
    public void longPressCopiesText() {
        Screen a = (Screen) host.start(Screen.class, null);

        // A long press on the shown text marks it with a bisque background span and opens a menu
        // offering "复制".
        host.longPress("订单号 20161217");
        BackgroundColorSpan mark = ((Spanned) a.orderNo.getText()).getSpans(0, 1, BackgroundColorSpan.class)[0];
        assertEquals(a.getResources().getColor(R.color.bisque), mark.getBackgroundColor());
        host.tap("复制");

        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("订单号 20161217", cm.getText().toString());
        assertFalse(host.texts().contains("复制"));
        // The span stays after the copy, but its colour is reset to 0, so getSpans still finds it.
        assertEquals(0, ((Spanned) a.orderNo.getText()).getSpans(0, 1, BackgroundColorSpan.class)[0].getBackgroundColor());
    }

    @Test
    public void expandEditTextHandsBackToItsActivity() {
        Screen a = (Screen) host.start(Screen.class, null);
        a.field.requestFocus();

        a.getWindow().getDecorView().dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing()); // without an activity the input method handles it
        // Back reaches the screen only once the field knows its activity.
        a.field.setActivity(a);
        // one press, in the window's order: first before the input method, then the screen if not taken
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!a.getWindow().getDecorView().dispatchKeyEventPreIme(e)) a.dispatchKeyEvent(e);
        }
        // DOWN and UP are both sent, yet onBackPressed runs once, and that finishes the screen.
        assertTrue(a.isFinishing());
        assertEquals(1, a.backs);
    }

    @Test
    public void simplePopupShowsAndBackClosesIt() {
        Screen a = (Screen) host.start(Screen.class, null);
        TextView content = new TextView(a);
        content.setText("分享到微信");

        // This form leaves the size to the popup; the four-argument form below takes the width and
        // height.
        PopupWindow pop = SimplePopupWindow.createPopupWindow(a, content);
        pop.showAsDropDown(a.anchor);
        host.settle(20);
        assertTrue(host.texts().contains("分享到微信"));
        // Back closes only the popup; the screen underneath stays open.
        host.back();
        assertFalse(pop.isShowing());
        assertFalse(a.isFinishing());

        PopupWindow sized = SimplePopupWindow.createPopupWindow(a, new TextView(a), 200, 100);
        // Width and height come back exactly as passed.
        assertEquals(200, sized.getWidth());
        assertEquals(100, sized.getHeight());
    }
}
