package com.team.makeupdot.entity;

/**
 * Result of a login: the session token, which then signs every request, and the logged-in user.
 */
public class LoginEntity {
    public String token;
    public UserEntity userInfo;
}
