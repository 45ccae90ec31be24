package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * Logged-in user profile; Serializable so it can be passed between screens.
 */
public class UserEntity implements Serializable {

    /**
     * Compared with userType; a customer account is set apart from a general one.
     */
    public final static String USERTYPE_CUSTOMER = "customer";
    public final static String USERTYPE_GENERAL = "general";//普通用户

    /**
     * isSetPayPwd : true
     * updateAccount : false
     * id : 35
     * account :
     * unionid :
     * mobile :
     * headImg : jsndijiuiuiiuhnkinnhuklpoioilobuia
     * areaId : 574798456765198336
     * birthday :
     * nickName :
     * sex : W
     * createTime : 2022-11-08 21:24:48
     * createType : DAILY
     * lastLoginTime : 2022-11-07 15:23:12
     * areaName : 广东省 韶关市 仁化县
     * provinceId : 574798456244560896
     * provinceName : 广东省
     * cityId : 574798456456273920
     * cityName : 韶关市
     * buyNum : 0
     * collNum : 0
     * releaseNum : 0
     * sellerNum : 0
     * appleId :
     * token :
     * isRealNameAuth : true
     * userType : 普通用户
     * isBlack : false
     * isAppeal : false
     * balance : 75.29
     */
    public String id = "0";
    public String account;
    public String mobile;
    public String headImg;
    public String areaId;
    public String birthday;
    public String nickName;
    public String sex;
    public String createTime;
    public String createType;//创建类型  NO_COIN：无币  DAILY：日常  BIT红包ID
    public String lastLoginTime;
    public String areaName;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    /**
     * Counts are strings; parse them before arithmetic.
     */
    public String buyNum;
    public String collNum;
    public String releaseNum;
    public String sellerNum;
    public String token;
    public String userType;
    public String reason;
    public String userStatus; //用户状态：NORMAL 正常 BAN禁用
    public String banTime;//禁用之间
    public String expireTime;
    /**
     * Money as a string, for example "75.29".
     */
    public String balance;//金额
    /**
     * One of MEMBER, VIP, CROWN, KING or NONE.
     */
    public String grade; //等级：MEMBER普通用户 VIP年费会员 CROWN皇冠会员 KING红包王 NONE游客
    /**
     * Numeric code sent as a string: 1, 2 or 3 as listed.
     */
    public String friendAddType; //好友添加方式：1、所有人可以搜索2、备注手机号可搜索3、需要双方互填
    public boolean isSetPayPwd;
    public boolean isAppeal;
    public boolean isUpdateAccount;//修改账号
    public boolean isRealNameAuth;
    public boolean isBlack;
    public boolean isPwd;
    public boolean isPayWallet;
    public String openid;
    public String unionid;
    public boolean isWxNewUser;
    /**
     * Days left before expireTime.
     */
    public int expireDay;
}
