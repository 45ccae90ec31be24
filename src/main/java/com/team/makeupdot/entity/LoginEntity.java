package com.team.makeupdot.entity;

/**
 * Result of a login: the session token, which then signs every request, and the logged-in user.
 * A WeChat login of a WeChat that no account is bound to answers instead with isWxNewUser and
 * the unionIdToken that binding a phone (/app/login/addMobile) sends back.
 */
public class LoginEntity {
    public String token;
    public UserEntity userInfo;
    public boolean isWxNewUser;
    public String unionIdToken;
}
