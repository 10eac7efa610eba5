// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: icons from resource ids (no Context
// needed, as the code calls it from a field initializer).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
