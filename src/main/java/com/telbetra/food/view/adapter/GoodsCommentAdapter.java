/*
 * Binds a single dish's comments into rows: user avatar, name, rating, time, text, an optional
 * reply block and a photo grid. The reply block is shown and filled only when getIs_reply is true,
 * and it is hidden otherwise so reused rows drop a previous reply. The photo grid receives a new
 * CommentPicAdapter built from the comment's photo paths, each prefixed with BASE_IMG_URL, on
 * every bind.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.widget.GridView;

import com.telbetra.food.R;
import com.telbetra.food.bean.Comment;
import com.telbetra.food.bean.Photos;
import com.telbetra.food.utils.TimeUtils;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends CommonAdapter<Comment> {

    public GoodsCommentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_goods_comment);
    }

    @Override
    public void convert(ViewHolder holder, Comment item, int position) {
        holder.setFrescoImageByUrl(R.id.iv_user_head,com.rennetra.library.config.Urls.BASE_IMG_URL+item.getUser_photo());
        holder.setText(R.id.tv_username,item.getUser_name());
        holder.setRatingNum(R.id.rbar_comment,item.getComment_grade());
        holder.setText(R.id.tv_comment_time,TimeUtils.formatDate(item.getTime().getTime()));
        holder.setText(R.id.tv_comment_content,item.getComment_text());
        if(item.getIs_reply()) {
            holder.setViewVisibility(R.id.llyt_reply,true);
            // When getIs_reply is true, getReply and its time must be non-null.
            holder.setTextFormat(mActivity,R.id.tv_reply_content, R.string.goods_details_reply_content,item.getReply().getReply_content());
            // The reply's Date is turned into epoch milliseconds before TimeUtils.formatDate
            // formats it.
            holder.setText(R.id.tv_reply_time,TimeUtils.formatDate(item.getReply().getTime().getTime()));
        }else{
            holder.setViewVisibility(R.id.llyt_reply,false);
        }
        GridView gridView = (GridView) holder.getView(R.id.gv_comment_img);
        // Local variables are used so nothing outlives this bind. Each row gets its own picture
        // adapter.
        CommentPicAdapter adapter = new CommentPicAdapter(mActivity);
        List<String> photoUrlList = new ArrayList<>();
        for (Photos photo :item.getPhotos()) {
            String photoUrl = com.rennetra.library.config.Urls.BASE_IMG_URL+photo.getPhoto_url();
            photoUrlList.add(photoUrl);
        }
        adapter.setData(photoUrlList);
        gridView.setAdapter(adapter);
    }

}
