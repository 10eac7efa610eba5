// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener: where PoiSearch replies land.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
