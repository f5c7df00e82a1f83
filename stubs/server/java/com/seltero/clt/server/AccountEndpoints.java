// Part of the stand-in for the app's back-end server ("cltServices"), used by the tests and the start class:
// accounts: signin against the users of users.json.
package com.seltero.clt.server;

import com.google.gson.JsonObject;

/**
 * users.json is an array of users: the LoginResultEntity fields (USER_ID, USER_NAME, LOGIN_NAME, ORG_CODE, ORG_NAME,
 * OUCODE, FATHER_NODES, POST, PHONE, MOBILE, EMAIL, MENU_ID …) plus PASSWORD, which is never sent back.
 */
public final class AccountEndpoints implements Endpoints {

    public static final String USERS = "users.json";

    @Override
    public void register(Registry registry) {
        registry.uses(USERS);
        registry.open(Registry.P17, "signin", AccountEndpoints::signin);
    }

    /**
     * login_name + password; type "1" is the gesture re-login, which always sends "123456" and is accepted for a
     * known user without a password check. Success: the user without PASSWORD as body, a new token.
     */
    static Reply signin(Call call) {
        JsonObject user = findUser(call.data(), call.param("login_name"));
        boolean gesture = "1".equals(call.param("type"));
        String password = call.param("password");
        if (user == null || !(gesture || password != null && password.equals(ServerData.str(user, "PASSWORD")))) {
            return Reply.error(Reply.LOGIN_FAILED, "用户名或密码错误");
        }
        JsonObject body = user.deepCopy();
        body.remove("PASSWORD");
        String token = call.server().sessions().issue(ServerData.str(user, "LOGIN_NAME"));
        return Reply.ok(body).token(token);
    }

    /** The user row with this LOGIN_NAME, or null. */
    public static JsonObject findUser(ServerData data, String loginName) {
        return ServerData.find(data.array(USERS), "LOGIN_NAME", loginName);
    }
}
