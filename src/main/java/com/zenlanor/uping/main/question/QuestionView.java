/*
 * Callbacks a question presenter uses to deliver the question list and a submitted comment's id.
 */
package com.zenlanor.uping.main.question;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.model.Question;

import java.util.List;

public interface QuestionView extends MvpView {
    void setQuestionLists(List<Question> questions);
    void submitSucceed(String commentId);
}
