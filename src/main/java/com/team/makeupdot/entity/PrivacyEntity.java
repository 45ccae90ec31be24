package com.team.makeupdot.entity;

/**
 * Privacy switches of the current user: who may find and add them, and how.
 */
public class PrivacyEntity {
    public boolean isMobileSearch;
    public boolean isAccountSearch;
    public boolean isGroupAdd;
    public boolean isQrcodeAdd;
    public boolean isCardAdd;
    public boolean isVerify;
    public boolean isShowDetails;
}
