/*
 * Fetches one server news item, id -1002, with OPT 50 and shows its HTML content in a WebView.
 * init starts the request, and initView renders the result only when the status is 1.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.result.NewsResult;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议
 */
public class AgreementActivity extends BaseActivity {

    @Bind(R.id.wv_agreement)
    WebView wvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        loadData();

    }

    private void initView(String content) {
        // The default encoding and the charset passed to loadDataWithBaseURL are both UTF-8, so
        // non-ASCII text in the content displays correctly.
        wvAgreement.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        // The HTML string is loaded directly, with an empty base URL and an empty history URL.
        wvAgreement.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "50");
        params.put("newsId", "-1002");
        HttpService.get(mActivity, false).post2Result(params,
                new HttpRespListener<NewsResult>() {
                    @Override
                    public void onSuccess(int statuCode, NewsResult result) {
                        // On any other status nothing is loaded and the WebView stays blank.
                        if (statuCode == 1)
                            initView(result.getNews().getContent());
                    }

                    @Override
                    public void onFail(int errorCode, Exception e,
                                       String content) {
                        super.onFail(errorCode, e, content);

                    }

                }, NewsResult.class);

    }
}
