/*
 * View contract for the space screen: load-more paging of comment lists, a tag list, avatar and
 * result display, and an avatar-upload loading indicator.
 */
package com.zenlanor.uping.main.me;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.Tag;

import java.util.List;

public interface MeSpaceView extends LoadMoreView<CommentsList> {
    void setSpaceTags(List<Tag> tags);

    void setAvatar(String avatar);

    void setResult(BaseModel baserespinse);

    void showUpdateAvatarLoading();

    void hideUpdateAvatarLoading();
}
