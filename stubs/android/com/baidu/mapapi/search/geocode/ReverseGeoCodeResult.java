// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the province/city/district of a point
// and the places near it, as computed by the stand-in GeoCoder from the places data.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    /** The administrative parts of the point's address. */
    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
    }

    List<PoiInfo> poiList = new ArrayList<>();
    AddressComponent addressDetail = new AddressComponent();

    /** Never null; empty when nothing was found. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
