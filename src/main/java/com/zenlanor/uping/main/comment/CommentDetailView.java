/*
 * Adds a callback that receives the main comment's detail to the load-more view.
 */
package com.zenlanor.uping.main.comment;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.Comment;
import com.zenlanor.uping.model.CommentsList;

public interface CommentDetailView extends LoadMoreView<CommentsList> {
    void setCommentDetail(Comment comment);
}
