/*
 * Shows a statement page. On init it requests one news item from the server and renders that
 * item's HTML content in a WebView. A non-success status shows the reply's message as a toast
 * instead.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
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

public class StatementActivity extends BaseActivity {

    @Bind(R.id.wv_statement)    WebView wvStatement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_statement);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        loadData();
    }

    /**
     * 以 UTF-8 编码在 WebView 中显示声明内容
     * @param html 声明的 html 内容
     */
    private void initView(String html){
        WebSettings wSet = wvStatement.getSettings();
        wSet.setDefaultTextEncodingName("UTF-8");
        // Because the base URL is empty, relative links in the HTML have no page address to
        // resolve against. The text is read as UTF-8, matching the encoding set above.
        wvStatement.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    /**
     * Request type "50" together with a fixed news ID selects the item, and its content is shown
     * only when the status is 1.
     */
    public void loadData(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("OPT", "50");
        params.put("newsId","-1001");
        HttpService.get(mActivity,true).post2Result(params, new HttpRespListener<NewsResult>() {
            @Override
            public void onSuccess(int statuCode, NewsResult result) {
                if(statuCode == 1){
                    initView(result.getNews().getContent());
                }else{
                    toastMsg(result.getMsg());
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                // Failure handling is left to HttpRespListener's default onFail, and this screen
                // shows nothing of its own.
                super.onFail(errorCode, e, content);
            }
        }, NewsResult.class);
    }
}
