/*
 * Shows a pageable list of canteens, with an image carousel and a filter bar as list headers, and
 * fills it from the server. onCreateView inflates the layout once and calls init, which reads the
 * cached location, builds the headers, the list and the filter choice adapters, then loads page 1.
 * The filter fields, coordinates and keyWord are shared query state: the filter popups, the
 * "location" event and the address result change them and then call loadData(false). loadData
 * numbers each request, so only the newest reply refills mDatas through notifyAdapter, which also
 * moves page.
 */
package com.telbetra.food.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseFragment;
import com.telbetra.food.bean.Address;
import com.telbetra.food.bean.Kitchen;
import com.telbetra.food.bean.result.HomeResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.activity.AddressSearchActivity;
import com.telbetra.food.view.activity.CanteenDetailsActivity;
import com.telbetra.food.view.activity.SearchActivity;
import com.telbetra.food.view.adapter.HomeAdapter;
import com.telbetra.food.view.widgets.AutoViewPager;
import com.rennetra.library.ui.view.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页fragment
 */
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener
    , View.OnClickListener {

    private View view;

    private View headerViewDisplay;
    private View headerViewConditions;
    private LinearLayout llytKitchen;
    private LinearLayout llytSort;
    private LinearLayout llytScreening;
    private TextView tvKitchen;
    private TextView tvSort;
    private TextView tvScreening;

    // 用作当前位置的缓存
    private BDLocation currentLocation;

    @Bind(R.id.top_center)
    TextView topCenter;

    // 轮播图
    private AutoViewPager vpAuto;

    /**
     * Passed as the second argument of HttpService.get; it is cleared by the first reply, success
     * or failure, and set again after a new address is chosen.
     */
    private boolean isFirst = true;//是否第一次加载

    @Bind(R.id.tv_kitchen_home)
    TextView tvKitchenHome;
    @Bind(R.id.tv_sort_home)
    TextView tvSortHome;
    @Bind(R.id.tv_screening_home)
    TextView tvScreeningHome;

    @Bind(R.id.llyt_conditions)
    LinearLayout llytConditions;//条件栏


    private PullToRefreshListView lvCanteen;//食堂ListView
    private List<Kitchen> mDatas;//绑定数据List
    private WeakReference<HomeAdapter> mHomeAdapterWeakReference;
    private HomeAdapter homeAdapter;
    private WeakReference<PullToRefreshListView> mPullToRefreshListViewWeakReference;


    private double latitude;
    private double longitude;
    private boolean isCollection = false;//是否过滤是收藏,查询条件
    // 就餐方式,0表示所有，1表示配送，2表示自取，3表示堂食
    private int eatType = 0;
    // 距离 "","2","3"
    private String distance = "";
    // 排序方式 1表示离我最近，2表示好评优先，3表示智能排序,4表示销量最高
    private int orderType = 1;
    // 关键字,搜索时使用
    private String keyWord = "";


    /**
     * Last page that returned items; it changes only in notifyAdapter, never when a request is
     * sent.
     */
    private int page = 1;//页数
    /**
     * Set by the newest loadData call, so notifyAdapter knows whether to append and advance page
     * or start again at 1.
     */
    private boolean mIsLoadMore = false;
    // Loads started so far; a reply to any but the latest is dropped.
    private int loads;

    /**
     * Index 0 holds the distance choices, 1 the sort choices and 2 the eat types; showPop receives
     * this index as its type.
     */
    private ArrayAdapter<String> adapters[] = new ArrayAdapter[3];//三个adapter

    private PopupWindow popupWindow;

    // 广告栏的图片地址
    private List<String> imgUrls = new ArrayList<>();

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the layout is inflated and init runs only the
        // first time and only while an activity is attached.
        if (view == null && getActivity() != null) {
            view = inflater.inflate(R.layout.fragment_home, null);
            ButterKnife.bind(this, view);
            WeakReference<PullToRefreshListView> mPullToRefreshListViewWeakReference= new WeakReference<PullToRefreshListView>((PullToRefreshListView)view.findViewById(R.id.lv_canteen));
            lvCanteen = mPullToRefreshListViewWeakReference.get();
            init();
        }
        // A View can have only one parent, so the reused view is taken out of its old container
        // first; adding it again would otherwise throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Binding again on every call refreshes the annotated fields and click listeners for the
        // reused view.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each create and destroy cycle of the
        // view registers exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        //一定要调用
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lvCanteen = null;
        System.gc();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(String tag) {
        // Other String events are ignored; "location" takes the new cached location, updates the
        // title and coordinates, and reloads page 1.
        if (tag.equals("location")) {
            currentLocation = App.getCurrentLocation();
            topCenter.setText(currentLocation.getLocationDescribe());

            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();


            loadData(false);

        }
    }

    private void init() {
        // 先将缓存的当前位置拿来设置给topCenter
        currentLocation = App.getCurrentLocation();
        topCenter.setText(currentLocation.getLocationDescribe());

        // The header views must exist before initListView adds them, and initCondition fills the
        // adapters that showPop later lists; coordinates are read before loadData because the
        // request sends them.
        initHeaderView();
        initListView();
        initCondition();


        latitude = currentLocation.getLatitude();
        longitude = currentLocation.getLongitude();

        loadData(false);


    }

    private void initCondition() {
        // Each adapter gets four labels, and a label's position is what showPop's item listener
        // turns into a query value.
        for (int i = 0; i < adapters.length; i++) {
            adapters[i] = new ArrayAdapter<String>(getActivity(),
                    R.layout.item_condition);
            switch (i) {
                case 0:
                    adapters[i].add("全部");
                    adapters[i].add("同城");
                    adapters[i].add("2公里以内");
                    adapters[i].add("3公里以内");
                    break;
                case 1:
                    adapters[i].add("智能排序");
                    adapters[i].add("好评优先");
                    adapters[i].add("离我最近");
                    adapters[i].add("销量最高");
                    break;
                case 2:
                    adapters[i].add("所有");
                    adapters[i].add("配送");
                    adapters[i].add("自取");
                    adapters[i].add("堂食");
                    break;
                default:
                    break;

            }

        }

    }

    /**
     * A new popup is built on every call and anchored below v; choosing an item sets one filter
     * field, copies the label to both the header bar and the floating bar, closes the popup and
     * reloads page 1.
     */
    private void showPop(View v, final int type) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_canteen, null);
        ListView lvCondition = (ListView) view.findViewById(R.id.lv_condition);
        lvCondition.setAdapter(adapters[type]);
        lvCondition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (type) {
                    case 0:
                        // Positions 0 and 1 both send an empty distance; positions 2 and 3 send
                        // "2" and "3".
                        if (i == 0) {
                            distance = "";
                        } else if (i == 1) {
                            distance = "";
                        } else if (i == 2) {
                            distance = "2";
                        } else if (i == 3) {
                            distance = "3";
                        }
                        tvKitchen.setText(adapters[0].getItem(i));
                        tvKitchenHome.setText(adapters[0].getItem(i));
                        break;
                    case 1:
                        // The labels are not in code order; for example, tapping the second label
                        // (position 1) sends orderType 2, and the first label sends 3.
                        if (i == 0) {
                            orderType = 3;
                        } else if (i == 1) {
                            orderType = 2;
                        } else if (i == 2) {
                            orderType = 1;
                        } else if (i == 3) {
                            orderType = 4;
                        }
                        tvSort.setText(adapters[1].getItem(i));
                        tvSortHome.setText(adapters[1].getItem(i));
                        break;
                    case 2:
                        // The labels are listed in the same order as the eat type codes 0 to 3, so
                        // the position is used as the code directly.
                        eatType = i;
                        tvScreening.setText(adapters[2].getItem(i));
                        tvScreeningHome.setText(adapters[2].getItem(i));
                        break;
                    default:
                        break;

                }
                popupWindow.dismiss();
                loadData(false);
            }
        });


        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // 实例化一个透明的ColorDrawable
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(v);


    }

    /**
     * 初始化头部View
     */
    private void initHeaderView() {


        // Two headers are built: the carousel, and the conditions bar with the three clickable
        // rows and their labels.
        headerViewDisplay = View.inflate(getActivity(), R.layout.header_fragment_home_display, null);
        vpAuto = (AutoViewPager) headerViewDisplay.findViewById(R.id.vp_auto);

        headerViewConditions = View.inflate(getActivity(), R.layout.header_fragment_home_conditions, null);
        llytKitchen = (LinearLayout) headerViewConditions.findViewById(R.id.llyt_kitchen);
        llytSort = (LinearLayout) headerViewConditions.findViewById(R.id.llyt_sort);
        llytScreening = (LinearLayout) headerViewConditions.findViewById(R.id.llyt_screening);

        tvKitchen = (TextView) headerViewConditions.findViewById(R.id.tv_kitchen);
        tvSort = (TextView) headerViewConditions.findViewById(R.id.tv_sort);
        tvScreening = (TextView) headerViewConditions.findViewById(R.id.tv_screening);

        // Three local image URIs for the carousel; imgUrls is filled only here, once per inflated
        // view.
        imgUrls.add("res:///2130903042");
        imgUrls.add("res:///2130903043");
        imgUrls.add("res:///2130903044");

        vpAuto.initData(imgUrls, -1, false);
        vpAuto.startPlay();

        // These rows route to this fragment's onClick, which opens the popup that matches the
        // row's id.
        llytKitchen.setOnClickListener(this);
        llytSort.setOnClickListener(this);
        llytScreening.setOnClickListener(this);


    }

    private void initListView() {

        //设置ListView头
        lvCanteen.addHeaderView(headerViewDisplay, null, false);
        lvCanteen.addHeaderView(headerViewConditions, null, false);


        mDatas = new ArrayList<>();
        homeAdapter = new HomeAdapter(getActivity());
        mHomeAdapterWeakReference = new WeakReference<HomeAdapter>(homeAdapter);
        homeAdapter.setData(mDatas);
        lvCanteen.setAdapter(homeAdapter);
        lvCanteen.setOnItemClickListener(this);
        // Pull down reloads page 1 and pull up asks for the next page, both through loadData.
        lvCanteen.setPullLoadEnable(true);
        lvCanteen.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        lvCanteen.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the floating llytConditions bar once the first visible row index is 3 or
                // more; for example, at index 2 it is hidden and at index 3 it appears.
                if (firstVisibleItem >= 3) {
                    llytConditions.setVisibility(View.VISIBLE);
                } else {
                    llytConditions.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Builds the POST parameters from the current filter state and coordinates, then sends them
     * with a HomeResult reply type.
     */
    public void loadData(final boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "32");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("isCollection", String.valueOf(isCollection));
        params.put("distance", distance);
        params.put("eatType", String.valueOf(eatType));
        params.put("orderType", String.valueOf(orderType));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("keyWord", keyWord);
        // For example, with page 2 a load-more call asks for currPage 3, while a refresh always
        // asks for 1.
        params.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));
        // The number of this request is captured so that its reply can be compared with the newest
        // one.
        final int load = ++loads;

        HttpService.get(mActivity, isFirst).post2Result(params, new HttpRespListener<HomeResult>() {
            @Override
            public void onSuccess(int statuCode, HomeResult result) {
                isFirst = false;
                // For example, if the sort changes while page 1 is loading, loads becomes 2; the
                // reply with load 1 then returns here without touching the list.
                if (load != loads) return;

                if (lvCanteen != null) {
                    lvCanteen.stopLoad();
                }


                // A status code of 1 means the kitchens are usable; any other code only shows the
                // server's message.
                if (statuCode == 1) {
                    // A refresh empties the list before page 1 is added, while load-more keeps the
                    // rows already shown.
                    if (!isLoadMore) {
                        mDatas.clear();
                    }
                    notifyAdapter(result.getKitchens());

                } else {
                    toastMsg(result.getMsg());
                }


            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                // On failure the list's loading indicator is stopped before the default failure
                // handling runs.
                isFirst = false;
                if (lvCanteen != null) {
                    lvCanteen.stopLoad();
                }
                super.onFail(errorCode, e, content);
            }
        }, HomeResult.class);
    }


    private void notifyAdapter(List<Kitchen> kitchens) {
        // Null and empty replies are treated alike: a message is shown and the list is redrawn, so
        // a refresh that cleared mDatas shows an empty list, and page stays put, so the next
        // load-more asks for the same page again.
        if (kitchens == null || kitchens.size() == 0) {
            toastMsg(mIsLoadMore ? "没有更多了" : "数据为空");
            homeAdapter.setData(mDatas);
            homeAdapter.notifyDataSetChanged();
        } else {
            // For example, with page 2 a successful load-more sets page to 3, and any successful
            // refresh resets it to 1.
            page = mIsLoadMore ? page + 1 : 1;
            mDatas.addAll(kitchens);
            homeAdapter.setData(mDatas);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The details activity is started without any data about the tapped row.
        Intent intent = new Intent(getActivity(), CanteenDetailsActivity.class);
        launchActivity(intent);

    }


    /**
     * The kitchen, sort and screening ids can come from the floating bar or from the header rows;
     * both open the same popup, anchored to whichever view was tapped.
     */
    @OnClick({R.id.top_center, R.id.top_right, R.id.llyt_kitchen, R.id.llyt_sort, R.id.llyt_screening})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_center:
                Intent intent = new Intent(getActivity(), AddressSearchActivity.class);
                intent.putExtra("intentFrom", "HomeFragment");
                // Request code 2 is used here, but the reply is matched by its result code.
                launchActivityForResult(intent, 2);
                break;
            case R.id.top_right:
                Intent intent2 = new Intent(getActivity(), SearchActivity.class);
                launchActivity(intent2);
                break;
            case R.id.llyt_kitchen:
                showPop(view, 0);
                break;
            case R.id.llyt_sort:
                showPop(view, 1);
                break;
            case R.id.llyt_screening:
                showPop(view, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Compared against the result code in onActivityResult.
     */
    public static final int CALLBACK = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, so any returning activity that sets result code 2 takes
        // this path.
        switch (resultCode) {
            case CALLBACK:
                // Takes the address stored in App as the new position, shows it in the title, sets
                // isFirst again and reloads page 1.
                Address address = App.getAddress();
                latitude = address.getLatitude();
                longitude = address.getLongitude();
                topCenter.setText(address.getDetail_address());
                isFirst = true;
                loadData(false);
                break;
            default:
                break;
        }
    }
}
