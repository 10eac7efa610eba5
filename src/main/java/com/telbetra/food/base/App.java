package com.telbetra.food.base;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.rennetra.library.config.Config;
import com.rennetra.library.framework.common.CommonApplication;
import com.telbetra.food.bean.Address;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The application: sets the shared context, builds the cache and image loader (CommonApplication),
 * keeps the device's current location (posting the EventBus String "location" on each new fix),
 * the address chosen on Home, the open activities, and the push agent.
 */
public class App extends CommonApplication {

    /** Every open BaseActivity; each adds itself in onCreate and removes itself in onDestroy. */
    public static List<Activity> activitys = new ArrayList<>();

    private static App instance;
    private static BDLocation currentLocation;
    private static Address address;

    private LocationClient locationClient;

    @Override
    public void onCreate() {
        instance = this;
        Config.context = this;
        activitys.clear();
        address = null;
        super.onCreate();

        locationClient = new LocationClient(this);
        currentLocation = locationClient.getLastKnownLocation();
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                currentLocation = location;
                EventBus.getDefault().post("location");
            }
        });
        locationClient.start();
    }

    public static App getInstance() {
        return instance;
    }

    /** The latest fix; never null (before the first fix, the device's last known position). */
    public static BDLocation getCurrentLocation() {
        if (currentLocation == null) {
            currentLocation = new LocationClient(instance).getLastKnownLocation();
        }
        return currentLocation;
    }

    /** The address chosen as the browsing location, or null if none was chosen. */
    public static Address getAddress() {
        return address;
    }

    public static void saveAddress(Address chosen) {
        address = chosen;
    }

    /** Finishes every open activity (before the process exits). */
    public void releaseAllActivity() {
        for (Activity activity : new ArrayList<>(activitys)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activitys.clear();
    }

    public PushAgent getPushAgent() {
        return PushAgent.getInstance(this);
    }
}
