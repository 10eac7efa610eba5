/*
 * Lets the user pick an address and returns it to the hosting AddressSearchActivity as result code
 * 2. The list shows either the user's saved addresses fetched from the server, which happens only
 * when intentFrom is "HomeFragment", or Baidu results: typing runs a keyword POI search in the
 * current city, and tapping llyt_location reverse-geocodes the device position into nearby POIs.
 * Both adapters share mAddressList, and isHistory records which one is on screen, which decides
 * how a tap is handled. Tapping a Baidu result first reverse-geocodes its coordinates to attach a
 * province, city and district string before returning, while tapping a saved address returns at
 * once. init must run after onCreateView has bound the views, which onActivityCreated ensures.
 */
package com.telbetra.food.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.bean.Address;
import com.telbetra.food.bean.result.AddressResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.Logs;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.view.activity.AddressSearchActivity;
import com.telbetra.food.view.adapter.AddressSearchAdapter;
import com.telbetra.food.view.adapter.AddressSearchHistoryAdapter;
import com.rennetra.library.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址搜索
 */
public class AddressSearchFragment extends Fragment implements AdapterView.OnItemClickListener, TextWatcher {
    public static final String KEY_HISTORY_ADDRESS = "key_history_address";
    public static final String KEY_PRE_HISTORY_ADDRESS = "key_pre_history_address";
    private View view;
    private AddressSearchActivity activity;
    private List<Address> mAddressList;//地址信息列表
    /**
     * Read once from App's current location when the fragment object is constructed, so later
     * location changes do not alter the city that keyword searches use.
     */
    private String city = App.getCurrentLocation().getCity();

    @Bind(R.id.tv_history)
    TextView tvHistory;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_location)
    PullToRefreshListView lvLocation;

    private AddressSearchAdapter addressSearchAdapter;
    private AddressSearchHistoryAdapter addressSearchHistoryAdapter;

    /**
     * True while mAddressList holds server-saved addresses and addressSearchHistoryAdapter is
     * attached; set false once any Baidu result replaces the list, and nothing in this class sets
     * it back.
     */
    private boolean isHistory = true;//数据是否是历史记录

    /**
     * Passed to HttpService.get for the history request and cleared after the first response,
     * whether it succeeds or fails.
     */
    private boolean isFirst = true;

    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls, so a fragment that is shown again
        // reuses the same widgets and list contents.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_address_search, null);
        }

        // A reused view may still be attached to its old parent and must be detached before it is
        // returned.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }

        // Binding runs on every call, even for a reused view, so the @Bind fields always point
        // into the view being returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the Baidu search objects that initBaiduPoi created.
        mPoiSearch.destroy();
        mGeoCoder.destroy();
        mGeoCoder1.destroy();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private PoiSearch mPoiSearch;// POI搜索实现类对象
    private GeoCoder mGeoCoder;//选中地址的反地理编码
    private GeoCoder mGeoCoder1;//当前位置的反地理编码

    private void init() {
        // The host must be AddressSearchActivity or this cast throws.
        activity = (AddressSearchActivity) getActivity();

        // initListView must run before loadData, because the history request clears mAddressList
        // and its callbacks call lvLocation.stopLoad.
        initListView();

        initBaiduPoi();
        initEditText();
        // Saved addresses are fetched only when opened from "HomeFragment"; any other caller
        // starts with an empty list and the history label hidden.
        if ("HomeFragment".equals(activity.intentFrom)) {
            loadData();

        } else {

            tvHistory.setVisibility(View.GONE);
        }
    }

    private void initEditText() {
        etSearch.addTextChangedListener(this);
    }

    //百度POI搜索
    private void initBaiduPoi() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);

        mGeoCoder1 = GeoCoder.newInstance();
        mGeoCoder1.setOnGetGeoCodeResultListener(geoCoderResultListener1);
    }

    private void initListView() {
        // One list backs both adapters, so swapping data only requires filling it and notifying
        // whichever adapter is attached.
        mAddressList = new ArrayList<Address>();
        addressSearchHistoryAdapter = new AddressSearchHistoryAdapter(getActivity());
        addressSearchHistoryAdapter.setIsOnClick(false);
        addressSearchHistoryAdapter.setData(mAddressList);

        addressSearchAdapter = new AddressSearchAdapter(getActivity(), 0);
        addressSearchAdapter.setIsOnClick(false);
        addressSearchAdapter.setData(mAddressList);


        lvLocation.setAdapter(addressSearchHistoryAdapter);
        lvLocation.setOnItemClickListener(this);
        // Pull gestures are turned off, so the list shows one result set at a time.
        lvLocation.setPullLoadEnable(false);
        lvLocation.setPullRefreshEnable(false);
    }

    private void loadData() {
        getHistoryAddress();
    }

    private int page = 1;
    private boolean mIsLoadMore = false;

    private void getHistoryAddress() {
        mAddressList.clear();
        Map<String, String> params = new HashMap<>();
        // The request is identified by this OPT value together with the user's sign from
        // AppUserService.
        params.put("OPT", "10");
        params.put("userSign", AppUserService.get().getUserSign(getActivity()));
        HttpService.get(getActivity(), isFirst).post2Result(params, new HttpRespListener<AddressResult>() {
            @Override
            public void onSuccess(int statuCode, AddressResult t) {
                isFirst = false;
                lvLocation.stopLoad();
                // Only status 1 fills the list; any other status leaves it empty after the clear
                // above, and lvLocation.stopLoad runs in both callbacks.
                if (statuCode == 1) {
                    notifyAdapter(t.getAddressList());
                }
            }

            @Override
            public void onFail(int errorCode, Exception ex, String msg) {
                isFirst = false;
                lvLocation.stopLoad();
                super.onFail(errorCode, ex, msg);
            }
        }, AddressResult.class);
    }

    private void notifyAdapter(List<Address> addresses) {

        if (addresses != null && addresses.size() != 0) {
            // With mIsLoadMore false, page resets to 1; with it true, page is pre-incremented and
            // stored, e.g. 2 becomes 3.
            page = mIsLoadMore ? ++page : 1;
            // Appends rather than replaces, so callers clear mAddressList first; null or empty
            // input changes nothing.
            mAddressList.addAll(addresses);
            if (isHistory) {
                addressSearchHistoryAdapter.notifyDataSetChanged();

            } else {
                addressSearchAdapter.notifyDataSetChanged();
            }
        } else {
            if (mIsLoadMore) {
            }
        }
    }

    //当前城市POI搜索
    private void searchLocation(String keyTemp) {
        // Empty input, after onTextChanged trims it, sends no request, so clearing the field
        // leaves the last results on screen.
        if (!TextUtils.isEmpty(keyTemp)) {
            tvHistory.setVisibility(View.GONE);
            // If mPoiSearch is null, all three search objects are recreated, replacing both
            // geocoders as well.
            if (mPoiSearch == null) {
                initBaiduPoi();
            }
            // Searches within the city captured at construction, asking for 20 POIs per page;
            // results arrive asynchronously in poiListener.
            mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).pageCapacity(20).keyword(keyTemp));
        }
    }

    /**
     * 搜索当前位置
     */
    private void searchCurrentLocation() {
        // Reverse-geocodes App's last known position; the answer, including its list of nearby
        // POIs, arrives in geoCoderResultListener1.
        BDLocation location = App.getCurrentLocation();
        LatLng mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        ReverseGeoCodeOption mGeoCodeOption = new ReverseGeoCodeOption();
        ReverseGeoCodeOption option = mGeoCodeOption.location(mLatLng);
        mGeoCoder1.reverseGeoCode(option);
    }

    //POI检索状态
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult poiResult) {
            // Null or RESULT_NOT_FOUND shows a toast; other error codes fail the NO_ERROR check
            // below and leave the list untouched.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                ToastUtils.show(getActivity(), "抱歉，未找到结果");
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Switching to the search adapter and clearing the shared list drops any saved
                // addresses shown before.
                isHistory = false;
                lvLocation.setAdapter(addressSearchAdapter);
                mAddressList.clear();

                for (PoiInfo poi : poiResult.getAllPoi()) {
                    Logs.i("AddressSearch", "address=>" + poi.address);
                    Logs.i("AddressSearch", "name=>" + poi.name);
                    Logs.i("AddressSearch", "city=>" + poi.city);
                    // The POI address becomes area_address and the POI name becomes
                    // detail_address, and the coordinates are kept so a tap can reverse-geocode
                    // them later.
                    Address address = new Address();
                    address.setArea_address(poi.address);
                    address.setDetail_address(poi.name);
                    address.setLatitude(poi.location.latitude);
                    address.setLongitude(poi.location.longitude);
                    mAddressList.add(address);
                }
                if (addressSearchAdapter != null) {
                    addressSearchAdapter.notifyDataSetChanged();
                }


            }
        }

        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
    };

    OnGetGeoCoderResultListener geoCoderResultListener1 = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A successful answer with no nearby POIs is treated like a failure and only shows the
            // toast.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getPoiList().size() == 0) {
                ToastUtils.show(getActivity(), "抱歉，未找到结果");
                return;
            }

            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                isHistory = false;
                lvLocation.setAdapter(addressSearchAdapter);
                mAddressList.clear();
                // Fills the list the same way as poiListener, so onItemClick handles both kinds of
                // result identically.
                for (PoiInfo poi : result.getPoiList()) {
                    Logs.i("AddressSearch", "address=>" + poi.address);
                    Logs.i("AddressSearch", "name=>" + poi.name);
                    Logs.i("AddressSearch", "city=>" + poi.city);
                    Address address = new Address();
                    address.setArea_address(poi.address);
                    address.setDetail_address(poi.name);
                    address.setLatitude(poi.location.latitude);
                    address.setLongitude(poi.location.longitude);
                    mAddressList.add(address);
                }
                if (addressSearchAdapter != null) {
                    addressSearchAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * The address tapped in onItemClick; geoCoderResultListener completes it and returns it once
     * the reverse geocode answers.
     */
    private Address selAddress;

    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            String address = "";
            // On failure the auto address stays an empty string; on success it is province, city
            // and district joined by single spaces, e.g. "P C D".
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                address = result.getAddressDetail().province + " " + result.getAddressDetail().city + " " + result.getAddressDetail().district;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            selAddress.setAuto_address(address);
            bundle.putSerializable("address", selAddress);
            intent.putExtras(bundle);
            // Both branches return result code 2; only callers from "HomeFragment" also store the
            // selection through App.saveAddress.
            if ("HomeFragment".equals(activity.intentFrom)) {
                saveCurrentLocation(selAddress);
                activity.setResult(2, intent);
            } else {
                activity.setResult(2, intent);
            }
            activity.finish();
        }
    };
    //保存当前选择的地址
    public void saveCurrentLocation(Address address) {
        App.getInstance();
        // Persists the address through App's static saveAddress; reached only when the screen was
        // opened from "HomeFragment".
        App.saveAddress(address);
    }

    /**
     * Bound to the llyt_location row; starts a reverse geocode of the current position instead of
     * a keyword search.
     */
    @OnClick(R.id.llyt_location)
    public void onClick() {
        searchCurrentLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List view positions are offset by 1 (the list's own header) from mAddressList indices,
        // so position 1 maps to index 0.
        selAddress = mAddressList.get(position - 1);
        // A Baidu result still lacks its province, city and district string, so returning is
        // deferred to geoCoderResultListener; a saved address already carries auto_address and
        // returns at once.
        if (!isHistory) {
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mAddressList.get(position - 1).getLatitude(), mAddressList.get(position - 1).getLongitude())));
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            selAddress.setAuto_address(mAddressList.get(position - 1).getAuto_address());
            bundle.putSerializable("address", selAddress);
            intent.putExtras(bundle);
            if ("HomeFragment".equals(activity.intentFrom)) {
                saveCurrentLocation(selAddress);
                activity.setResult(2, intent);
            } else {
                activity.setResult(2, intent);
            }
            activity.finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit starts a new city search with the trimmed text, e.g. typing "ab" sends
        // searches for "a" and then "ab".
        keyword = s.toString().trim();
        searchLocation(keyword);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
