/*
 * Shows one kitchen's page: a header with photos, rating, service types and opening state, a paged
 * list of its dishes, and a cart for ordering for today or tomorrow. Startup runs in a fixed
 * order: init reads cookId, loadDetailData fetches the kitchen, and its reply fills the header,
 * builds the list and requests the first page of dishes. Selection state is kept as two pairs of
 * parallel lists, goods plus string counts, one pair per day. The radio group decides which pair
 * the adapter, cart popup, price total and order submission use. Event-bus strings, header clicks
 * and annotated clicks lead to a few handlers that refresh the list, toggle the favorite, open the
 * cart or move on to order submission.
 */
package com.telbetra.food.view.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Goods;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.KitchenPhotos;
import com.telbetra.food.bean.result.GoodsResult;
import com.telbetra.food.bean.result.KitchenDetailRuselt;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.AppUtils;
import com.telbetra.food.utils.ScreenUtils;
import com.telbetra.food.utils.StringUtils;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.utils.UMShareUtils;
import com.telbetra.food.view.adapter.CartAdapter;
import com.telbetra.food.view.adapter.GoodsAdapter;
import com.telbetra.food.view.widgets.AutoViewPager;
import com.rennetra.library.ui.view.PullToRefreshListView;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  食堂详情
 */
public class CanteenDetailsActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreate; getInstance returns whichever instance set it last.
     */
    private static CanteenDetailsActivity instance;
    /**
     * Passed to HttpService.get for dish requests; it stays true only until the first dish reply,
     * success or failure, arrives.
     */
    private boolean isFirst = true;
    /**
     * Last dish page that returned results. A load-more asks for page + 1, and notifyAdapter
     * advances the value only when that page is non-empty; if page 2 comes back empty, page stays
     * 1 and the next load-more asks for 2 again.
     */
    private int page = 1;
    /**
     * Records the kind of the latest loadData call so that notifyAdapter, which runs later in the
     * reply, knows whether to append a page or treat it as the first.
     */
    private boolean mIsLoadMore = false;
    private KitchenDetail kitchenDetail;
    private View headerView;
    public GoodsAdapter goodsAdapter;
    PullToRefreshListView lvGoods;
    /**
     * lvGoods takes a strong reference from this right away; onDestroy nulls lvGoods, and the
     * reply handlers test it for null to skip work once the page is gone.
     */
    private WeakReference<PullToRefreshListView> mPullToRefreshListViewWeakReference;
    private AutoViewPager vpAuto;
    private TextView tvCanteenName,
            tvTastedNum,
            tvLocation,
            tvLocation_,
            tvMaster,
            tvMaterial,
            tvReadme,
            tvComment,
            tvDelivery,
            tvExtract,
            tvEat,
            tvCall;
    private RatingBar rbarComment;
    private SimpleDraweeView ivHead;
    private ImageView ivBack, ivShare;
    private String cookId;
    private RadioGroup rgEatTime;
    public RadioButton rbtnToday, rbtnTomorrow;
    private LinearLayout llytComment;
    /**
     * Loaded from the detail reply and flipped by collect and delCollect; it decides whether a tap
     * on tv_collect adds or removes the favorite.
     */
    public boolean isCollect = false;
    /**
     * Sent back by delCollection; it starts empty and is replaced by the detail reply and by a
     * successful addCollect.
     */
    public String collectionId = "";
    @Bind(R.id.tv_canteen_state)
    TextView tvCanteenState;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    private TextView tvNewUser;
    /**
     * 本场次是否用过新人红包
     */
    public boolean hasUsedNewRedBag = true;
    /**
     * 是否是新人
     */
    public boolean isNewUser = false;
    private LinearLayout llytCall;
    /**
     * Reset to zero at the start of every setTotalPrice call, so it never carries a sum over from
     * the other day.
     */
    private float totalPrice = 0;
    /**
     * 被选中的商品
     */
    public ArrayList<Goods> selectGoodses = new ArrayList<>();
    /**
     * 选中商品的各组数量(先根据今天的各商品数量，物理性设置零)
     */
    public ArrayList<String> selectNums = new ArrayList<>();
    /**
     * 明天被选中的商品
     */
    public ArrayList<Goods> selectGoodsesTomorrow = new ArrayList<>();
    /**
     * 选中商品的各组数量
     */
    public ArrayList<String> selectNumsTomorrow = new ArrayList<>();
    public ArrayList<String> selectNumsUpdate = new ArrayList<>();

    /**
     * Dishes currently shown by the list, in page order. The selection lists grow only on type 0
     * loads (the first page and load-more), so index i of each goods list pairs a dish with index
     * i of its count list; setTotalPrice and the cart rely on that pairing.
     */
    public List<Goods> mDatas;

    @Bind(R.id.view_bg_cart)
    View viewBgCart;
    @Bind(R.id.llyt_shopping_cart)
    LinearLayout llytShoppingCart;
    /**
     * Replaced each time showShoppingCart runs; updateUI closes it once nothing is selected.
     */
    public PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the annotated fields are bound before BaseActivity.onCreate runs,
        // so bound views such as tvCanteenState are already in place during that call.
        setContentView(R.layout.activity_canteen_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registers for the string events handled by onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mPullToRefreshListViewWeakReference = new WeakReference<>((PullToRefreshListView) findViewById(R.id.lv_goods));
        lvGoods = mPullToRefreshListViewWeakReference.get();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppUtils.clearFrescoCache();
        // With lvGoods cleared, pending reply handlers skip list updates and page setup.
        lvGoods = null;
        System.gc();
    }

    public static CanteenDetailsActivity getInstance() {
        return instance;
    }

    /**
     * Handles string events on the main thread. A refresh request redraws the dish rows,
     * SUBMIT_ORDER opens order submission with the active day's goods and counts, and
     * cart_update_goods redraws the rows and closes the cart popup if it has become empty.
     */
    public void onEventMainThread(String from) {
        if ("CanteenDetailsActivity".equals(from)) {
            goodsAdapter.notifyDataSetChanged();
        } else if (from.equals("SUBMIT_ORDER")) {
            Intent intent = new Intent(this, SubmitOrderActivity.class);
            Bundle bundle = new Bundle();
            // Same bundle as the tv_chosen branch of onClick: the checked day picks which goods
            // and count pair is sent.
            if (rbtnToday.isChecked()) {
                bundle.putSerializable("goodsList", selectGoodses);
                bundle.putStringArrayList("numList", selectNums);
            } else {
                bundle.putSerializable("goodsList", selectGoodsesTomorrow);
                bundle.putStringArrayList("numList", selectNumsTomorrow);
            }
            bundle.putSerializable("kitchenDetail", kitchenDetail);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if ("cart_update_goods".equals(from)) {
            goodsAdapter.notifyDataSetChanged();
            updateUI();
        }
    }

    @Override
    protected void init() {
        // The header views are created first because the detail reply fills them; without a cookId
        // extra nothing is requested and the page stays unfilled.
        initHeaderView();
        if (getIntent().getStringExtra("cookId") != null) {
            cookId = getIntent().getStringExtra("cookId");
            loadDetailData();
        }
    }

    /**
     * 加载头布局
     */
    private void initHeaderView() {
        // Inflated without a parent; it becomes the list's first row only when initListView adds
        // it as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_canteen_details, null);
        vpAuto = (AutoViewPager) headerView.findViewById(R.id.vp_auto);
        tvCanteenName = (TextView) headerView.findViewById(R.id.tv_canteen_name);
        rbarComment = (RatingBar) headerView.findViewById(R.id.rbar_comment);
        tvTastedNum = (TextView) headerView.findViewById(R.id.tv_tasted_num);
        tvNewUser = (TextView) headerView.findViewById(R.id.tv_new_user);
        tvLocation = (TextView) headerView.findViewById(R.id.tv_location);
        tvLocation_ = (TextView) headerView.findViewById(R.id.tv_location_);
        ivHead = (SimpleDraweeView) headerView.findViewById(R.id.iv_head);
        tvMaster = (TextView) headerView.findViewById(R.id.tv_master);
        tvMaterial = (TextView) headerView.findViewById(R.id.tv_material);
        tvReadme = (TextView) headerView.findViewById(R.id.tv_readme);
        tvComment = (TextView) headerView.findViewById(R.id.tv_comment);
        llytComment = (LinearLayout) headerView.findViewById(R.id.llyt_comment);
        tvExtract = (TextView) headerView.findViewById(R.id.tv_extract);
        tvDelivery = (TextView) headerView.findViewById(R.id.tv_delivery);
        tvEat = (TextView) headerView.findViewById(R.id.tv_eat);
        ivBack = (ImageView) headerView.findViewById(R.id.iv_back);
        ivShare = (ImageView) headerView.findViewById(R.id.iv_share);
        tvCall = (TextView) headerView.findViewById(R.id.tv_call);
        llytCall = (LinearLayout) headerView.findViewById(R.id.llyt_call);
        rgEatTime = (RadioGroup) headerView.findViewById(R.id.rg_eat_time);
        rbtnToday = (RadioButton) headerView.findViewById(R.id.rbtn_today);
        rbtnTomorrow = (RadioButton) headerView.findViewById(R.id.rbtn_tomorrow);

        // These header views reach this activity's onClick through View.OnClickListener, alongside
        // the ids bound by the annotation; the radio group reports day changes to
        // onCheckedChanged.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llytCall.setOnClickListener(this);
        llytComment.setOnClickListener(this);
        rgEatTime.setOnCheckedChangeListener(this);
    }

    /***
     * 加载食物列表
     */
    private void initListView() {
        // The header goes in before the adapter is set, and the adapter starts on today's counts
        // and an empty dish list that later replies fill.
        lvGoods.addHeaderView(headerView);
        mDatas = new ArrayList<>();
        goodsAdapter = new GoodsAdapter(this, kitchenDetail);
        goodsAdapter.setNumList(selectNums);
        goodsAdapter.setData(mDatas);
        lvGoods.setAdapter(goodsAdapter);
        // Pull-to-refresh is off and only load-more is active; both callbacks pass type 0, so
        // every page loaded here also extends the selection lists.
        lvGoods.setPullRefreshEnable(false);
        lvGoods.setPullLoadEnable(true);
        lvGoods.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                loadData(false, 0);
            }

            @Override
            public void onLoadMore() {
                loadData(true, 0);
            }
        });
    }

    /**
     * Requests one page of dishes. A fresh load clears the shown dishes first and asks for page 1;
     * a load-more asks for the page after the last one that returned results. type passes through
     * to notifyAdapter: 0 also extends the selection lists, 1 (a day switch) only reloads the
     * display.
     */
    private void loadData(final boolean isLoadMore, final int type) {
        mIsLoadMore = isLoadMore;
        if (!isLoadMore) {
            mDatas.clear();
            goodsAdapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "39");
        params.put("cookId", cookId);
        params.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));
        HttpService.get(mActivity, isFirst).post2Result(params, new HttpRespListener<GoodsResult>() {

            @Override
            public void onSuccess(int statuCode, GoodsResult result) {
                isFirst = false;
                // stopLoad runs on both outcomes, guarded because the list may already be
                // released.
                if (lvGoods != null)
                    lvGoods.stopLoad();
                // Only status 1 is treated as a result; any other status leaves the list as it is
                // after the earlier clear.
                if (statuCode == 1) {
                    notifyAdapter(result.getMenus(), type);
                }
            }

            public void onFail(int errorCode, Exception e, String content) {
                isFirst = false;
                if (lvGoods != null)
                    lvGoods.stopLoad();
                super.onFail(errorCode, e, content);
            }
        }, GoodsResult.class);
    }


    /**
     * Appends a page of dishes. A null or empty page only shows a message and leaves page and the
     * selection lists untouched. For type 0 each dish is appended to both days' goods lists with a
     * count of "0", so a first page of 5 dishes leaves four selection lists of length 5 that match
     * mDatas.
     */
    private void notifyAdapter(List<Goods> result, int type) {
        if (result == null || result.size() == 0) {
            toastMsg(mIsLoadMore ? "没有更多了" : "数据为空");
        } else {
            // page becomes 1 after a fresh load or goes up by one after a load-more, e.g. 1
            // becomes 2.
            page = mIsLoadMore ? ++page : 1;
            mDatas.addAll(result);
            if (type != 1) {
                selectGoodses.addAll(result);
                for (int i = 0; i < result.size(); i++) {
                    selectNums.add("0");
                }
                selectGoodsesTomorrow.addAll(result);
                for (int i = 0; i < result.size(); i++) {
                    selectNumsTomorrow.add("0");
                }
            }
            // The adapter is pointed at the checked day's counts each time a non-empty page lands,
            // which is how a day switch reaches the rows.
            if (rbtnToday.isChecked())
                goodsAdapter.setNumList(selectNums);
            else
                goodsAdapter.setNumList(selectNumsTomorrow);
            goodsAdapter.setData(mDatas);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    //加载美食详情头
    private void loadDetailData() {
        // Each request in this class is told apart by its OPT value; this one also sends the user
        // sign and the current coordinates along with cookId.
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "37");
        params.put("userSign", AppUserService.get().getUserSign(this));
        params.put("cookId", cookId);
        params.put("longitude", String.valueOf(App.getCurrentLocation().getLongitude()));
        params.put("latitude", String.valueOf(App.getCurrentLocation().getLatitude()));
        HttpService.get(mActivity, true).post2Result(params, new HttpRespListener<KitchenDetailRuselt>() {

            @Override
            public void onSuccess(int statuCode, KitchenDetailRuselt result) {

                // Order matters. isCollect must be set before initView reads it. initListView
                // needs kitchenDetail for the adapter. loadData needs the mDatas list that
                // initListView creates. A page closed before the reply (lvGoods nulled) sets up nothing.
                if (statuCode == 1 && lvGoods != null) {
                    kitchenDetail = result.getKitchenDetail();
                    isCollect = result.getIsCollection();
                    collectionId = result.getCollectionId();
                    hasUsedNewRedBag = result.getHasUsedNewRedBag();
                    initView();
                    initListView();
                    loadData(false, 0);
                }
            }

            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        }, KitchenDetailRuselt.class);
    }

    //收藏
    private void addCollect() {
        // On status 1 the heart is switched first, and then collectionId is read from the JSON
        // reply; a parse failure only prints the stack trace and leaves the previous collectionId
        // in place.
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "41");
        params.put("userSign", AppUserService.get().getUserSign(this));
        params.put("cookId", cookId);
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    collect();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        collectionId = jsonObject.getString("collectionId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toastMsg("服务器异常，请稍后重试");
                }
            }

            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        });
    }

    /**
     * 取消收藏
     */
    private void delCollection() {
        // Removes the favorite by collectionId alone, without the user sign; a status other than 1
        // keeps the filled heart and shows a server-error message.
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "43");
        params.put("collectionId", collectionId);
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    delCollect();
                } else {
                    toastMsg("服务器异常，请稍后重试");
                }

            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                super.onFail(errorCode, e, content);
            }
        });
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first or the icon would not show; it goes in the top slot, above the text.
     */
    public void collect() {
        isCollect = true;
        toastMsg("成功收藏");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_hear_click);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollect.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Mirror of collect: clears the flag and puts the outline heart back in the top slot.
     */
    public void delCollect() {
        isCollect = false;
        toastMsg("取消收藏");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_hear);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollect.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Fills the header from kitchenDetail and ends with selToday, so it must run after the detail
     * reply is stored. With no photos the kitchen is shown as under decoration and the pager gets
     * an empty list.
     */
    private void initView() {
        List<String> imgUrls = new ArrayList<>();
        if(kitchenDetail.getKitchenPhotos().size()==0){
            setKitchenDecorating();
        }else {
            for (KitchenPhotos kitchenPhotos : kitchenDetail.getKitchenPhotos()) {
                imgUrls.add(com.rennetra.library.config.Urls.BASE_IMG_URL + kitchenPhotos.getPhoto_url());
            }
        }
        AutoRelativeLayout.LayoutParams lps = (AutoRelativeLayout.LayoutParams) vpAuto.getLayoutParams();
        int mWidth = ScreenUtils.getScreenWidth(App.getInstance());
        // The pager spans the screen width at a 3:2 ratio; a width of 1080 px gives 2*1080/3 = 720
        // px of height.
        lps.width = mWidth;
        lps.height = 2*mWidth / 3;
        vpAuto.setLayoutParams(lps);
        vpAuto.initData(imgUrls, -1, false);

        tvCanteenName.setText(kitchenDetail.getKitchen_name());
        rbarComment.setRating(kitchenDetail.getGrade());
        tvTastedNum.setText(String.format(getString(R.string.shop_details_tasted), kitchenDetail.getTaste_num()));
        tvLocation.setText(kitchenDetail.getDetail_address());
        // getPersistent picks between the inside-range and outside-range delivery labels.
        if (kitchenDetail.getPersistent()) {
            tvLocation_.setText("(派送范围内)");
        } else {
            tvLocation_.setText("(派送范围外)");
        }
        setEatType(kitchenDetail.getEat_type());
        ivHead.setImageURI(Uri.parse(com.rennetra.library.config.Urls.BASE_IMG_URL + kitchenDetail.getUser_photo()));
        tvMaster.setText(kitchenDetail.getNick_name() + "  " + kitchenDetail.getHometown());
        tvMaterial.setText(kitchenDetail.getKitchen_story());
        tvReadme.setText("    " + kitchenDetail.getKitchen_story());
        tvComment.setText(String.format(getString(R.string.shop_details_comment_num), kitchenDetail.getCommentNum()));
        // Only the favorite state needs the filled heart here; otherwise the layout's own icon
        // stays.
        if (isCollect) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_hear_click);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        }

        // New-user status comes from the launching intent, not from the detail reply, and its
        // label is removed from the layout when false.
        isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        if (!isNewUser)
            tvNewUser.setVisibility(View.GONE);

        selToday();
    }

    /**
     * eatType is a comma-separated list of 1-based codes for delivery, pickup and dine-in. Every
     * label is first reset to its closed icon; then each listed code switches its label to the
     * open icon and text. For "1,3" the indexes are 0 and 2, so delivery and dine-in open while
     * pickup stays closed. An empty string leaves all three closed; a code outside 1 to 3, or one
     * that is not a number, throws.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setEatType(String eatType) {
        Drawable[] idOpens = {getResources().getDrawable(R.mipmap.icon_delivery_open), getResources().getDrawable(R.mipmap.icon_extract_open), getResources().getDrawable(R.mipmap.icon_eat_open)};
        Drawable[] idCloses = {getResources().getDrawable(R.mipmap.icon_delivery), getResources().getDrawable(R.mipmap.icon_extract), getResources().getDrawable(R.mipmap.icon_eat)};
        TextView[] tvs = {tvDelivery, tvExtract, tvEat};
        String[] types = {"可外送", "可自取", "可堂食"};
        String[] eatTypes = eatType.split(",");
        for (int i = 0; i < tvs.length; i++) {
            Drawable img0 = idCloses[i];
            img0.setBounds(0, 0, img0.getMinimumWidth(), img0.getMinimumHeight());
            tvs[i].setCompoundDrawables(img0, null, null, null);
        }
        if (!"".equals(eatType)) {
            for (int i = 0; i < eatTypes.length; i++) {
                int typeNum = Integer.parseInt(eatTypes[i]) - 1;
                Drawable img0 = idOpens[typeNum];
                img0.setBounds(0, 0, img0.getMinimumWidth(), img0.getMinimumHeight());
                tvs[typeNum].setCompoundDrawables(img0, null, null, null);
                tvs[typeNum].setText(types[typeNum]);
            }
        }
    }

    /**
     * Shared click handler: the four annotated ids arrive through the binder, and the header ids
     * through the listeners set in initHeaderView.
     */
    @OnClick({R.id.tv_canteen_state, R.id.tv_collect, R.id.tv_chosen, R.id.llyt_shopping_cart})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_canteen_state:
                // For statuses 1 to 4, a tap hides the label today only while the opening hour is
                // still ahead, e.g. open_time "17" at 10:00, and tomorrow only if the kitchen
                // opens tomorrow. Status 5 hides it only for an open tomorrow; other statuses
                // leave it showing.
                switch (kitchenDetail.getStatus()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (rbtnToday.isChecked()) {
                            // open_time is parsed as a whole hour and compared with the device
                            // clock's 0-23 hour.
                            if(Integer.parseInt(kitchenDetail.getOpen_time())>Calendar.getInstance().getTime().getHours())
                            tvCanteenState.setVisibility(View.GONE);
                        }else if (rbtnTomorrow.isChecked() && kitchenDetail.getIs_open_tomorrow()) {
                            tvCanteenState.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        if (rbtnTomorrow.isChecked() && kitchenDetail.getIs_open_tomorrow()) {
                            tvCanteenState.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            case R.id.tv_collect:
                // Favoriting needs a login; after that, the current isCollect decides whether to
                // add or remove.
                if (!AppUserService.get().isLogin())
                    ToastUtils.show(mActivity, "收藏前请登录");
                else if (!isCollect)
                    addCollect();
                else
                    delCollection();
                break;
            case R.id.llyt_comment:
                Intent intent = new Intent(this, CanteenCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("kitchenDetail", kitchenDetail);
                intent.putExtras(bundle);
                launchActivity(intent);
                break;
            case R.id.llyt_call:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent_ = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + kitchenDetail.getContact_mobile()));
                startActivity(intent_);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                shareKitchen();
                break;
            case R.id.llyt_shopping_cart:
                // The cart opens only when the checked day has a count other than "0".
                if (!hasGoods())
                    toastMsg("你还没选择菜品");
                else
                    showShoppingCart();
                break;
            case R.id.tv_chosen:
                // Checks run in this order: today needs status 4 or 5, tomorrow needs an open
                // tomorrow, then at least one dish, then a login. Without a login, LoginActivity
                // gets the SUBMIT_ORDER tag that onEventMainThread handles.
                if (rbtnToday.isChecked() && kitchenDetail.getStatus() != 4 && kitchenDetail.getStatus() != 5) {
                    toastMsg("非营业状态，不接收订单");
                } else if (rbtnTomorrow.isChecked() && !kitchenDetail.getIs_open_tomorrow()) {
                    toastMsg("非营业状态，不接收订单");
                } else if (!hasGoods()) {
                    toastMsg("请选择不少于一份食物");
                } else if (!AppUserService.get().isLogin()) {
                    Intent intent2 = new Intent(mActivity, LoginActivity.class);
                    intent2.putExtra("intentFrom", "SUBMIT_ORDER");
                    launchActivity(intent2);
                } else {
                    Intent intent2 = new Intent(this, SubmitOrderActivity.class);
                    Bundle bundle2 = new Bundle();
                    if (rbtnToday.isChecked()) {
                        bundle2.putSerializable("goodsList", selectGoodses);
                        bundle2.putStringArrayList("numList", selectNums);
                    } else {
                        bundle2.putSerializable("goodsList", selectGoodsesTomorrow);
                        bundle2.putStringArrayList("numList", selectNumsTomorrow);
                    }
                    bundle2.putSerializable("kitchenDetail", kitchenDetail);
                    intent2.putExtras(bundle2);
                    launchActivity(intent2);
                }
                break;
        }
    }

    /**
     * 分享食堂
     */
    private void shareKitchen() {
        // The first kitchen photo becomes the share image; with no photos an empty image URL is
        // passed.
        String url = "";
        if (kitchenDetail.getKitchenPhotos().size() > 0) {
            url = com.rennetra.library.config.Urls.BASE_IMG_URL + kitchenDetail.getKitchenPhotos().get(0).getPhoto_url();
        }
        String title = "隔邻饭香";
        String content = "饭香扑鼻来，原来家就在身边";
        String targetUrl = "http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=YOUR_MID&idx=1&sn=YOUR_SN#rd";
        UMShareUtils.showShare(mActivity, url, title, content, targetUrl);
    }

    /**
     * 是否至少点一份食物
     */
    private boolean hasGoods() {
        // Returns true as soon as the checked day has a count other than "0"; the other day's
        // counts are not consulted. Only when nothing is selected does it go on to join both days'
        // counts and log them, e.g. today's counts 0 and 0 log today00.
        String todayNums = "";
        String tomorrowNums = "";
        if (rbtnToday.isChecked()) {
            for (String s : selectNums) {
                if (!"0".equals(s)) {
                    return true;
                }
            }
        } else {
            for (String s : selectNumsTomorrow) {
                if (!"0".equals(s)) {
                    return true;
                }
            }
        }
        for (String s : selectNums) {
            todayNums += s;
        }
        for (String s : selectNumsTomorrow) {
            tomorrowNums += s;
        }
        Log.e("http", "today" + todayNums);
        Log.e("http", "tomorrow" + tomorrowNums);
        return false;
    }

    public void setTotalPrice() {
        // Sums price times count over the checked day's pairs, so index i of the goods list must
        // match index i of its count list and every count must parse as an integer. Dishes at 12.5
        // and 8 with counts "2" and "1" give 33.0 before formatting.
        totalPrice = 0;
        if (rbtnToday.isChecked()) {
            for (int i = 0; i < selectGoodses.size(); i++) {
                totalPrice += (selectGoodses.get(i).getPrice() * Integer.parseInt(selectNums.get(i)));
            }
        } else {
            for (int i = 0; i < selectGoodsesTomorrow.size(); i++) {
                totalPrice += (selectGoodsesTomorrow.get(i).getPrice() * Integer.parseInt(selectNumsTomorrow.get(i)));
            }
        }
        tvTotalPrice.setText("￥" + StringUtils.get2decimal(totalPrice));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        hasGoods();
        // Sets the state label for the new day, then reloads page 1 with type 1, so the list is
        // rebuilt and pointed at that day's counts without adding to the selection lists.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rbtn_today:
                selToday();
                loadData(false, 1);
                break;
            case R.id.rbtn_tomorrow:
                selTomorrow();
                loadData(false, 1);
                break;
        }
    }

    /**
     * 筛选“今天”
     */
    public void selToday() {
        // Status 4 with no close_time counts as decoration. Otherwise, with open 10 and close 20,
        // at 21:00 the label says the kitchen is resting, at 08:00 it offers booking unless
        // something is already selected, and at 12:00 it hides. Status 5 rests, 6 and 7 are
        // closed, and any other status leaves the label as it was.
        switch (kitchenDetail.getStatus()) {
            case 4:
                if (TextUtils.isEmpty(kitchenDetail.getClose_time())) {
                    setKitchenDecorating();
                } else if (Integer.parseInt(kitchenDetail.getClose_time()) <= Calendar.getInstance().getTime().getHours()) {
                    tvCanteenState.setVisibility(View.VISIBLE);
                    tvCanteenState.setText("厨房休息");
                }else if(Integer.parseInt(kitchenDetail.getOpen_time())>Calendar.getInstance().getTime().getHours()){
                    if(!hasGoods()) {
                        tvCanteenState.setVisibility(View.VISIBLE);
                        tvCanteenState.setText(kitchenDetail.getOpen_time() + "点开始营业，可接受预定");
                    } else
                        tvCanteenState.setVisibility(View.GONE);
                }else {
                    tvCanteenState.setVisibility(View.GONE);
                }
                break;
            case 5:
                tvCanteenState.setVisibility(View.VISIBLE);
                tvCanteenState.setText("厨房休息");
                break;
            case 6:
            case 7:
                tvCanteenState.setVisibility(View.VISIBLE);
                tvCanteenState.setText("厨房关店");
                break;
        }
    }

    /**
     * 厨房装修中
     */
    private void setKitchenDecorating() {
        LinearLayout llytShopCart = (LinearLayout) findViewById(R.id.ll_shop_cart);
        // INVISIBLE hides the cart bar but keeps its space, and the label is made unclickable so
        // it no longer reacts to taps.
        llytShopCart.setVisibility(View.INVISIBLE);
        tvCanteenState.setVisibility(View.VISIBLE);
        tvCanteenState.setText("厨房装修中");
        tvCanteenState.setClickable(false);
    }

    /**
     * 筛选“明天”
     */
    public void selTomorrow() {
        // The label shows resting when the kitchen is closed tomorrow; otherwise it shows the
        // booking message with open_time only while nothing is selected for the checked day.
        if (!kitchenDetail.getIs_open_tomorrow()) {
            tvCanteenState.setText("明日休息");
            tvCanteenState.setVisibility(View.VISIBLE);
        } else {
            if (hasGoods()) {
                tvCanteenState.setVisibility(View.GONE);
            } else {
                tvCanteenState.setText("明日" + kitchenDetail.getOpen_time() + "点开始营业，可接受预定");
                tvCanteenState.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 弹出购物车
     */
    private void showShoppingCart() {
        // Builds a new popup on every call, over the checked day's goods and counts.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_shopping_cart, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside or the back key close the popup.
        popupWindow.setOutsideTouchable(true);
        CartAdapter cartAdapter;
        if (rbtnToday.isChecked()) {
            cartAdapter = new CartAdapter(mActivity, selectNums);
            cartAdapter.setData(selectGoodses);
        } else {
            cartAdapter = new CartAdapter(mActivity, selectNumsTomorrow);
            cartAdapter.setData(selectGoodsesTomorrow);
        }
        TextView tvDelCart = (TextView) view.findViewById(R.id.tv_del_cart);
        ListView lvCart = (ListView) view.findViewById(R.id.lv_cart);
        lvCart.setAdapter(cartAdapter);
        // viewBgCart is shown behind the popup and hidden again by the dismiss listener, whichever
        // way the popup closes.
        viewBgCart.setVisibility(View.VISIBLE);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored to the bottom of the window and raised by the cart bar's height, so it sits
        // just above the bar.
        popupWindow.showAtLocation(llytShoppingCart, Gravity.BOTTOM, 0, llytShoppingCart.getHeight());
        tvDelCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets the counts to "0" in place instead of removing entries, so the
                // goods and count lists stay the same length and aligned; dismissing then hides
                // the backdrop through the listener.
                if (rbtnToday.isChecked()) {
                    for (int i = 0; i < selectNums.size(); i++) {
                        selectNums.set(i, "0");
                    }
                } else {
                    for (int i = 0; i < selectNumsTomorrow.size(); i++) {
                        selectNumsTomorrow.set(i, "0");
                    }
                }
                goodsAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBgCart.setVisibility(View.GONE);
            }
        });
    }

    public void updateUI() {
        // Acts only when a popup has been created and the checked day has no selected dish; an
        // open popup is then closed, and otherwise nothing happens.
        if (popupWindow != null && !hasGoods()) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
        }
    }
}
