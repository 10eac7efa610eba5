/*
 * Lets the user pick an address from a Baidu map. The start coordinate comes from the host
 * AddressSearchActivity or the app's current location; the map is centered there with a draggable
 * marker, and a reverse geocode fills a list of nearby places. Marker drags, map taps and POI taps
 * each send a new reverse geocode for their point, and the result callback rebuilds the address
 * list shown by the adapter. Tapping a list entry returns that Address to the host activity with
 * result code 2 and finishes it, while onDestroyView releases the map and the geocoder.
 */
package com.telbetra.food.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.bean.Address;
import com.telbetra.food.utils.Logs;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.view.activity.AddressSearchActivity;
import com.telbetra.food.view.adapter.AddressSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAtMapFragment extends Fragment implements BaiduMap.OnMarkerDragListener,
        OnGetGeoCoderResultListener, AdapterView.OnItemClickListener, BaiduMap.OnMapClickListener {

    @Bind(R.id.baidu_mapView)
    MapView baiduMapView;
    @Bind(R.id.baidu_map_listview)
    ListView baiduMapListview;
    
    private List<Address> mAddressList;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_mapoverlay);

    private MapStatusUpdate mMapStatusUpdate;
    private MarkerOptions mMarkerOptions;
    private MapStatus mMapStatus;
    private Marker mMarker;

    private LatLng mLatLng;
    private GeoCoder mGeocoder;

    private ReverseGeoCodeOption mGeoCodeOption;
    private AddressSearchAdapter addressSearchAdapter;
    private AddressSearchActivity activity;

    private View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept until onDestroyView destroys its map, so a recreated fragment
        // view inflates a new map and list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_address_search_at_map, null);
        }
        // A cached view may still be attached to the container from an earlier view creation, so
        // it is detached here because a view can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ButterKnife.bind(this, view);

        init();
        return view;
    }

    /**
     * Runs after ButterKnife.bind in onCreateView, because it reads the bound map and list fields
     * along with the host activity's intentFrom, latitude and longitude.
     */
    protected void init() {
        activity = (AddressSearchActivity) getActivity();
        // From SubmitOrderActivity the list is hidden and the given coordinate is only displayed;
        // from EditAddressActivity the given coordinate is used and the list stays visible; any
        // other caller starts from App.getCurrentLocation().
        if("SubmitOrderActivity".equals(activity.intentFrom)){
            //获取到经纬度，以其定位地图，自定义大头针
            baiduMapListview.setVisibility(View.GONE);
            mLatLng = new LatLng(activity.latitude, activity.longitude);
        }else if("EditAddressActivity".equals(activity.intentFrom)){
            mLatLng = new LatLng(activity.latitude, activity.longitude);
        }else{
            BDLocation bdLocation = App.getCurrentLocation();
            mLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        }
        
        mAddressList = new ArrayList<>();

        // mAddressList starts empty; onGetReverseGeoCodeResult refills it and then notifies this
        // adapter.
        addressSearchAdapter = new AddressSearchAdapter(getActivity(), 1);
        addressSearchAdapter.setIsOnClick(false);
        addressSearchAdapter.setData(mAddressList);
        baiduMapListview.setAdapter(addressSearchAdapter);

        mBaiduMap = baiduMapView.getMap();
        // 显示我的位置
        mBaiduMap.setMyLocationEnabled(true);
        //创建地址查询实例
        mGeocoder = GeoCoder.newInstance();

        mGeoCodeOption = new ReverseGeoCodeOption().location(mLatLng);
        mGeocoder.reverseGeoCode(mGeoCodeOption);
        updateMapStatus(mLatLng);

        setListeners();
    }

    /**
     * Moves the camera to latLng at zoom level 19, then clears the overlays before adding the
     * marker, so repeated calls leave a single draggable marker at the latest point.
     */
    private void updateMapStatus(LatLng latLng) {
        mMapStatus = new MapStatus.Builder().target(latLng).zoom(19).build();
        mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.clear();
        mMarkerOptions = new MarkerOptions().position(latLng).icon(mBitmapDescriptor)
                .zIndex(9).draggable(true);// 设置覆盖物可拖动
        mMarker = (Marker) (mBaiduMap.addOverlay(mMarkerOptions));
    }

    /**
     * The drag and geocode listeners are set for every caller, but a SubmitOrderActivity caller
     * gets null for map taps, so there only dragging the marker starts a new lookup.
     */
    private void setListeners() {
        mBaiduMap.setOnMarkerDragListener(this);
        //地图界面的点击事件
        if("SubmitOrderActivity".equals(activity.intentFrom)){
            mBaiduMap.setOnMapClickListener(null);
        }else{
            mBaiduMap.setOnMapClickListener(this);
        }
        mGeocoder.setOnGetGeoCodeResultListener(this);
        baiduMapListview.setOnItemClickListener(this);
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    /**
     * Only the drop point matters: it becomes mLatLng and is reverse geocoded, and unlike
     * onMapClick the camera is not moved.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        mLatLng = marker.getPosition();
        mGeoCodeOption = new ReverseGeoCodeOption().location(mLatLng);
        mGeocoder.reverseGeoCode(mGeoCodeOption);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * A null result, an error code or an empty POI list all lead to the same not-found toast and
     * leave the current list as it was. Otherwise each POI becomes an Address with its address as
     * the area, its name as the detail and one shared region string as the auto address; for
     * province P, city C and district D that string is "P C D".
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // 未查到
            ToastUtils.show(getActivity(), "抱歉，未找到结果");
        } else {
            if (reverseGeoCodeResult.getPoiList() != null
                    && reverseGeoCodeResult.getPoiList().size() != 0) {
                List<PoiInfo> pois = reverseGeoCodeResult.getPoiList();
                String autoAddress = reverseGeoCodeResult.getAddressDetail().province + " "
                        + reverseGeoCodeResult.getAddressDetail().city + " "
                        + reverseGeoCodeResult.getAddressDetail().district;
                // The list is cleared so that each lookup replaces the previous entries instead of
                // appending to them.
                mAddressList.clear();
                Address address;
                for (PoiInfo poi : pois) {
                    Logs.i("AddressSearch", "address=>" + poi.address);
                    Logs.i("AddressSearch", "name=>" + poi.name);
                    address = new Address();
                    address.setArea_address(poi.address);
                    address.setDetail_address(poi.name);
                    address.setAuto_address(autoAddress);
                    address.setLatitude(poi.location.latitude);
                    address.setLongitude(poi.location.longitude);
                    mAddressList.add(address);
                }
                addressSearchAdapter.notifyDataSetChanged();
            } else {
                // 未查到
                ToastUtils.show(getActivity(), "抱歉，未找到结果");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // My-location display is switched off before the MapView that owns mBaiduMap is destroyed,
        // and the geocoder is destroyed as well, so a later init creates new ones.
        mBaiduMap.setMyLocationEnabled(false);
        baiduMapView.onDestroy();
        baiduMapView = null;
        view = null;
        mGeocoder.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mAddressList directly. Every caller receives result code 2 with the
        // Address under the key "address", and only a HomeFragment caller also has it saved
        // through App.saveAddress.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", mAddressList.get(position));
        intent.putExtras(bundle);

        if ("HomeFragment".equals(activity.intentFrom)) {
            saveCurrentLocation(mAddressList.get(position));
            activity.setResult(2, intent);
        } else {
            activity.setResult(2, intent);
        }
        activity.finish();
    }

    public void saveCurrentLocation(Address currentAddress) {
        App.getInstance();
        App.saveAddress(currentAddress);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Unlike a marker drag, a tap recenters the map and moves the marker to the tapped point,
        // while mLatLng keeps its old value.
        updateMapStatus(latLng);

        mGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
        mGeocoder.reverseGeoCode(mGeoCodeOption);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // A tapped POI takes the same path using the POI's position, and false is returned to the
        // map.
        onMapClick(mapPoi.getPosition());
        return false;
    }
}
