// Stand-in for the Baidu map SDK's MapPoi: a named place of the map that was tapped (the stand-in
// map's places are those of the places data).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    private final LatLng position;

    MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
