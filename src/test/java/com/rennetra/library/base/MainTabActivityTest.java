/*
 * Starts MainTabActivity subclasses that supply two tab names, icons and fragment classes, and
 * checks the tabs the base class builds. The RealTabHost shadows let TabHost's real code add the
 * indicator views, which the background, tap and title checks need. The first test taps the second
 * tab by name and checks the tab tag, the fragment under that tag and a toast of the tab id that
 * later leaves. The second test checks that, with names off, the title is GONE and the icon is
 * still set.
 */
package com.rennetra.library.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telbetra.food.Host;
import com.telbetra.food.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A caller's tab screen on MainTabActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.RealFragmentTabHost.class})
public class MainTabActivityTest {

    // Empty fragments; the tests check only their classes, found with the tab name as the fragment
    // tag.
    public static class First extends Fragment { }

    public static class Second extends Fragment { }

    /** The caller's tabs, with names. */
    public static class Tabs extends MainTabActivity {
        /**
         * Names, icons and classes pair by index, so entry i of each array makes tab i.
         */
        @Override protected String[] initTabNames() { return new String[]{"甲", "乙"}; }
        @Override protected int[] initTabImgs() { return new int[]{R.drawable.selector_tab_img_home, R.drawable.selector_tab_img_me}; }
        @Override protected Class<?>[] initTabClasses() { return new Class<?>[]{First.class, Second.class}; }
        @Override protected boolean initShowName() { return true; }
    }

    /** The same tabs, icons only. */
    public static class Icons extends Tabs {
        @Override protected boolean initShowName() { return false; }
    }

    private final Host host = new Host();

    @Test
    public void tabsWithIndicatorsSwitchFragments() {
        Tabs a = (Tabs) host.start(Tabs.class, null);
        host.settle(50);

        TabWidget w = ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).getTabWidget();
        assertEquals(2, w.getTabCount());
        for (int i = 0; i < 2; i++) {
            // Each indicator's background must come from app_tab_bg; the drawable's shadow records
            // the resource it was created from.
            assertEquals(R.drawable.app_tab_bg, shadowOf(w.getChildTabViewAt(i).getBackground()).getCreatedFromResId());
        }
        // Fragment tags equal tab names, so the first tab's fragment is found under "甲".
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("甲") instanceof First);
        host.tap("乙");
        assertEquals("乙", a.mTabHost.getCurrentTabTag());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("乙") instanceof Second);
        assertTrue(host.texts().contains("tabId=>乙"));
        host.until(() -> !host.texts().contains("tabId=>乙")); // the toast leaves after its time
    }

    @Test
    public void namesHiddenWhenNotShown() {
        Icons a = (Icons) host.start(Icons.class, null);

        // tv_tab_title and iv_tab_icon are views inside each tab's indicator.
        TextView title = (TextView) a.mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab_title);
        assertEquals(View.GONE, title.getVisibility());
        assertNotNull(((android.widget.ImageView) a.mTabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.iv_tab_icon)).getDrawable());
    }
}
