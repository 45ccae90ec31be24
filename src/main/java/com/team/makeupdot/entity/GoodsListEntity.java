/*
 * One page of goods records with the server's paging counters alongside.
 */
package com.team.makeupdot.entity;

import java.util.List;

/**
 * A page of goods.
 */
public class GoodsListEntity {
    public int total;
    public int size;
    public int current;
    public int pages;
    public List<GoodsEntity> records;
}
