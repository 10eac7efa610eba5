/*
 * Shows the user's messages in a pull-to-refresh list that pages through server results. The first
 * load and pull-down call loadData(false), which clears the list and requests page 1. Pull-up
 * calls loadData(true), which requests the page after page. notifyAdapter appends a non-empty
 * response and only then moves page forward, so an empty or failed load leaves the count
 * unchanged.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Msg;
import com.telbetra.food.bean.result.MsgResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.MsgCenterAdapter;
import com.rennetra.library.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心Activity
 */
public class MsgCenterActivity extends BaseActivity {
    @Bind(R.id.lv_msg)
    PullToRefreshListView lvMsg;

    private MsgCenterAdapter msgCenterAdapter;
    private List<Msg> mDatas;
    /**
     * True until the first request answers or fails, so only that first request passes true to
     * HttpService.get.
     */
    private boolean isFirst = true;
    /**
     * Last page that returned data; starts at 1 for the initial load.
     */
    private int page = 1;
    /**
     * Mode of the latest loadData call, kept in a field because the response callbacks and
     * notifyAdapter read it.
     */
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_center);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        initListView();
        loadData(false);
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        mDatas = new ArrayList<>();
        msgCenterAdapter = new MsgCenterAdapter(this);
        msgCenterAdapter.setData(mDatas);
        lvMsg.setAdapter(msgCenterAdapter);
        lvMsg.setPullLoadEnable(true);
        lvMsg.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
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

    /**
     * 加载消息列表
     */
    private void loadData(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        if (!isLoadMore) {
            // Refresh drops the shared list right away; new rows fill it only when the response
            // carries data.
            mDatas.clear();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "25");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        // Example: with page 2, load more asks for currPage 3, while a refresh always asks for 1.
        params.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));
        HttpService.get(mActivity, isFirst).post2Result(params, new HttpRespListener<MsgResult>() {
            @Override
            public void onSuccess(int statuCode, MsgResult result) {
                isFirst = false;
                // stopLoad runs on both success and failure, so the pull indicator always ends.
                lvMsg.stopLoad();
                if (statuCode == 1) {
                    notifyAdapter(result.getMsgs());
                } else {
                    String msg = mIsLoadMore ? "没有更多了" : "数据为空";
                    toastMsg(msg);
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String s) {
                isFirst = false;
                lvMsg.stopLoad();
                super.onFail(errorCode, e, s);
            }
        }, MsgResult.class);
    }

    /**
     * 处理消息列表
     */
    private void notifyAdapter(List<Msg> msgs) {
        if (msgs == null || msgs.size() == 0) {
            String msg = mIsLoadMore ? "没有更多了" : "数据为空";
            toastMsg(msg);
            return;
        }
        // Example: page 2 with a non-empty load-more result becomes 3, and any refresh result sets
        // it back to 1.
        page = mIsLoadMore ? page + 1 : 1;
        mDatas.addAll(msgs);
        msgCenterAdapter.setData(mDatas);
        msgCenterAdapter.notifyDataSetChanged();
    }
}
