/*
 * Lists, page by page, the comments for the kitchen passed in as "kitchenDetail" in a
 * pull-to-refresh list. Pulling to refresh clears the list and asks for page 1; loading more asks
 * for page + 1, and page only advances when that page brings comments back. mIsLoadMore keeps the
 * mode of the latest request so the callbacks pick the right message and page update. Without the
 * extra, neither the list nor any request is set up.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Comment;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.result.CommentResult;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.CommentAdapter;
import com.rennetra.library.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 食堂评论
 */
public class CanteenCommentActivity extends BaseActivity {

    @Bind(R.id.lv_comment)
    PullToRefreshListView lvComment;

    private KitchenDetail kitchenDetail;
    private CommentAdapter commentAdapter;
    /**
     * True only until the first response or failure; passed to HttpService.get for each request.
     */
    private boolean isFirst = true;

    /**
     * The last page successfully loaded; starts at 1.
     */
    private int page = 1;
    private List<Comment> mDatas;

    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_canteen_comment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        if (getIntent().getSerializableExtra("kitchenDetail") != null) {
            kitchenDetail = (KitchenDetail) getIntent().getSerializableExtra("kitchenDetail");
            initListView();
            loadData(false);
        }

    }

    private void initListView() {
        mDatas = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, kitchenDetail);
        commentAdapter.setData(mDatas);
        lvComment.setAdapter(commentAdapter);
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
    }

    private void loadData(final boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
        // A refresh empties the list before the request, so old comments disappear even if the
        // request fails.
        if (!isLoadMore) {
            mDatas.clear();
            commentAdapter.notifyDataSetChanged();
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("OPT", "38");
        params.put("cookId", String.valueOf(kitchenDetail.getId()));
        // Example: with page 1, load more asks for currPage 2; if comments come back page becomes
        // 2, and the next load more asks for 3.
        params.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));

        HttpService.get(mActivity, isFirst).post2Result(params, new HttpRespListener<CommentResult>() {
            @Override
            public void onSuccess(int statuCode, CommentResult result) {
                isFirst = false;
                // The pull indicator is stopped on every outcome, success or failure.
                lvComment.stopLoad();
                if (statuCode == 1) {
                    notifyAdapter(result.getCommentList());
                } else {
                    // A non-1 status reads as no more pages when loading more, and as no data on
                    // refresh.
                    String message = mIsLoadMore ? "没有更多了" : "数据为空";
                    toastMsg(message);
                }
            }

            @Override
            public void onFail(int errorCode, Exception e, String content) {
                isFirst = false;
                lvComment.stopLoad();
                super.onFail(errorCode, e, content);
            }
        }, CommentResult.class);

    }

    private void notifyAdapter(List<Comment> comments) {
        // Null or empty results leave page unchanged, so the next load more asks for the same page
        // again.
        if (comments == null || comments.size() == 0) {
            String message = mIsLoadMore ? "没有更多了" : "数据为空";
            toastMsg(message);
            return;
        }
        page = mIsLoadMore ? page + 1 : 1;
        mDatas.addAll(comments);
        // The same list is passed again after appending, so earlier pages stay on screen.
        commentAdapter.setData(mDatas);
        commentAdapter.notifyDataSetChanged();
    }

}
