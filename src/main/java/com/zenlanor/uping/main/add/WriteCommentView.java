/*
 * Callback that WriteCommentPresenter invokes after a comment is accepted.
 */
package com.zenlanor.uping.main.add;

import com.zenlanor.quick.mvp.MvpView;

public interface WriteCommentView extends MvpView{
    public void manageResult();
}
