/*
 * Goods details with the seller nested inside; both classes are Serializable, so the whole object
 * can be put into an Intent or Bundle. isMySelf, isFriend and isCollection describe the viewer's
 * relation to the goods.
 */
package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * Details of goods on sale and of its seller.
 */
public class GoodsDetailsEntity implements Serializable {
    public int id;
    public String goodsName;
    public String goodsPrice;
    public String firstImg;
    public boolean isNew;
    public String deliveryType;
    public String logisticsPrice;
    public boolean isCollection;
    public boolean isFriend;
    public boolean isMySelf;
    public boolean isAddDefaultAddress;
    public SellUserBean sellUser;

    public static class SellUserBean implements Serializable {
        public long id;
        public String nickName;
        public String headImg;
    }
}
