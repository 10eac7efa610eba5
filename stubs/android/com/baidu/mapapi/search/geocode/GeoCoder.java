// Stand-in for the Baidu search SDK's GeoCoder (a map server): reverse geocoding over the places
// data (places.json). The reply names the places within RADIUS_M of the point, nearest first, and
// the province/city/district of the nearest of them; with none that near it is RESULT_NOT_FOUND.
// Replies come later on the main thread to the listener set at that time, as the SDK's do;
// after destroy() none comes.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    static final double RADIUS_M = 3000;
    static final int MAX_POIS = 10;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts a reverse geocode of option's point; false if there is no point to look up. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<Places.Place> near = Places.near(option.location, RADIUS_M, MAX_POIS);
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Places.Place nearest = near.get(0);
            result.addressDetail.province = nearest.province;
            result.addressDetail.city = nearest.city;
            result.addressDetail.district = nearest.district;
            for (Places.Place p : near) {
                PoiInfo poi = new PoiInfo();
                poi.name = p.name;
                poi.address = p.address;
                poi.city = p.city;
                poi.location = p.location();
                result.poiList.add(poi);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
