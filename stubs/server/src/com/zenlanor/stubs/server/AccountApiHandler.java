package com.zenlanor.stubs.server;

import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer). AccuntApi: check codes, sign-up, sign-in and passwords. A wrong password answers 1003, which
 * the app takes as "offer to reset the password".
 */
class AccountApiHandler {

    private final Store store;

    AccountApiHandler(Store store) {
        this.store = store;
    }

    private Map<String, Object> userToken(Store.User user) {
        Map<String, Object> reply = StandInServer.ok();
        reply.put("userId", user.id);
        reply.put("token", store.newToken(user));
        reply.put("avatar", user.avatar);
        return reply;
    }

    void register(StandInServer server) {
        server.endpoint("/getCheckCode", false, r -> {
            String phone = r.get("phone");
            boolean registered = store.userByMobile(phone) != null;
            if (!phone.matches("1\\d{10}")) {
                return StandInServer.reply(-1, "请输入正确的手机号");
            }
            // Type 1 is for signing up, any other for resetting a password.
            if ("1".equals(r.get("type")) == registered) {
                return StandInServer.reply(-1, registered ? "该手机号已注册" : "该手机号还没有注册");
            }
            store.sendCheckCode(phone);
            return StandInServer.ok();
        });
        server.endpoint("/register", false, r -> {
            String mobile = r.get("mobileNum");
            if (store.userByMobile(mobile) != null) {
                return StandInServer.reply(-1, "该手机号已注册");
            }
            if (r.get("password").length() < 6) {
                return StandInServer.reply(-1, "密码至少6位");
            }
            if (!store.useCheckCode(mobile, r.get("code"))) {
                return StandInServer.reply(-1, "验证码错误");
            }
            return userToken(store.addUser(mobile, r.get("password")));
        });
        server.endpoint("/login", false, r -> {
            Store.User user = store.userByMobile(r.get("mobileNum"));
            if (user == null) {
                return StandInServer.reply(-1, "该手机号还没有注册");
            }
            if (!user.password.equals(r.get("password"))) {
                return StandInServer.reply(1003, "密码错误");
            }
            return userToken(user);
        });
        server.endpoint("/findPassword", false, r -> {
            Store.User user = store.userByMobile(r.get("mobileNum"));
            if (user == null) {
                return StandInServer.reply(-1, "该手机号还没有注册");
            }
            if (r.get("password").length() < 6) {
                return StandInServer.reply(-1, "密码至少6位");
            }
            if (!store.useCheckCode(user.mobile, r.get("code"))) {
                return StandInServer.reply(-1, "验证码错误");
            }
            user.password = r.get("password");
            return userToken(user);
        });
        server.endpoint("/changePassword", true, r -> {
            if (!r.user.password.equals(r.get("oldPwd"))) {
                return StandInServer.reply(-1, "原密码错误");
            }
            if (r.get("newPwd").length() < 6) {
                return StandInServer.reply(-1, "密码至少6位");
            }
            r.user.password = r.get("newPwd");
            return userToken(r.user);
        });
    }
}
