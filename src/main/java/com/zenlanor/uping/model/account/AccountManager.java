package com.zenlanor.uping.model.account;

import rx.Observable;

/**
 * 账号管理器
 *
 */
public interface AccountManager {

    /**
     * 获取用户的账户信息
     */
    UserToken getCurrentAccount();

    /**
     * 用户是否已经登陆认证
     */
    boolean isUserAuthenticated();

    /**
     * 登陆操作
     */
    Observable<UserToken> doLogin(AuthCredentials authCredentials);

}
