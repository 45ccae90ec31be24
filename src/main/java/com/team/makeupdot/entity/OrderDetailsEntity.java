/*
 * Data holder for one order. orderVo carries the order status and refund status, the paid and
 * refunded amounts as strings, both buyer and seller, and the goods with a new-item flag.
 * orderAddress carries the receiver's name and phone, and the address split into province, city,
 * area and street.
 */
package com.team.makeupdot.entity;

/**
 * An order with its goods and delivery address.
 */
public class OrderDetailsEntity {
    public OrderVoBean orderVo;
    public OrderAddressBean orderAddress;

    public static class OrderVoBean {
        public String id;
        public String orderStatus;
        public String refundStatus;
        public String realPayPrice;
        public String refundPrice;
        public long buyerId;
        public String buyerNickName;
        public String buyerHeadImg;
        public long sellerId;
        public String sellerNickName;
        public String sellerHeadImg;
        public OrderGoodsBean orderGoods;

        public static class OrderGoodsBean {
            public String goodsName;
            public String firstImg;
            public boolean isNew;
        }
    }

    public static class OrderAddressBean {
        public String name;
        public String mobile;
        public String provinceName;
        public String cityName;
        public String areaName;
        public String address;
    }
}
