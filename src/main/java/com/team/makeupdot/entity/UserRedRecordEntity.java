/*
 * Holds one page of red records, with the same paging fields as the other paged results: total,
 * size, current, pages and searchCount. The records list holds one RecordsBean per record. Each
 * record links to its owner through redOwnerId and carries its own counts and prices.
 */
package com.team.makeupdot.entity;

import java.util.List;

public class UserRedRecordEntity {

    /**
     * records : [{"id":"549784342155246304","nickName":"11","time":"2022-11-03 16:28:03","gainPrice":2.17,"gainNum":0,"redOwnerId":31,"redNum":4,"redTotalPrice":72}]
     * total : 0
     * size : 10
     * current : 1
     * orders : []
     * searchCount : true
     * pages : 0
     */

    public int total;
    public int size;
    public int current;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;
    public List<?> orders;

    public static class RecordsBean {
        /**
         * id : 549784342155246304
         * nickName : 11
         * time : 2022-11-03 16:28:03
         * gainPrice : 2.17
         * gainNum : 0
         * redOwnerId : 31
         * redNum : 4
         * redTotalPrice : 72.0
         */

        public String id;
        public String nickName;
        public String time;
        public double gainPrice;
        public int gainNum;
        public long redOwnerId;
        public int redNum;
        public double redTotalPrice;
        /**
         * Not in the sample object, so it stays null when the response leaves it out.
         */
        public String redType;
    }
}
