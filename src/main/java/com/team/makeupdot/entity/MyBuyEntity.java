/*
 * Data holder for one page of the user's purchases. It has paging counters plus records, each an
 * order with its status, refund status, paid and refunded amounts as strings, the seller, and the
 * ordered goods' name and first image.
 */
package com.team.makeupdot.entity;

import java.util.List;

/**
 * A page of the current user's purchases.
 */
public class MyBuyEntity {
    public int total;
    public int size;
    public int current;
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean {
        public String orderNo;
        public String orderStatus;
        public String refundStatus;
        public String realPayPrice;
        public String refundPrice;
        public long sellerId;
        public String sellerNickName;
        public String sellerHeadImg;
        public OrderGoodsBean orderGoods;

        public static class OrderGoodsBean {
            public String orderId;
            public String goodsName;
            public String firstImg;
        }
    }
}
