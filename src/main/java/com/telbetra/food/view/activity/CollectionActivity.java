/*
 * Shows the user's collection as a paged pull-to-refresh list. init picks a location, builds the
 * list and adapter, then loads page one; pulling down reloads from page one and pulling up asks
 * for the next page. Each request posts an operation code, the user sign, the location and the
 * page through HttpService. The listener then either hands the returned items to notifyAdapter or
 * shows a toast. mDatas, page and mIsLoadMore are shared between the request code and these
 * callbacks.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Collection;
import com.telbetra.food.bean.result.CollectionResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.CollectionAdapter;
import com.rennetra.library.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 我的收藏界面.
 */
public class CollectionActivity extends BaseActivity {

    @Bind(R.id.lv_collection)
    PullToRefreshListView lvCollection;
    /**
     * True until the first response or failure arrives, so only the first request passes true to
     * HttpService.get.
     */
    private boolean isFirst = true;
    private List<Collection> mDatas;
    private CollectionAdapter collectionAdapter;
    private double latitude;
    private double longitude;
    /**
     * Last page loaded with items; load-more asks for page + 1, and the value only moves once a
     * request returns items.
     */
    private int page = 1;
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // A saved address takes priority; without one the current device location is sent instead.
        if (App.getAddress() == null) {
            longitude = App.getCurrentLocation().getLongitude();
            latitude = App.getCurrentLocation().getLatitude();
        } else {
            longitude = App.getAddress().getLongitude();
            latitude = App.getAddress().getLatitude();
        }
        initListView();
        loadData(false);
    }

    /**
     * The adapter holds mDatas itself, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    private void initListView() {
        mDatas = new ArrayList<>();
        collectionAdapter = new CollectionAdapter(this);
        collectionAdapter.setData(mDatas);
        lvCollection.setAdapter(collectionAdapter);
        lvCollection.setPullLoadEnable(true);
        lvCollection.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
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

    private void loadData(boolean isLoadMore) {
        // Stored in a field because the callbacks read it later to choose the toast text and the
        // page update.
        mIsLoadMore = isLoadMore;
        // A refresh empties the list at once, so the screen stays blank until the new page
        // arrives.
        if (!isLoadMore) {
            mDatas.clear();
            collectionAdapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "42");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        // Example: with page 3, load-more asks for page 4; a refresh always asks for page 1.
        params.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));

        HttpService.get(mActivity, isFirst)
                .post2Result(params, new HttpRespListener<CollectionResult>() {
                    @Override
                    public void onSuccess(int statuCode, CollectionResult result) {
                        isFirst = false;
                        // Both callbacks end the pull indicator before anything else, whatever the
                        // outcome.
                        lvCollection.stopLoad();
                        // Only status 1 carries items; any other status shows "no more" on
                        // load-more or "empty" on refresh.
                        if (statuCode == 1) {
                            notifyAdapter(result.getCollectionList());
                        } else {
                            String s = mIsLoadMore ? "没有更多了" : "数据为空";
                            toastMsg(s);
                        }

                    }

                    @Override
                    public void onFail(int errorCode, Exception e, String content) {
                        isFirst = false;
                        lvCollection.stopLoad();
                        super.onFail(errorCode, e, content);
                    }
                }, CollectionResult.class);
    }

    private void notifyAdapter(List<Collection> collections) {
        if (collections == null || collections.size() == 0) {
            toastMsg(mIsLoadMore ? "没有更多了" : "数据为空");
            return;
        }
        // Example: page 2 on load-more becomes 3, and a refresh resets it to 1. An empty result
        // returns earlier, so page stays put and the next load-more asks for the same number
        // again.
        page = mIsLoadMore ? ++page : 1;
        mDatas.addAll(collections);
        collectionAdapter.setData(mDatas);
        collectionAdapter.notifyDataSetChanged();
    }
}
