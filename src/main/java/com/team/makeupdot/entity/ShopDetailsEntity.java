/*
 * Holds the shop detail response. The owner's profile sits in UserVoBean, next to the isFriend
 * flag and the sellNum and releaseNum counts. Many profile fields are declared as Object, so their
 * runtime type depends on what the deserializer builds. Any code that treats them as text or
 * numbers must check or convert them first.
 */
package com.team.makeupdot.entity;

public class ShopDetailsEntity {

    /**
     * userVo : {"id":0,"nickName":"","headImg":"","sex":"","createTime":"","account":"","unionid":"","mobile":"","areaId":"","birthday":"","createType":"","lastLoginTime":"","areaName":"","buyNum":"","collNum":"","releaseNum":"","sellerNum":"","appleId":"","cityId":"","cityName":"","provinceId":"","provinceName":"","token":"","isSetPayPwd":true,"updateAccount":true,"isRealNameAuth":true,"userType":""}
     * isFriend : true
     * sellNum : 0
     * releaseNum : 0
     */

    public UserVoBean userVo;
    public boolean isFriend;
    public int sellNum;
    /**
     * This count at the shop level is a separate int from UserVoBean.releaseNum, which is an
     * untyped Object.
     */
    public int releaseNum;

    public static class UserVoBean {
        /**
         * id : 0
         * nickName :
         * headImg :
         * sex :
         * createTime :
         * account :
         * unionid :
         * mobile :
         * areaId :
         * birthday :
         * createType :
         * lastLoginTime :
         * areaName :
         * buyNum :
         * collNum :
         * releaseNum :
         * sellerNum :
         * appleId :
         * cityId :
         * cityName :
         * provinceId :
         * provinceName :
         * token :
         * isSetPayPwd : true
         * updateAccount : true
         * isRealNameAuth : true
         * userType :
         */

        public long id;
        public String nickName;
        public String headImg;
        public String sex;
        public String createTime;
        public String account;
        /**
         * Declared as Object and null when unset, so callers must check the actual type before a
         * cast or String.valueOf.
         */
        public Object unionid;
        public Object mobile;
        public Object areaId;
        public Object birthday;
        public String createType;
        public String lastLoginTime;
        public Object areaName;
        public Object buyNum;
        public Object collNum;
        public Object releaseNum;
        public Object sellerNum;
        public Object appleId;
        public Object cityId;
        public Object cityName;
        public Object provinceId;
        public Object provinceName;
        public Object token;
        public boolean isSetPayPwd;
        public boolean isUpdateAccount;
        public boolean isRealNameAuth;
        public String userType;
    }
}
