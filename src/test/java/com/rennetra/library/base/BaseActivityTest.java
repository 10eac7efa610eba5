/*
 * Starts BaseActivity subclasses through Host and checks what the base class does with their
 * hooks. Titled records each hook call and counts right-button taps. Bare turns off the bar, both
 * buttons and the title. The first test covers hook order, where the subclass layout lands, the
 * title, the right button reached by its text and the back button finishing the screen. The second
 * covers the hidden parts.
 */
package com.rennetra.library.base;

import android.content.Intent;
import android.view.View;

import com.telbetra.food.Host;
import com.telbetra.food.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A caller's screen on the titled base screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The caller's screen: its layout under the bar, a title and a right button. */
    public static class Titled extends BaseActivity {
        /**
         * Hook names in the order the base class called them, compared as a whole list.
         */
        final List<String> hooks = new ArrayList<>();
        int rightTaps;

        @Override protected void loadViewLayout() { hooks.add("layout"); setContentView(R.layout.activity_text_view_copy); }
        @Override protected String setTitle() { hooks.add("title"); return "账单"; }
        @Override protected boolean showBtnRight() { return true; }
        /**
         * Runs after the base getData, so the recorded "data:v" shows that the intent's extras
         * reached mBundle.
         */
        @Override public void getData() { super.getData(); hooks.add("data:" + mBundle.getString("k")); }
        @Override protected void findViewById() { hooks.add("find"); }
        @Override protected void setListener() { hooks.add("listener"); }
        /**
         * Sets the right button's text; the test finds and taps the button by that text.
         */
        @Override protected void init() { hooks.add("init"); setRightText("保存"); }
        @Override protected void btnRightListener(View view) { rightTaps++; }
    }

    /** A screen without bar, left button or title. */
    public static class Bare extends Titled {
        @Override protected String setTitle() { return null; }
        @Override protected boolean showTop() { return false; }
        @Override protected boolean showBtnLeft() { return false; }
        @Override protected boolean showBtnRight() { return false; }
    }

    private final Host host = new Host();

    @Test
    public void layoutUnderBarHooksInOrderRightCallsBackLeftGoesBack() {
        Titled a = (Titled) host.start(Titled.class, new Intent(RuntimeEnvironment.getApplication(), Titled.class).putExtra("k", "v"));

        // The doubled "title" shows the base class calls setTitle twice while creating the screen,
        // between the layout and getData.
        assertEquals(Arrays.asList("layout", "title", "title", "data:v", "find", "listener", "init"), a.hooks);
        // copy_btn sits two levels under fl_container, so the subclass layout is placed inside the
        // base's container below the bar.
        assertEquals(R.id.fl_container, ((View) host.find("copy_btn").getParent().getParent()).getId());
        assertEquals("账单", a.tvTitle.getText().toString());
        // The right icon is hidden even though showBtnRight is true; the right side shows the text
        // set in init instead.
        assertEquals(View.GONE, a.ivRight.getVisibility());
        host.tap("保存");
        assertEquals(1, a.rightTaps);
        host.tap("返回");
        assertTrue(a.isFinishing());
    }

    @Test
    public void hooksHideBarParts() {
        Bare a = (Bare) host.start(Bare.class, new Intent(RuntimeEnvironment.getApplication(), Bare.class).putExtra("k", "v"));

        assertEquals(View.GONE, a.topLayout.getVisibility());
        assertEquals(View.GONE, a.rlLeft.getVisibility());
        assertEquals(View.GONE, a.rlRight.getVisibility());
        // A null title shows as a single space.
        assertEquals(" ", a.tvTitle.getText().toString());
    }
}
