/*
 * Searches kitchens near the current location and shows them in a paged pull-to-refresh grid. init
 * builds the grid, loads page 1 with an empty keyword, then listens for the keyboard's search
 * action or Enter, which stores the typed keyword and reloads from page 1. Pull-down reloads page
 * 1 and pull-up asks for page + 1 with the same keyword. notifyAdapter appends rows and advances
 * page only when rows arrive, and keyWord, page and mIsLoadMore are shared by every request and
 * its callback.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbetra.food.R;
import com.telbetra.food.base.App;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Kitchen;
import com.telbetra.food.bean.result.HomeResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.SearchAdapter;
import com.rennetra.library.ui.view.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 搜索页面
 * </pre>
 */
public class SearchActivity extends BaseActivity {

    @Bind(R.id.et_search) EditText etSearch;
    @Bind(R.id.gv_search) PullToRefreshGridView gvSearch;

    private boolean isFirst = true;
    private SearchAdapter searchAdapter;
    private int page = 1;// 当前页面 默认是1
    private boolean mIsLoadMore = false;//是否加载更多
    private List<Kitchen> mDatas;
    /**
     * The first load sends an empty keyword. Only the editor action changes this field, so paging
     * keeps the last submitted text even if the field was edited since.
     */
    private String keyWord = "";//搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        initListView();
        loadData(false);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or an Enter key event; event may be null for IME
                // actions, hence the null check before reading its key code.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyWord = etSearch.getText().toString();
                    loadData(false);
                    // Returning true consumes the action, so the default editor handling does not
                    // also run.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_left})
    public void onClick() {
        finish();
    }

    /**
     * 初始化listView并设置监听
     */
    private void initListView() {
        mDatas = new ArrayList<>();
        searchAdapter = new SearchAdapter(this);
        searchAdapter.setData(mDatas);
        gvSearch.setAdapter(searchAdapter);
        gvSearch.setPullRefreshEnable(true);
        gvSearch.setPullLoadEnable(true);
        gvSearch.setPullAndRefreshListViewListener(new PullToRefreshGridView.PullAndRefreshListViewListener() {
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
     * 数据加载
     *
     * @param isLoadMore 是否是加载更多
     */
    private void loadData(final boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        // A refresh empties the backing list, and so the grid, before the request goes out.
        if (!isLoadMore) {
            mDatas.clear();
            searchAdapter.notifyDataSetChanged();
        }

        /**
         * request params
         */
        Map<String, String> map = new HashMap<>();
        map.put("OPT", "32");
        map.put("userSign", AppUserService.get().getUserSign(mActivity));
        // The location is read when each request is built, so every page uses the position current
        // at that moment.
        map.put("longitude", String.valueOf(App.getCurrentLocation().getLongitude()));
        map.put("latitude", String.valueOf(App.getCurrentLocation().getLatitude()));
        map.put("keyWord", keyWord);
        // A refresh sends 1; a load-more sends the page after the last one shown, for example 3
        // after pages 1 and 2.
        map.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));
        /**
         * end params
         */
        HttpService.get(mActivity, isFirst).post2Result(map, new HttpRespListener<HomeResult>() {
            @Override
            public void onSuccess(int statuCode, HomeResult result) {
                isFirst = false;
                // Stops the grid's load-more indicator on success and failure alike.
                gvSearch.stopLoadMore();
                // A non-1 status leaves the grid as it is and shows no message.
                if (statuCode == 1) {
                    notifyAdapter(result.getKitchens());
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                isFirst = false;
                gvSearch.stopLoadMore();
                super.onFail(errorCode, e, content);
            }
        }, HomeResult.class);
    }

    /**
     * 更新adapter数据
     *
     * @param kitchens kitchens
     */
    private void notifyAdapter(List<Kitchen> kitchens) {
        // A refresh with no matches was already emptied in loadData; clearing and notifying again
        // leaves the grid blank for that keyword.
        if (kitchens == null || kitchens.size() == 0) {
            // an empty further page keeps the results already shown
            if (!mIsLoadMore) {
                mDatas.clear();
            }
            searchAdapter.setData(mDatas);
            searchAdapter.notifyDataSetChanged();
        } else {
            // After pages 1 and 2, a load-more that returns rows sets page to 3, while a refresh
            // with rows resets it to 1.
            page = mIsLoadMore ? page + 1 : 1;
            mDatas.addAll(kitchens);
            searchAdapter.setData(mDatas);
            searchAdapter.notifyDataSetChanged();
        }
    }

}
