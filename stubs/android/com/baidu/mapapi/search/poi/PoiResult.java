// Stand-in for the Baidu search SDK's PoiResult: the places a city search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi = new ArrayList<>();

    /** Never null; empty when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
