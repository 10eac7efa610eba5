/*
 * Lists the user's comments in a paged pull-to-refresh list. init builds the list and loads page
 * one, pulling down reloads from page one, and pulling up requests the next page. Requests carry
 * an operation code, the user sign and the page number. The response either feeds notifyAdapter,
 * which appends items and moves page, or shows a toast.
 */
package com.telbetra.food.view.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseActivity;
import com.telbetra.food.bean.Comment;
import com.telbetra.food.bean.result.CommentResult;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.service.HttpService;
import com.telbetra.food.service.common.HttpRespListener;
import com.telbetra.food.view.adapter.CommentAdapter;
import com.rennetra.library.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 用户评论界面.
 */
public class CommentActivity extends BaseActivity {

    @Bind(R.id.lv_comment)
    PullToRefreshListView lvComment;
    /**
     * Passed to HttpService.get, so only the request made before any reply has arrived gets true.
     */
    private boolean isFirst = true;
    private List<Comment> mDatas;
    private CommentAdapter commentAdapter;
    /**
     * Highest page already shown; advanced only when a load-more returns at least one comment.
     */
    private int page = 1;
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        initListView();
        loadData(false);
    }

    private void initListView() {
        mDatas = new ArrayList<>();
        // The second argument is null here; the adapter then shares mDatas through setData.
        commentAdapter = new CommentAdapter(this, null);
        commentAdapter.setData(mDatas);
        lvComment.setAdapter(commentAdapter);
        lvComment.setPullLoadEnable(true);
        lvComment.setPullAndRefreshListViewListener(new PullToRefreshListView
                .PullAndRefreshListViewListener() {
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
        mIsLoadMore = isLoadMore;
        // Refresh clears the shown rows first; load-more keeps them and appends.
        if (!isLoadMore) {
            mDatas.clear();
            commentAdapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OPT", "21");
        params.put("userSign", AppUserService.get().getUserSign(mActivity));
        // Example: after pages 1 and 2 have loaded, load-more requests 3, while refresh requests
        // 1.
        params.put("currPage", String.valueOf(isLoadMore ? page + 1 : 1));

        HttpService.get(mActivity, isFirst)
                .post2Result(params, new HttpRespListener<CommentResult>() {
                    @Override
                    public void onSuccess(int statuCode, CommentResult result) {
                        // Cleared in both callbacks so that later requests pass false whether the
                        // first one worked or not.
                        isFirst = false;
                        lvComment.stopLoad();
                        // Any status other than 1 is reported only as "no more" or "empty",
                        // whichever matches the request kind.
                        if (statuCode == 1) {
                            notifyAdapter(result.getCommentList());
                        } else {
                            String s = mIsLoadMore ? "没有更多了" : "数据为空";
                            toastMsg(s);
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

    private void notifyAdapter(List<Comment> commentList) {
        if (commentList == null || commentList.size() == 0) {
            toastMsg(mIsLoadMore ? "没有更多了" : "数据为空");
            return;
        }
        // An empty page returns before this, so a failed load-more leaves page unchanged and can
        // be retried.
        page = mIsLoadMore ? ++page : 1;
        mDatas.addAll(commentList);
        commentAdapter.setData(mDatas);
        commentAdapter.notifyDataSetChanged();
    }
}
