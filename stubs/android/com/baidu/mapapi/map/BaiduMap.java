// Stand-in for the Baidu map SDK's BaiduMap: the map state behind a stand-in MapView. It keeps what
// the code sets (status, markers, my-location flag) and calls the code's listeners as a map does:
// a tap gives onMapClick at the tapped point (onMapPoiClick when it is on a place of the places
// data), and dragging a draggable marker gives onMarkerDragStart / onMarkerDrag / onMarkerDragEnd
// with the marker moved. Screen points map to coordinates around the status's target at the
// status's zoom (Web-Mercator scale, 256-pixel tiles).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    /** How near (pixels) a touch must be to a marker or a place to hit it. */
    static final float HIT_PX = 48;
    private static final double METRES_PER_DEGREE = 111319.49;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private OnMarkerDragListener markerDragListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** Adds the overlay; for MarkerOptions the result is the Marker. */
    public Overlay addOverlay(OverlayOptions options) {
        if (!(options instanceof MarkerOptions)) {
            return null;
        }
        Marker marker = new Marker((MarkerOptions) options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    // ---- what the MapView reports (touches), in view pixels ----

    void tap(float x, float y) {
        if (mapClickListener == null) {
            return;
        }
        for (Places.Place p : Places.all()) {
            if (near(p.location(), x, y)) {
                mapClickListener.onMapPoiClick(new MapPoi(p.location()));
                return;
            }
        }
        mapClickListener.onMapClick(fromScreen(x, y));
    }

    /** The draggable marker under the point, topmost first; null if none. */
    Marker dragStart(float x, float y) {
        Marker hit = null;
        for (Marker m : markers) {
            if (m.draggable && near(m.getPosition(), x, y) && (hit == null || m.zIndex >= hit.zIndex)) {
                hit = m;
            }
        }
        if (hit != null && markerDragListener != null) {
            markerDragListener.onMarkerDragStart(hit);
        }
        return hit;
    }

    void dragTo(Marker marker, float x, float y, boolean end) {
        marker.setPosition(fromScreen(x, y));
        view.invalidate();
        if (markerDragListener != null) {
            if (end) {
                markerDragListener.onMarkerDragEnd(marker);
            } else {
                markerDragListener.onMarkerDrag(marker);
            }
        }
    }

    void destroy() {
        markers.clear();
        markerDragListener = null;
        mapClickListener = null;
    }

    private double metresPerPixel() {
        return 156543.03392 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom);
    }

    LatLng fromScreen(float x, float y) {
        double mpp = metresPerPixel();
        double dLat = -(y - view.getHeight() / 2f) * mpp / METRES_PER_DEGREE;
        double dLng = (x - view.getWidth() / 2f) * mpp
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
        return new LatLng(status.target.latitude + dLat, status.target.longitude + dLng);
    }

    private boolean near(LatLng point, float x, float y) {
        if (point == null) {
            return false;
        }
        double mpp = metresPerPixel();
        double px = view.getWidth() / 2f + (point.longitude - status.target.longitude)
                * METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)) / mpp;
        double py = view.getHeight() / 2f - (point.latitude - status.target.latitude) * METRES_PER_DEGREE / mpp;
        return Math.hypot(px - x, py - y) <= HIT_PX;
    }
}
