/*
 * Starts a one-field Form on BaseFragmentActivity through Host and checks two base behaviours in
 * one test. The first Back only shows a toast and leaves the screen open. Stopping the screen
 * hides a visible soft keyboard. Focus and keyboard state are set up by hand through Robolectric
 * shadows before a second Form is started over the first.
 */
package com.rennetra.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telbetra.food.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A caller's screen on BaseFragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /** The caller's screen: one text field. */
    public static class Form extends BaseFragmentActivity {
        EditText field;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            field = new EditText(this);
            // The field is the whole content view, so it is the only view that can take focus.
            setContentView(field);
        }
    }

    @Test
    public void firstBackShowsToastKeyboardHiddenOnStop() {
        Host host = new Host();
        Form a = (Form) host.start(Form.class, null);

        host.back();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.field.requestFocus();
        shadowOf(a).setCurrentFocus(a.field); // Robolectric's getCurrentFocus answers only what the host tells it
        InputMethodManager im = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the field, so the later check has a visible keyboard to see go
        // away.
        im.showSoftInput(a.field, 0);
        assertTrue(shadowOf(im).isSoftInputVisible());
        host.start(Form.class, null); // a second screen over it stops the first
        // Nothing in the test hides the keyboard; it goes when the first Form stops with focus on
        // its field.
        assertFalse(shadowOf(im).isSoftInputVisible());
    }
}
