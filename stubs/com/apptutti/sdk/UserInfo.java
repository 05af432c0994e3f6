// Stand-in for the apptutti SDK's user record com.apptutti.sdk.UserInfo (not served by any registry).
package com.apptutti.sdk;

public class UserInfo {

    private final String userId;
    private final String userName;
    private final String token;

    public UserInfo(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", userName=" + userName + ", token=" + token + "}";
    }
}
