// Stand-in for the Baidu location SDK's LocationClient: the device's position.
//
// Setting: the Java system property "food.location" = "latitude,longitude" in degrees
// (e.g. -Dfood.location=22.5431,113.9497). Unset, the device stands at the first place of the
// places data (com/baidu/mapapi/search/places.json: 科技园, 深圳市, 22.5431,113.9497).
// A malformed value is an IllegalArgumentException. The fix's city and description ("在<place>附近")
// come from the nearest place of that data within NEAR_M; farther away the city is "" and the
// description is the coordinates.
// start() delivers one fix to every registered listener later on the main thread, as a device would.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String SETTING = "food.location";
    static final double NEAR_M = 20000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        final BDLocation fix = getLastKnownLocation();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener l : new ArrayList<>(listeners)) {
                        l.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    /** The position the setting gives now; never null. */
    public BDLocation getLastKnownLocation() {
        String setting = System.getProperty(SETTING);
        LatLng point;
        if (setting == null || setting.trim().isEmpty()) {
            point = Places.all().get(0).location();
        } else {
            String[] parts = setting.split(",");
            try {
                if (parts.length != 2) {
                    throw new NumberFormatException();
                }
                point = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(SETTING + " must be \"latitude,longitude\", not \"" + setting + "\"");
            }
        }
        Places.Place near = Places.nearest(point);
        if (near != null && DistanceUtil.getDistance(point, near.location()) <= NEAR_M) {
            return new BDLocation(point.latitude, point.longitude, near.city, "在" + near.name + "附近");
        }
        return new BDLocation(point.latitude, point.longitude, "", point.latitude + "," + point.longitude);
    }
}
