/*
 * Data holder for one page of the user's sales. It has paging counters plus records, each an order
 * with its status, refund status and paid amount as strings, the buyer, and the goods' name and
 * first image.
 */
package com.team.makeupdot.entity;

import java.util.List;

/**
 * A page of the current user's sales.
 */
public class MySaleEntity {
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
        public long buyerId;
        public String buyerNickName;
        public String buyerHeadImg;
        public OrderGoodsBean orderGoods;

        public static class OrderGoodsBean {
            public String orderId;
            public String goodsName;
            public String firstImg;
        }
    }
}
