// Stand-in for the Baidu search SDK's PoiSearch (a map server): keyword search within a city over
// the places data (places.json). A place matches when its city is the option's city ("深圳" and
// "深圳市" alike) and the keyword occurs in its name, address or district (ignoring case); at most
// pageCapacity places, in file order; none is RESULT_NOT_FOUND. Replies come later on the main
// thread to the listener, as the SDK's do; after destroy() none comes.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Starts the search; false if the option has no city or no keyword. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.city == null || option.keyword == null
                || option.keyword.trim().isEmpty()) {
            return false;
        }
        String key = option.keyword.trim().toLowerCase(Locale.ROOT);
        final PoiResult result = new PoiResult();
        for (Places.Place p : Places.all()) {
            if (result.allPoi.size() >= option.pageCapacity) {
                break;
            }
            if (Places.sameCity(p.city, option.city) && (contains(p.name, key)
                    || contains(p.address, key) || contains(p.district, key))) {
                PoiInfo poi = new PoiInfo();
                poi.name = p.name;
                poi.address = p.address;
                poi.city = p.city;
                poi.location = p.location();
                result.allPoi.add(poi);
            }
        }
        if (result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static boolean contains(String field, String key) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(key);
    }
}
