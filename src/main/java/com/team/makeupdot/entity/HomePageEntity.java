package com.team.makeupdot.entity;

import java.util.List;

/**
 * A page of goods for the home page.
 */
public class HomePageEntity {
    public int total;
    public int size;
    public int current;
    public int pages;
    public List<GoodsEntity> records;
}
