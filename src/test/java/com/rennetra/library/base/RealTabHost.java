package com.rennetra.library.base;

import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for tab screens: Robolectric's ShadowTabHost adds no indicator views to the
 * TabWidget; in its place this shadow (with its TabSpec) lets TabHost's real code run. Use all
 * three in @Config(shadows): FragmentTabHost is named too, so that Robolectric forgets the shadow
 * it found for it when the next test class goes back to ShadowTabHost in the same sandbox.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(FragmentTabHost.class)
    public static class RealFragmentTabHost extends RealTabHost {
    }
}
