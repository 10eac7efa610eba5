/*
 * Shows one news article's HTML content in a WebView. onCreateView inflates and binds the layout
 * once, and only that first inflation calls init, which posts a single request through
 * HttpService. A successful response hands the article content to initView for rendering. Later
 * calls return the same cached view, so the request is not repeated while this fragment instance
 * lives.
 */
package com.telbetra.food.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseFragment;
import com.telbetra.food.bean.result.NewsResult;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 发现
 */
public class FoundFragment extends BaseFragment {


    private View view;

    @Bind(R.id.wbFind)
    WebView wbFind;

    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, binding and the request happen only the first time, and only while the
        // fragment is attached to an activity.
        if (view == null && getActivity() != null) {
            view = inflater.inflate(R.layout.fragment_find, null);
            ButterKnife.bind(this, view);
            init();
        }
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }

        return view;
    }


    private void init() {
        loadData();
    }

    private void initView(String msg) {
        // Sets UTF-8 as the default text encoding so non-ASCII article text renders correctly.
        wbFind.getSettings().setDefaultTextEncodingName("UTF-8");
        wbFind.loadDataWithBaseURL("", msg, "text/html", "UTF-8", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("OPT", "50");
        // The article is chosen by fixed OPT and newsId values; status 1 marks success, and any
        // other status leaves the WebView empty.
        params.put("newsId", "-1003");
        HttpService.get(mActivity, isFirst).post2Result(params, new HttpRespListener<NewsResult>() {
            @Override
            public void onSuccess(int statuCode, NewsResult t) {
                isFirst = false;
                if (statuCode == 1) {
                    initView(t.getNews().getContent());
                }
            }

            @Override
            public void onFail(int errorCode, Exception ex, String msg) {
                isFirst = false;
                super.onFail(errorCode, ex, msg);
            }
        }, NewsResult.class);
    }
}
