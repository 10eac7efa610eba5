/*
 * Checks the kitchen search screen: with no keyword it waits for three results, a dish name
 * narrows them to the one kitchen serving it, and tapping that result opens the kitchen's details.
 */
package com.telbetra.food.view.activity;

import android.widget.ListAdapter;

import com.telbetra.food.Backend;
import com.telbetra.food.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Search kitchens by keyword; the empty keyword lists all; a result opens the kitchen. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Counts the results in the GridView that is the second child of gv_search. Before an adapter
     * is set it reports 0, so the waits simply keep polling.
     */
    private int results() {
        ListAdapter a = ((android.widget.GridView) ((android.view.ViewGroup) host.find("gv_search")).getChildAt(1)).getAdapter();
        return a == null ? 0 : a.getCount();
    }

    @Test
    public void keywordNarrowsTheListAndAResultOpensItsKitchen() {
        host.start(SearchActivity.class, null);
        host.until(() -> results() == 3);

        host.type("搜索家厨", "回锅肉");   // a dish name finds its kitchen too
        host.enter("et_search");
        host.until(() -> results() == 1 && host.texts().contains("川味小厨"));

        host.tap("川味小厨");
        host.until(() -> host.top() instanceof CanteenDetailsActivity && host.texts().contains("王师傅  四川成都"));
        assertTrue(host.texts().contains("川味小厨"));
    }
}
