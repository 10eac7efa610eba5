/*
 * Shows one dish from a canteen: a header with a photo pager, name, price, stock and a quantity
 * stepper, above a paged list of comments loaded from the server. The selection state is not owned
 * here. init takes references to the today or tomorrow goods and count lists held by the
 * CanteenDetailsActivity singleton, so stepper and cart edits write straight into those shared
 * lists, and a string posted on EventBus notifies the other screen. Which day's lists apply is
 * decided each time by reading that screen's today radio button. Collecting, the cart popup,
 * sharing and order submission all branch from onClick.
 */
package com.telbetra.food.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Comment;
import com.telbetra.food.bean.Goods;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.MenuPhotos;
import com.telbetra.food.bean.result.GoodsCommentResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.AppUtils;
import com.telbetra.food.utils.ScreenUtils;
import com.telbetra.food.utils.StringUtils;
import com.telbetra.food.utils.ToastUtils;
import com.telbetra.food.utils.UMShareUtils;
import com.telbetra.food.view.adapter.CartAdapter;
import com.telbetra.food.view.adapter.GoodsCommentAdapter;
import com.telbetra.food.view.widgets.AutoViewPager;
import com.rennetra.library.ui.view.PullToRefreshListView;
import com.zhy.autolayout.AutoRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜品详情
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cleared in both onSuccess and onFail, so only the very first comment request passes true to
     * HttpService.get.
     */
    private boolean isFirst = true;//加载数据执行一次性进度条
    private List<Comment> mDatas;
    /**
     * Last comment page that returned results. A load-more asks for page + 1, and the value only
     * moves forward when that page brings comments.
     */
    private int page = 1;
    /**
     * Records which kind of request is in flight, so notifyAdapter, which runs in the callback,
     * knows whether to advance page or reset it to 1.
     */
    private boolean mIsLoadMore = false;
    private View headerView;
    private ImageView ivBack;
    private ImageButton ibtnSubtract;
    private ImageButton ibtnAdd;
    private TextView tvNum;
    /**
     * setTotalPrice recomputes this from zero on every change instead of adjusting it.
     */
    private float totalPrice = 0f;
    private Goods goodsItem;
    private TextView tvGoodsName;
    private TextView tvGoodsDescribe;
    private TextView tvGoodsPrice;
    private TextView tvGoodsRemaining;
    private TextView tvCommentNum;
    private AutoViewPager vpAuto;

    /**
     * Counts are stored as strings and are index-aligned with the matching goods list. init
     * assigns only the pair for the day checked at that moment; the other pair stays null.
     */
    public ArrayList<String> selectNums;
    public ArrayList<String> selectNumsTomorrow;
    public ArrayList<Goods> selectGoodses;
    public ArrayList<Goods> selectGoodsesTomorrow;
    /**
     * Index of this dish in the selection lists, taken from the launching intent and defaulting to
     * 0.
     */
    public int position;
    private KitchenDetail kitchenDetail;

    /**
     * Assigned only when the cart is opened; updateUI dismisses it once nothing is selected.
     */
    public PopupWindow popupWindow;
    //收藏状态
    private boolean isCollect;
    /**
     * Server id of the collection record, which is needed to delete it. It is seeded from the
     * canteen screen and replaced when addCollect succeeds.
     */
    private String collectionId;

    @Bind(R.id.lv_comment)
    PullToRefreshListView lvComment;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.llyt_shopping_cart)
    LinearLayout llytShoppingCart;
    @Bind(R.id.view_bg_cart)
    View viewBgCart;
    @Bind(R.id.tv_canteen_state)
    TextView tvCanteenState;
    private ImageView ivShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive string events; onDestroy unregisters so a
        // finished activity gets no more deliveries.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Empties the image cache the photo pager filled and drops the pager and list references
        // before requesting a collection.
        AppUtils.clearFrescoCache();
        vpAuto = null;
        lvComment = null;
        System.gc();
    }

    /**
     * SUBMIT_ORDER_GOODS is the same value onClick hands to LoginActivity as intentFrom. On that
     * event this builds the same order bundle as the logged-in tv_chosen path. cart_update_goods
     * re-syncs the count and total after the shared lists were edited elsewhere.
     */
    public void onEventMainThread(String str) {
        if (str.equals("SUBMIT_ORDER_GOODS")) {
            Intent intent = new Intent(this, SubmitOrderActivity.class);
            Bundle bundle = new Bundle();
            if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                bundle.putSerializable("goodsList", selectGoodses);
                bundle.putStringArrayList("numList", selectNums);
            } else {
                bundle.putSerializable("goodsList", selectGoodsesTomorrow);
                bundle.putStringArrayList("numList", selectNumsTomorrow);
            }
            bundle.putSerializable("kitchenDetail", kitchenDetail);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if ("cart_update_goods".equals(str)) {
            updateUI();
        }
    }

    @Override
    protected void init() {
        // Everything below needs goodsItem; without it nothing is initialised.
        if (getIntent().getSerializableExtra("goodsItem") != null) {
            goodsItem = (Goods) getIntent().getSerializableExtra("goodsItem");
            kitchenDetail = (KitchenDetail) getIntent().getSerializableExtra("kitchenDetail");
            position = getIntent().getIntExtra("position", 0);
            // The collection state and the selection lists come from the canteen screen's
            // singleton, so that instance must still be alive when this screen starts.
            isCollect = CanteenDetailsActivity.getInstance().isCollect;
            collectionId = CanteenDetailsActivity.getInstance().collectionId;
            if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                selectGoodses = CanteenDetailsActivity.getInstance().selectGoodses;
                selectNums = CanteenDetailsActivity.getInstance().selectNums;
            } else {
                selectGoodsesTomorrow = CanteenDetailsActivity.getInstance().selectGoodsesTomorrow;
                selectNumsTomorrow = CanteenDetailsActivity.getInstance().selectNumsTomorrow;
            }
            // Order matters. The header creates the views that initView fills, and initListView
            // attaches the header and creates mDatas before loadData clears and fills it.
            initHeaderView();
            //初始化数据
            initView();

            setTotalPrice();

            initListView();
            loadData(false);
        }
    }

    /**
     * 初始化ListView头布局
     */
    private void initHeaderView() {
        // Inflated with a null parent so it can become the comment list's header row. Its views
        // are looked up by hand because ButterKnife only binds the activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_goods_details, null);
        vpAuto = (AutoViewPager) headerView.findViewById(R.id.vp_auto);
        tvGoodsName = (TextView) headerView.findViewById(R.id.tv_goods_name);
        tvGoodsDescribe = (TextView) headerView.findViewById(R.id.tv_goods_describe);
        tvGoodsPrice = (TextView) headerView.findViewById(R.id.tv_goods_price);
        tvGoodsRemaining = (TextView) headerView.findViewById(R.id.tv_goods_remaining);
        tvCommentNum = (TextView) headerView.findViewById(R.id.tv_comment_num);
        tvNum = (TextView) headerView.findViewById(R.id.tv_num);
        ivBack = (ImageView) headerView.findViewById(R.id.iv_back);
        ivShare = (ImageView) headerView.findViewById(R.id.iv_share);
        ibtnSubtract = (ImageButton) headerView.findViewById(R.id.ibtn_subtract);
        ibtnAdd = (ImageButton) headerView.findViewById(R.id.ibtn_add);
        // Shows a zero count until the first comment page arrives.
        tvCommentNum.setText(String.format(getString(R.string.goods_details_comment_num), 0));
        // The stepper starts from this dish's current count in the active day's list, so position
        // must lie inside that list.
        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
            tvNum.setText(selectNums.get(position));
        } else {
            tvNum.setText(selectNumsTomorrow.get(position));
        }
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ibtnSubtract.setOnClickListener(this);
        ibtnAdd.setOnClickListener(this);
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // As the first row, the dish details scroll away together with the comments.
        lvComment.addHeaderView(headerView);
        mDatas = new ArrayList<>();
        goodsCommentAdapter = new GoodsCommentAdapter(this);
        goodsCommentAdapter.setData(mDatas);
        lvComment.setAdapter(goodsCommentAdapter);
        // Pull-down refresh is disabled, so in practice only onLoadMore fires; onRefresh would
        // reload from page 1.
        lvComment.setPullRefreshEnable(false);
        lvComment.setPullLoadEnable(true);
        lvComment.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {

            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        lvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 加载评论
     */
    private void loadData(final boolean isLoadMore) {
        // Stored in a field because notifyAdapter runs in the callback and takes no flag.
        mIsLoadMore = isLoadMore;
        // A fresh load empties the list at once, before any response arrives.
        if (!isLoadMore) {
            mDatas.clear();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "40");
        params.put("menuId", String.valueOf(goodsItem.getId()));
        // Example: with two pages loaded, page is 2, so a load-more asks for 3; a fresh load
        // always asks for page 1.
        params.put("currPage", String.valueOf(isLoadMore == true ? page + 1 : 1));
        HttpService.get(mActivity, isFirst).post2Result(params, new HttpRespListener<GoodsCommentResult>() {
            @Override
            public void onSuccess(int statuCode, GoodsCommentResult result) {
                isFirst = false;
                // Guards against a response arriving after onDestroy has cleared lvComment.
                if (lvComment != null)
                    lvComment.stopLoad();
                // Only status 1 updates the list; any other code just ends the list's loading
                // state.
                if (statuCode == 1) {
                    notifyAdapter(result.getCommentList());
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                isFirst = false;
                if (lvComment != null)
                    lvComment.stopLoad();
                super.onFail(errorCode, e, content);
            }
        }, GoodsCommentResult.class);
    }

    /**
     * 更新评论列表
     */
    private void notifyAdapter(List<Comment> comments) {
        // A null or empty result leaves page unchanged, so the next load-more asks for the same
        // page again.
        if (comments == null || comments.size() == 0) {
            if (isFirst) {
                tvCommentNum.setText(String.format(getString(R.string.goods_details_comment_num), 0));
            }
            if (mIsLoadMore) {
            }
        } else {
            // Example: a load-more that brings comments moves page from 2 to 3, while a fresh load
            // resets it to 1.
            page = mIsLoadMore == true ? page + 1 : 1;
            mDatas.addAll(comments);
            // The count shown is the number of comments loaded so far, not a server total.
            tvCommentNum.setText(String.format(getString(R.string.goods_details_comment_num), mDatas.size()));
            goodsCommentAdapter.setData(mDatas);
            goodsCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        List<String> imgUrls = new ArrayList<>();
        // Photo paths are relative, so the library's base image URL is prepended to each.
        for (MenuPhotos menusPhotos : goodsItem.getMenuPhotos()) {
            imgUrls.add(com.rennetra.library.config.Urls.BASE_IMG_URL + menusPhotos.getPhoto_url());
        }
        AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) vpAuto.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(App.getInstance());
        params.width = screenWidth;
        // The pager fills the screen width at a 3:2 ratio. For example, 1080 px wide gives 720 px
        // high, and integer division drops any remainder.
        params.height = screenWidth * 2 / 3;
        vpAuto.setLayoutParams(params);
        vpAuto.initData(imgUrls, -1, false);
        tvGoodsName.setText(goodsItem.getMenu_name());
        tvGoodsDescribe.setText(goodsItem.getDescription());
        tvGoodsPrice.setText("￥" + StringUtils.get2decimal(goodsItem.getPrice()));
        // The format takes supply first, then total sales.
        tvGoodsRemaining.setText(String.format(getString(R.string.goods_details_remaining), goodsItem.getSupply(), goodsItem.getTotal_sale()));
        // Only the collected icon is set here; otherwise the layout's default drawable stays.
        if (isCollect) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_hear_click);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        }
        // Sets the kitchen-state banner for whichever day is active.
        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
            selToday();
        } else {
            selTomorrow();
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // Sends the user sign with the kitchen's id as cookId. On success, both this screen and
        // the canteen screen switch to the collected state.
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "41");
        params.put("userSign", AppUserService.get().getUserSign(this));
        params.put("cookId", String.valueOf(kitchenDetail.getId()));
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    isCollect = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_hear_click);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvCollect.setCompoundDrawables(null, drawable, null, null);
                    // Keeps the canteen screen in step, since init read isCollect and collectionId
                    // from it.
                    CanteenDetailsActivity.getInstance().collect();
                    try {
                        // The response body carries the new collectionId, which delCollection
                        // later needs. A parse failure keeps the old id and only prints the trace.
                        JSONObject jsonObject = new JSONObject(result);
                        collectionId = jsonObject.getString("collectionId");
                        CanteenDetailsActivity.getInstance().collectionId = collectionId;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * 删除收藏
     */
    private void delCollection() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "43");
        // Uses the id from the last successful add, or the one read from the canteen screen.
        params.put("collectionId", collectionId);
        HttpService.get(mActivity, true).postString(params, new HttpRespListener<String>() {
            @Override
            public void onSuccess(int statuCode, String result) {
                if (statuCode == 1) {
                    // The UI and canteen state are reset only after the server confirms the
                    // deletion.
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
     * 取消收藏
     */
    private void delCollect() {
        // Mirrors the success branch of addCollect, but leaves collectionId as it is.
        isCollect = false;
        toastMsg("取消收藏");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_hear);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollect.setCompoundDrawables(null, drawable, null, null);
        CanteenDetailsActivity.getInstance().delCollect();
    }

    @OnClick({R.id.tv_collect, R.id.llyt_shopping_cart, R.id.tv_canteen_state, R.id.tv_chosen})
    @Override
    public void onClick(View v) {
        // Parsed on every click, so tvNum must always hold a plain integer. The stepper cases work
        // from this value.
        int num = Integer.parseInt(tvNum.getText().toString());
        switch (v.getId()) {
            // Tapping the banner hides it when the kitchen can take an order for the chosen day.
            // For status 1 to 4, it hides today only while the opening hour is still ahead, and
            // tomorrow when the kitchen opens tomorrow. For status 5, it hides only on the
            // tomorrow tab.
            case R.id.tv_canteen_state:
                switch (kitchenDetail.getStatus()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                            // open_time is parsed as a whole hour and compared with the current
                            // hour. For example, "11" at 09:30 gives 11 > 9, so the banner hides.
                            if (Integer.parseInt(kitchenDetail.getOpen_time()) > Calendar.getInstance().getTime().getHours()) {
                                tvCanteenState.setVisibility(View.GONE);
                            }
                        } else {
                            if (kitchenDetail.getIs_open_tomorrow()) {
                                tvCanteenState.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 5:
                        if (CanteenDetailsActivity.getInstance().rbtnTomorrow.isChecked() && kitchenDetail.getIs_open_tomorrow()) {
                            tvCanteenState.setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            case R.id.tv_collect:
                // Collecting needs a login; the collected flag then picks add or delete.
                if (!AppUserService.get().isLogin()) {
                    ToastUtils.show(mActivity, "收藏前请登录");
                } else {
                    if (!isCollect) {
                        addCollect();
                    } else {
                        delCollection();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                shareGoods();
                break;
            case R.id.ibtn_subtract:
                // The count never drops below 0. Each change writes the shared list, recomputes
                // the total and posts the "CanteenDetailsActivity" string event.
                if (num > 0) {
                    tvNum.setText(String.valueOf(num - 1));
                    if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                        selectNums.set(position, String.valueOf(num - 1));
                    } else {
                        selectNumsTomorrow.set(position, String.valueOf(num - 1));
                    }
                    setTotalPrice();
                    EventBus.getDefault().post("CanteenDetailsActivity");
                }
                // The banner is re-evaluated even when the count did not change, because its text
                // depends on hasGoods.
                if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                    selToday();
                } else {
                    selTomorrow();
                }
                break;

            case R.id.ibtn_add:
                // Caps each dish at 30, so at 30 a tap leaves the count unchanged.
                if (num < 30) {
                    tvNum.setText(String.valueOf(num + 1));
                    if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                        selectNums.set(position, String.valueOf(num + 1));
                    } else {
                        selectNumsTomorrow.set(position, String.valueOf(num + 1));
                    }
                    setTotalPrice();
                    EventBus.getDefault().post("CanteenDetailsActivity");
                }
                if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                    selToday();
                } else {
                    selTomorrow();
                }
                break;
            case R.id.llyt_shopping_cart:
                if (!hasGoods()) {
                    toastMsg("你还没选择菜品");
                } else {
                    showShoppingCart();
                }
                break;
            case R.id.tv_chosen:
                // Checks run in this order: today requires status 4 or 5, tomorrow requires the
                // open-tomorrow flag, then at least one nonzero count, then a login.
                if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked() && kitchenDetail.getStatus() != 4 && kitchenDetail.getStatus() != 5) {
                    toastMsg("非营业状态，不接收订单");
                } else if (CanteenDetailsActivity.getInstance().rbtnTomorrow.isChecked() && !kitchenDetail.getIs_open_tomorrow()) {
                    toastMsg("非营业状态，不接收订单");
                } else if (!hasGoods()) {
                    toastMsg("请选择不少于一份食物");
                } else {
                    // Without a login, LoginActivity receives SUBMIT_ORDER_GOODS as intentFrom,
                    // the string onEventMainThread turns into this same submission.
                    if (!AppUserService.get().isLogin()) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("intentFrom", "SUBMIT_ORDER_GOODS");
                        launchActivity(intent);
                    } else {
                        Intent intent = new Intent(this, SubmitOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // Only the active day's lists are sent, at full length and including zero
                        // counts.
                        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                            bundle.putSerializable("goodsList", selectGoodses);
                            bundle.putStringArrayList("numList", selectNums);
                        } else {
                            bundle.putSerializable("goodsList", selectGoodsesTomorrow);
                            bundle.putStringArrayList("numList", selectNumsTomorrow);
                        }
                        bundle.putSerializable("kitchenDetail", kitchenDetail);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }
                break;
        }
    }

    private void shareGoods() {
        // Falls back to an empty image URL when the dish has no photos, so sharing still goes
        // ahead.
        String imgUrl = "";
        if(goodsItem.getMenuPhotos().size()>0){
            imgUrl = com.rennetra.library.config.Urls.BASE_IMG_URL + goodsItem.getMenuPhotos().get(0).getPhoto_url();
        }
        String title = goodsItem.getMenu_name();
        String text = goodsItem.getDescription();
        String titleUrl = "https://share.example/goods";
        UMShareUtils.showShare(mActivity,imgUrl,title,text,titleUrl);
    }

    /**
     * 是否已经选择商品
     */
    private boolean hasGoods() {
        // Returns true as soon as any count in the active day's list differs from "0"; an empty
        // list gives false.
        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
            for (String num : selectNums) {
                if (!"0".equals(num)) {
                    Log.e("Http", num);
                    return true;
                }
            }
        } else {
            for (String num : selectNumsTomorrow) {
                if (!"0".equals(num)) {
                    Log.e("Http", num);
                    return true;
                }
            }
        }
        return false;
    }

    public void setTotalPrice() {
        // Sums price times count over the active day's aligned lists. For example, prices 12.5 and
        // 8 with counts "2" and "0" give ￥25.00. Each count must parse as an integer, and the
        // count list must be at least as long as the goods list.
        totalPrice = 0f;
        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
            for (int i = 0; i < selectGoodses.size(); i++) {
                totalPrice += selectGoodses.get(i).getPrice() * Integer.parseInt(selectNums.get(i));
            }
        } else {
            for (int i = 0; i < selectGoodsesTomorrow.size(); i++) {
                totalPrice += selectGoodsesTomorrow.get(i).getPrice() * Integer.parseInt(selectNumsTomorrow.get(i));
            }
        }
        tvTotalPrice.setText("￥" + StringUtils.get2decimal(totalPrice));
    }

    //营业选中今天
    private void selToday() {
        // For status 4, with open 11 and close 21: at 21:00 or later the rest text shows. At 9:00
        // with nothing chosen, the advance-order text with the opening hour shows, and with
        // something chosen the banner hides. Between the two hours the banner hides. Status 5
        // shows rest, 6 and 7 show closed, and any other value leaves the banner as it was.
        switch (kitchenDetail.getStatus()) {
            case 4:
                if (Integer.parseInt(kitchenDetail.getClose_time()) <= Calendar.getInstance().getTime().getHours()) {
                    tvCanteenState.setVisibility(View.VISIBLE);
                    tvCanteenState.setText("厨房休息");
                } else {
                    if (Integer.parseInt(kitchenDetail.getOpen_time()) > Calendar.getInstance().getTime().getHours()) {
                        if (hasGoods()) {
                            tvCanteenState.setVisibility(View.GONE);
                        } else {
                            tvCanteenState.setVisibility(View.VISIBLE);
                            tvCanteenState.setText(kitchenDetail.getOpen_time() + "点开始营业，可接受预定");
                        }
                    } else {
                        tvCanteenState.setVisibility(View.GONE);
                    }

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

    //营业选中明天
    private void selTomorrow() {
        // Tomorrow depends only on the open-tomorrow flag and the selection. If closed, the rest
        // notice shows; if open with a selection, the banner hides; if open without one, the
        // opening hour shows.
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

    public void updateUI() {
        // Re-syncs the stepper and total from the shared lists after another screen or the cart
        // popup changed them.
        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
            tvNum.setText(selectNums.get(position));
        } else {
            tvNum.setText(selectNumsTomorrow.get(position));
        }
        setTotalPrice();
        // Closes the cart popup once nothing is selected any more.
        if (!hasGoods()) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Created in initListView; notifyAdapter pushes the growing mDatas into it.
     */
    GoodsCommentAdapter goodsCommentAdapter;

    private void showShoppingCart() {
        // Builds a new popup on every call, listing the active day's goods and passing the shared
        // count list to the adapter.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_shopping_cart, null);
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, together with the transparent background set below,
        // lets a tap outside close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        CartAdapter cartAdapter;
        if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
            cartAdapter = new CartAdapter(mActivity, selectNums);
            cartAdapter.setData(selectGoodses);
        } else {
            cartAdapter = new CartAdapter(mActivity, selectNumsTomorrow);
            cartAdapter.setData(selectGoodsesTomorrow);
        }
        TextView tvDelCart = (TextView) view.findViewById(R.id.tv_del_cart);
        ListView lvCart = (ListView) view.findViewById(R.id.lv_cart);
        lvCart.setAdapter(cartAdapter);
        // Dim layer shown behind the popup; the dismiss listener hides it again however the popup
        // closes.
        viewBgCart.setVisibility(View.VISIBLE);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored to the bottom edge and raised by the cart bar's height, so it sits above the
        // bar.
        popupWindow.showAtLocation(llytShoppingCart, Gravity.BOTTOM, 0, llytShoppingCart.getHeight());
        tvDelCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets every count for the active day to "0" but keeps the list length,
                // so indexes stay aligned with the goods list.
                if (CanteenDetailsActivity.getInstance().rbtnToday.isChecked()) {
                    for (int i = 0; i < selectNums.size(); i++) {
                        selectNums.set(i, "0");
                    }
                } else {
                    for (int i = 0; i < selectNumsTomorrow.size(); i++) {
                        selectNumsTomorrow.set(i, "0");
                    }
                }
                tvNum.setText("0");
                setTotalPrice();
                updateUI();
                // Posts the same event as the stepper, so listeners see the cleared counts.
                EventBus.getDefault().post("CanteenDetailsActivity");
                // Dismissing fires the listener below, which hides the dim layer.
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
}
