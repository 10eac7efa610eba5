/*
 * A reply with the common code and message plus a list of comments, a type separate from
 * CommentResult.
 */
package com.telbetra.food.bean.result;

import com.telbetra.food.bean.Comment;

import java.util.List;

public class GoodsCommentResult extends BaseResult {
    private List<Comment> commentList;

    public List<Comment> getCommentList() {
        return commentList;
    }
}
