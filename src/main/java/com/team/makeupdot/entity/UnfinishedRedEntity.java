/*
 * Holds one page of a paged result. total, size, current and pages describe the paging, and
 * records holds the RecordsBean rows of that page. In the sample, total 1 with size 10 gives pages
 * 1, so the one record sits on page 1.
 */
package com.team.makeupdot.entity;

import java.util.List;

public class UnfinishedRedEntity {


    /**
     * records : [{"id":32,"userId":31,"createTime":"2022-11-02 17:48:11","nickName":"","headImg":"","payType":"ZhiFuBao","orderName":"uwgeebvhedqrubjczknsjum","redTotalPrice":50}]
     * total : 1
     * size : 10
     * current : 1
     * orders : []
     * searchCount : true
     * pages : 1
     */

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;
    /**
     * A wildcard list whose element type is not fixed, so no element can be read as a concrete
     * type without a cast.
     */
    public List<?> orders;

    public static class RecordsBean {
        /**
         * id : 32
         * userId : 31
         * createTime : 2022-11-02 17:48:11
         * nickName :
         * headImg :
         * payType : ZhiFuBao
         * orderName : uwgeebvhedqrubjczknsjum
         * redTotalPrice : 50.0
         */

        public long id;
        public int userId;
        public String createTime;
        public String nickName;
        public String headImg;
        public String payType;
        public String orderName;
        /**
         * A double, so the whole-number 50 from the sample reads back as 50.0.
         */
        public double redTotalPrice;
    }
}
