/*
 * Callbacks through which the detail presenter pushes invited friends, the agree count, the invite
 * result and the thank-you result to its screen, on top of the MvpLceView contract for a list of
 * complaints.
 */
package com.zenlanor.uping.main.complaint;

import com.zenlanor.quick.mvp.lce.MvpLceView;
import com.zenlanor.uping.model.AgreeCount;
import com.zenlanor.uping.model.BaseModel;
import com.zenlanor.uping.model.Complaint;
import com.zenlanor.uping.model.FriendInvited;

import java.util.List;

public interface ComplaintDetailView extends MvpLceView<List<Complaint>> {
    public void setFriendInviteds(List<FriendInvited> friendInviteds);

    public void setAgreeCount(AgreeCount agreeCount);

    public void setResult(BaseModel baseModel);

    public void setThankFriendsResult(BaseModel baseModel);
}
