package com.team.makeupdot.entity;

import java.util.List;

/**
 * A page of the goods the current user published.
 */
public class MyReleaseEntity {
    public int total;
    public int size;
    public int current;
    public int pages;
    public List<GoodsEntity> records;
}
