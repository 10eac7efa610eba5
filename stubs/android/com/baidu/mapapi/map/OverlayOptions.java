// Stand-in for the Baidu map SDK's OverlayOptions: the base of the descriptions of overlays.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
