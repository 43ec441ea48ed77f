package com.zenlanor.uping.hotask;

import com.zenlanor.quick.mvp.MvpView;
import com.zenlanor.uping.model.contact.Contact;

import java.util.List;

/**
 * 热问接口视图
 */
public interface HotAskView extends MvpView {
    /**
     * 展示获取失败
     *
     * @param err
     */
    void showError(Throwable err);

    /**
     * 展示加载中
     */
    void showLoading();


    /**
     * 展示加载结束
     */
    void hideLoading();

    /**
     * 空间联系人
     *
     * @param frinds
     */
    void setFrinds(List<Contact> frinds);

    /**
     * 提交成功
     */
    void submitSucceed();
}
