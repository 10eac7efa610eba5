// Stand-in for the Baidu location SDK's BDLocationListener: where LocationClient fixes land.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
