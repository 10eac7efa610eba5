/*
 * Lists the user's red packets in a paged pull-to-refresh list. init reads optional launch extras,
 * builds the list and loads page 1; pulling down reloads page 1 and pulling up asks for page + 1.
 * loadData empties the list for a refresh and posts the query, and notifyAdapter appends returned
 * rows and advances page only when rows arrive. mIsLoadMore and page are fields shared between
 * each request and its callback.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.RedPacket;
import com.telbetra.food.bean.result.RedPacketResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.RedPacketAdapter;
import com.rennetra.library.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketActivity extends BaseActivity {

    @Bind(R.id.lv_red_packet) PullToRefreshListView lvRedPacket;
    private List<RedPacket> mDatas;
    /**
     * Public launch values, filled in init only when the caller passed an intentForm extra;
     * otherwise they keep null, 0, false and false.
     */
    public String intentFrom;
    public float price;
    public boolean hasUsedNewRedBag;
    public boolean isNewUser;
    /**
     * Passed to HttpService.get on each request and set false by the first response or failure, so
     * only requests sent before then pass true.
     */
    private boolean isFirst = true;

    private RedPacketAdapter redPacketAdapter;
    /**
     * Page last shown; load-more requests page + 1, and only notifyAdapter moves it.
     */
    private int page = 1;
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_red_packet);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        if (getIntent().getStringExtra("intentForm") != null) {
            intentFrom = getIntent().getStringExtra("intentForm");
            price = getIntent().getFloatExtra("price", 0.00f);
            // hasUsedNewRedBag defaults to true when the extra is missing, while the other extras
            // default to zero or false.
            hasUsedNewRedBag = getIntent().getBooleanExtra("hasUsedNewRedBag", true);
            isNewUser = getIntent().getBooleanExtra("isNewUser", false);
        }

        initListView();
        loadData(false);
    }

    private void initListView() {
        mDatas = new ArrayList<>();
        redPacketAdapter = new RedPacketAdapter(this);
        redPacketAdapter.setData(mDatas);
        lvRedPacket.setAdapter(redPacketAdapter);
        lvRedPacket.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
    }

    private void loadData(final boolean isLoadMore) {
        // The callbacks and notifyAdapter read this field, not the parameter, so they see the mode
        // of the latest call when a response arrives.
        mIsLoadMore = isLoadMore;
        if (!isLoadMore) {
            mDatas.clear();
            redPacketAdapter.notifyDataSetChanged();
        }

        /**
         * 获取我的红包列表
         */
        Map<String, String> map = new HashMap<>();
        map.put("OPT", "20");
        map.put("userSign", AppUserService.get().getUserSign(mActivity));
        // A refresh always asks for page 1; a load-more after pages 1 and 2 asks for 3. Since page
        // only advances on rows received, a failed load-more asks for the same page next time.
        map.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));
        HttpService.get(mActivity, isFirst).post2Result(map, new HttpRespListener<RedPacketResult>() {
            @Override
            public void onSuccess(int statuCode, RedPacketResult result) {
                isFirst = false;
                // Ends the list's loading indicator whatever the status.
                lvRedPacket.stopLoad();
                if (statuCode == 1) {
                    notifyAdapter(result.getRedbagList());
                } else {
                    // Any non-1 status is reported as "no more" during a load-more and as "empty"
                    // on a refresh.
                    String msg = mIsLoadMore ? "没有更多了" : "数据为空";
                    toastMsg(msg);
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                isFirst = false;
                lvRedPacket.stopLoad();
                // Stops the indicator first, then falls back to the listener's default failure
                // handling.
                super.onFail(errorCode, e, content);
            }
        }, RedPacketResult.class);
    }

    private void notifyAdapter(List<RedPacket> redPackets) {
        if (redPackets == null || redPackets.size() == 0) {
            String msg = mIsLoadMore ? "没有更多了" : "数据为空";
            toastMsg(msg);
        } else {
            // After page 2, a load-more that returns rows sets page to 3; a refresh that returns
            // rows resets it to 1.
            page = mIsLoadMore ? page + 1 : 1;
            // Rows are appended; a refresh already emptied the list in loadData, so page 1 is
            // never doubled.
            mDatas.addAll(redPackets);
            redPacketAdapter.setData(mDatas);
            redPacketAdapter.notifyDataSetChanged();
        }
    }
}
