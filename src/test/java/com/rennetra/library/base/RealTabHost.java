package com.rennetra.library.base;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for tab screens: Robolectric's ShadowTabHost adds no indicator views to the
 * TabWidget; in its place this shadow (with its TabSpec) lets TabHost's real code run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
