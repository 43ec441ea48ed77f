/*
 * View contract for the complaint list: paging over ComplaintList from LoadMoreView, plus setters
 * for invited friends and a result.
 */
package com.zenlanor.uping.main.complaint;

import com.zenlanor.quick.mvp.LoadMoreView;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.ComplaintList;
import com.zenlanor.uping.model.FriendInvited;

import java.util.List;

public interface ComplaintManagerView extends LoadMoreView<ComplaintList> {
    void setFriendInviteds(List<FriendInvited> friendInviteds);

    void setResult(BaseModel result);
}
