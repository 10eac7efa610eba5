/*
 * Shows the user's orders in three tabs, each a pull-to-refresh list page inside a ViewPager, with
 * tab index 0 to 2 sent to the server as type 1 to 3. Per-tab state lives in parallel three-slot
 * arrays indexed by tab: adapter, list view, order list, last loaded page, load-more flag,
 * first-request flag and load counter. Pulling a list, selecting a page and returning after login
 * call loadData, whose HTTP reply goes through notifyAdapter into that tab's list. The root view
 * is inflated once and cached, so each onCreateView call detaches it, rebinds the views and
 * registers with EventBus, and onDestroyView undoes the last two.
 */
package com.telbetra.food.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseFragment;
import com.telbetra.food.bean.Order;
import com.telbetra.food.bean.result.OrderResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.utils.MsgUtils;
import com.telbetra.food.view.activity.OrderContentActivity;
import com.telbetra.food.view.adapter.OrderAdapter;
import com.rennetra.library.ui.view.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    public static final String UPDATE_UI = "UPDATE_UI";
    @Bind(R.id.tv_process)
    TextView tvProcess;
    @Bind(R.id.tv_wait_comment)
    TextView tvWaitComment;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.iv_process)
    ImageView ivProcess;
    @Bind(R.id.iv_wait_comment)
    ImageView ivWaitComment;
    @Bind(R.id.iv_finish)
    ImageView ivFinish;
    @Bind(R.id.pager_order)
    ViewPager pagerOrder;

    private View view;
    /**
     * Each slot of these arrays belongs to one tab, 0 to 2, the same index as the pager position
     * and the type given to loadData.
     */
    private OrderAdapter[] orderAdapters = new OrderAdapter[3];
    private PullToRefreshListView[] lvOrders = new PullToRefreshListView[3];
    private List<View> viewList = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    private List<List<Order>> mDatas = new ArrayList<>();//定义数据集合
    /**
     * Last page number loaded with results, per tab; a load-more asks for the next one, so 1 gives
     * currPage 2.
     */
    private int[] pages = {1, 1, 1};
    /**
     * True when the tab's latest loadData was a load-more; notifyAdapter uses it to choose between
     * resetting and advancing pages, and onPageSelected uses it to skip a reload.
     */
    private boolean[] mIsLoadMores = new boolean[3];
    /**
     * Each stays true until the tab's first reply, success or failure, and is passed to
     * HttpService.get with every request for that tab.
     */
    private boolean[] isFirsts = {true, true, true};
    /** Count of loads started per tab; a reply to any but the latest is dropped. */
    private int[] loads = new int[3];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and initialises; getActivity() must be present because
        // initListView and the adapters are built from it.
        if (view == null && getActivity() != null) {
            view = inflater.inflate(R.layout.fragment_order, null);
            ButterKnife.bind(this, view);
            init();
        } else if (isFirsts[0] && AppUserService.get().isLogin()) {
            // Logged in since init found no login: load the first page now.
            loadData(false, 0);
        }
        // A cached view returned again can still be attached to the container of the previous view
        // lifecycle, and Android refuses to add a view that already has a parent, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // On reuse this restores the view fields that ButterKnife.unbind nulled in onDestroyView;
        // on the first call it repeats the bind done before init.
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView, so the fragment holds one registration per
        // view lifecycle and gets posted String events through onEventMainThread.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted String; only "redDot" is acted on.
     */
    public void onEventMainThread(String action) {
        if ("redDot".equals(action)) {
            setMsgRead();
        }
    }

    private void setMsgRead() {
    }

    private void init() {
        // Lists, adapters and pages must exist before the pager adapter reads viewList and before
        // loadData touches lvOrders and orderAdapters.
        initListView();
        initPager();
        // Without a login no request is made; onCreateView loads once the user has logged in.
        if (!AppUserService.get().isLogin()) {
            toastMsg("请先登录");
        } else {
            loadData(false, 0);
        }
        setMsgRead();
    }

    private void initListView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Builds one page per tab: a list view with its own adapter over the tab's order list,
        // with pull-down wired to a refresh and pull-up to a load-more of that same tab.
        for (int i = 0; i < 3; i++) {
            View pager = inflater.inflate(R.layout.layout_order_listview, null);
            lvOrders[i] = (PullToRefreshListView) pager.findViewById(R.id.lv_orders);
            viewList.add(pager);
            mDatas.add(new ArrayList<Order>());
            orderAdapters[i] = new OrderAdapter(getActivity());
            orderAdapters[i].setData(mDatas.get(i));
            lvOrders[i].setAdapter(orderAdapters[i]);
            lvOrders[i].setOnItemClickListener(this);
            lvOrders[i].setPullLoadEnable(true);
            // The listener needs a final copy of the loop index so each one keeps its own tab.
            final int finalI = i;
            lvOrders[i].setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
                @Override
                public void onRefresh() {
                    loadData(false, finalI);
                }

                @Override
                public void onLoadMore() {
                    loadData(true, finalI);
                }
            });
        }
    }

    private void initPager() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page is added only when the container has no child at that index, and
                // destroyItem removes nothing, so each page stays attached once added and is never
                // added twice.
                if (container.getChildAt(position) == null) container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        pagerOrder.setAdapter(pagerAdapter);
        pagerOrder.setCurrentItem(0);
        pagerOrder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab whose latest request was a load-more keeps its list; otherwise selecting
                // it clears and reloads page 1, so returning to a refreshed tab fetches again.
                if (!mIsLoadMores[position]) {
                    loadData(false, position);
                }
                // Highlights the chosen header text and clears the matching flag in MsgUtils.
                switch (position) {
                    case 0:
                        setTextColor(tvProcess);
                        MsgUtils.setKeyOrderProcess(false);
                        break;
                    case 1:
                        setTextColor(tvWaitComment);
                        MsgUtils.setKeyOrderWaitComment(false);
                        break;
                    case 2:
                        setTextColor(tvFinish);
                        MsgUtils.setKeyOrderFinish(false);
                        break;
                }
                setMsgRead();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadData(boolean isLoadMore, final int type) {
        // Stored before the request so notifyAdapter and onPageSelected can tell which kind of
        // load it was.
        mIsLoadMores[type] = isLoadMore;
        if (!isLoadMore) {
            // A refresh empties the tab at once, so old orders are not shown while the reply is
            // pending.
            mDatas.get(type).clear();
            orderAdapters[type].notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "33");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        // Evaluated left to right, so the addition happens first: tab 0 sends "1", tab 2 sends
        // "3".
        params.put("type", type + 1 + "");
        // The ternary yields either an Integer or a String, and appending "" turns both into a
        // String: pages 2 on a load-more sends "3", and a refresh always sends "1".
        params.put("currPage", (isLoadMore ? (pages[type] + 1) : "1") + "");
        // Each request takes a new number for its tab, so a later pull or page change makes
        // earlier replies stale.
        final int load = ++loads[type];

        HttpService.get(mActivity, isFirsts[type]).post2Result(params, new HttpRespListener<OrderResult>() {
            @Override
            public void onSuccess(int statuCode, OrderResult result) {
                // Cleared before the staleness check, so even a dropped reply ends the tab's
                // first-request state.
                isFirsts[type] = false;
                if (load != loads[type]) return;
                lvOrders[type].stopLoad();
                // Only status 1 counts as success; any other code shows the server's message and
                // adds nothing to the list.
                if (statuCode == 1) {
                    notifyAdapter(result.getOrders(), type);
                } else {
                    toastMsg(result.getMsg());
                    return;
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                // Stops the tab's loading indicator and hands the error to the listener's default
                // handling.
                isFirsts[type] = false;
                lvOrders[type].stopLoad();
                super.onFail(errorCode, e, content);
            }
        }, OrderResult.class);
    }

    private void notifyAdapter(List<Order> orders, int type) {
        // An empty or missing result changes nothing, pages included, and only a load-more shows
        // the no-more toast, so the next load-more asks for the same page again.
        if (orders == null || orders.size() == 0) {
            if (mIsLoadMores[type]) {
                toastMsg("没有更多了");
            }
            return;
        }
        // After a refresh pages becomes 1; a load-more that sent currPage 2 and got orders sets it
        // to 2.
        pages[type] = mIsLoadMores[type] ? (pages[type] + 1) : 1;
        mDatas.get(type).addAll(orders);
        orderAdapters[type].setData(mDatas.get(type));
        orderAdapters[type].notifyDataSetChanged();
    }

    private void setTextColor(TextView choose) {
        // Resets all three header texts to gray, then colours only the chosen one with the theme
        // colour.
        tvProcess.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvWaitComment.setTextColor(getActivity().getResources().getColor(R.color.gray));
        tvFinish.setTextColor(getActivity().getResources().getColor(R.color.gray));
        choose.setTextColor(getActivity().getResources().getColor(R.color.main_theme));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped order goes to the detail screen; the list's header shifts the position.
        Intent intent = new Intent(getActivity(), OrderContentActivity.class);
        // The item comes from the list itself and is cast to Order, then passed under the
        // "orderItem" extra.
        intent.putExtra("orderItem", (Order) parent.getItemAtPosition(position));
        launchActivity(intent);
    }

    @OnClick({R.id.rlyt_process, R.id.rlyt_wait_comment, R.id.rlyt_finish})
    public void onClick(View view) {
        // Each header layout selects its page, and the pager's onPageSelected then loads and
        // highlights that tab.
        switch (view.getId()) {
            case R.id.rlyt_process:
                pagerOrder.setCurrentItem(0);
                break;
            case R.id.rlyt_wait_comment:
                pagerOrder.setCurrentItem(1);
                break;
            case R.id.rlyt_finish:
                pagerOrder.setCurrentItem(2);
                break;
        }
    }
}
