/*
 * Screen contract for the friend space: besides comment paging from LoadMoreView, it receives tag
 * lists, tag-paste results and short hints.
 */
package com.zenlanor.uping.main.friend;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.CommentsList;
import com.zenlanor.uping.model.Tag;

import java.util.List;

public interface FriendSpaceView extends LoadMoreView<CommentsList>{
	
	public void setSpaceTags(List<Tag> list);
	
	public void setResult(BaseModel base);
	
	public void showHint(String message);
}
