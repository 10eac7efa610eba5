/*
 * Binds a kitchen's comments into rows: user name, rating, ordered dish names, comment text, an
 * optional reply, the time and a grid of photos. For each bind, the photo paths are prefixed with
 * BASE_IMG_URL and handed to a new CommentPicAdapter, which is set on the row's GridView. The
 * adapter and gridView fields are overwritten on every bind, so they only refer to the most
 * recently bound row. kitchenDetail is stored but not read here.
 */
package com.telbetra.food.view.adapter;

import android.app.Activity;
import android.widget.GridView;

import com.telbetra.food.R;
import com.telbetra.food.bean.Comment;
import com.telbetra.food.bean.KitchenDetail;
import com.telbetra.food.bean.Menus;
import com.telbetra.food.bean.Photos;
import com.telbetra.food.utils.TimeUtils;
import com.rennetra.library.base.CommonAdapter;
import com.rennetra.library.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends CommonAdapter<Comment> {

    CommentPicAdapter adapter;
    GridView gridView;
    KitchenDetail kitchenDetail;

    public CommentAdapter(Activity activity, KitchenDetail kitchenDetail) {
        super(activity);
        this.kitchenDetail  =  kitchenDetail;
    }

    @Override
    public void setItemLayoutId() {
        setItemLayoutId(R.layout.item_comment);
    }

    @Override
    public void convert(ViewHolder holder, Comment item, int position) {
        // Set on every bind, an empty name included, as rows are reused.
        holder.setText(R.id.tv_username,item.getUser_name());
        holder.setRatingNum(R.id.rbar_comment,item.getComment_grade());
        // Dish names are joined with a trailing space after each. For example, "Rice" and "Soup"
        // give "Rice Soup ", and an empty menu list gives "".
        String menus="";
        for (Menus menu:item.getMenus()) {
            menus += menu.getMenu_name()+" " ;
        }
        holder.setText(R.id.tv_menus,menus);
        holder.setText(R.id.tv_content,item.getComment_text());
        // Reply text is set when the comment has a reply and cleared otherwise, as rows are reused.
        if(item.getIs_reply()){
            // When getIs_reply is true, getReply must be non-null.
            holder.setText(R.id.tv_reply_content, "家厨回复："+item.getReply().getReply_content());
        } else {
            holder.setText(R.id.tv_reply_content, "");
        }
        // The comment's Date is turned into epoch milliseconds before TimeUtils.formatDate formats
        // it.
        holder.setText(R.id.tv_time,TimeUtils.formatDate(item.getTime().getTime()));
        gridView = (GridView) holder.getView(R.id.gv_comment_img);
        // A fresh picture adapter is built on each bind, so a reused row never shows the previous
        // comment's photos.
        adapter = new CommentPicAdapter(mActivity);
        List<String> photoUrlList = new ArrayList<>();
        for (Photos photo :item.getPhotos()) {
            String photoUrl = com.rennetra.library.config.Urls.BASE_IMG_URL+photo.getPhoto_url();
            photoUrlList.add(photoUrl);
        }
        adapter.setData(photoUrlList);
        gridView.setAdapter(adapter);
    }
}
