// Stand-in for the Baidu search SDK's GeoCodeResult (address to point). The stand-in GeoCoder never
// forward-geocodes, so no such reply is ever made; the type is here for the listener's signature.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
