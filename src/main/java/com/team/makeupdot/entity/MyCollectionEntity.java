package com.team.makeupdot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the current user's collection. isCheck is the selection state in lists.
 */
public class MyCollectionEntity {
    public int total;
    public int size;
    public int current;
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean implements Serializable {
        public String id;
        /**
         * 0 商品, 1 文字, 2 图片.
         */
        public int type;
        public String targerId;
        public String name;
        /**
         * The goods as JSON, the text, or the image address.
         */
        public String context;
        public String createTime;
        public boolean isCheck;
    }
}
