/*
 * Holds one refund record of a sale as public fields that match the keys of the sample object in
 * the comment below. The order it concerns sits in a nested OrderVoBean, that order's single goods
 * item in OrderGoodsBean, and the steps of the refund in a list of RefundMessageListBean. No
 * method reads or checks any of these types. Any object or String field that is never set stays
 * null, so readers must check each level before going deeper. Prices and times are kept as text.
 */
package com.team.makeupdot.entity;

import java.util.List;

public class SaleDetailsEntity {


    /**
     * id : 0
     * orderVo : {"buyerId":0,"sellerId":0,"createTime":"","beginCreateTime":"","endCreateTime":"","orderNo":"","orderStatus":"","payTime":"","payType":"","realPayPrice":"","logisticsPrice":"","buyerAccount":"","buyerHeadImg":"","sellerAccount":"","sellerHeadImg":"","buyerNickName":"","sellerNickName":"","id":0,"deliveryType":"","refundStatus":"","refundMsg":"","refundApplyType":"","refundPrice":"","isPay":true,"orderGoods":{"id":0,"goodsId":0,"goodsName":"","goodsPrice":"","firstImg":"","orderId":0,"isNew":true}}
     * refundExplain :
     * refundMessageList : [{"id":0,"refundId":0,"refundType":"","refundPrice":"","refundExplain":"","refundStatus":"","reason":"","userId":0,"createTime":"","nickName":"","headImg":"","userType":0,"isSysProcess":true}]
     * applyType : POST
     * autoHandleType : REFUND
     * autoHandleTime : 2020-08-05 16:05:46
     * status : NO_PROCESS
     * isBuyerId: true
     * refundType : PRICE
     * reason : 商品不想要了
     * refundPrice : 34.5
     */

    public int id;
    /**
     * Starts null until assigned, so code that reads orderVo.orderGoods must check both orderVo
     * and orderGoods for null.
     */
    public OrderVoBean orderVo;
    public String refundExplain;
    public String applyType;
    public String autoHandleType;
    public String autoHandleTime;
    /**
     * Codes such as NO_PROCESS or REFUND come in as plain strings, and no enum limits which values
     * can appear.
     */
    public String status;
    public boolean isBuyerId;
    public String refundType;
    public String reason;
    /**
     * Money is kept as text, as in the sample 34.5, so it must be parsed before any sum or
     * comparison; a blank string will not parse as a number.
     */
    public String refundPrice;
    /**
     * One entry for each step of the refund; the list is null, not empty, when it is never set.
     */
    public List<RefundMessageListBean> refundMessageList;

    public static class OrderVoBean {
        /**
         * buyerId : 0
         * sellerId : 0
         * createTime :
         * beginCreateTime :
         * endCreateTime :
         * orderNo :
         * orderStatus :
         * payTime :
         * payType :
         * realPayPrice :
         * logisticsPrice :
         * buyerAccount :
         * buyerHeadImg :
         * sellerAccount :
         * sellerHeadImg :
         * buyerNickName :
         * sellerNickName :
         * id : 0
         * deliveryType :
         * refundStatus :
         * refundMsg :
         * refundApplyType :
         * refundPrice :
         * isPay : true
         * orderGoods : {"id":0,"goodsId":0,"goodsName":"","goodsPrice":"","firstImg":"","orderId":0,"isNew":true}
         */

        public int buyerId;
        public int sellerId;
        public String createTime;
        public String beginCreateTime;
        public String endCreateTime;
        public String orderNo;
        public String orderStatus;
        public String payTime;
        public String payType;
        public String realPayPrice;
        public String logisticsPrice;
        public String buyerAccount;
        public String buyerHeadImg;
        public String sellerAccount;
        public String sellerHeadImg;
        public String buyerNickName;
        public String sellerNickName;
        public int id;
        public String deliveryType;
        public String refundStatus;
        public String refundMsg;
        public String refundApplyType;
        public String refundPrice;
        public boolean isPay;
        /**
         * Each order holds a single goods object, not a list of items.
         */
        public OrderGoodsBean orderGoods;

        public static class OrderGoodsBean {
            /**
             * id : 0
             * goodsId : 0
             * goodsName :
             * goodsPrice :
             * firstImg :
             * orderId : 0
             * isNew : true
             */

            public int id;
            public int goodsId;
            public String goodsName;
            public String goodsPrice;
            public String firstImg;
            public int orderId;
            public boolean isNew;
        }
    }

    public static class RefundMessageListBean {
        /**
         * id : 0
         * refundId : 0
         * refundType :
         * refundPrice :
         * refundExplain :
         * refundStatus :
         * reason :
         * userId : 0
         * createTime :
         * nickName :
         * headImg :
         * userType : 0
         * isSysProcess : true
         */

        public int id;
        public int refundId;
        public String refundType;
        public String refundPrice;
        public String refundExplain;
        public String refundStatus;
        public String reason;
        /**
         * Unlike the int ids beside it, this is a long, so user ids beyond the int range still
         * fit.
         */
        public long userId;
        public String createTime;
        public String nickName;
        public String headImg;
        public int userType;
        public boolean isSysProcess;
    }
}
