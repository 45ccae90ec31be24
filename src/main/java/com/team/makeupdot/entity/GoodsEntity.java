/*
 * Prices, stock and the hot count are strings as sent, so any arithmetic needs parsing first; the
 * location is kept as province, city and area names.
 */
package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * Goods in a list. isCheck is the selection state in lists.
 */
public class GoodsEntity implements Serializable {
    public int id;
    public String goodsName;
    public String goodsPrice;
    public String originalPrice;
    public String firstImg;
    public String goodsNum;
    public String goodsStatus;
    public boolean isNew;
    public String deliveryType;
    public String logisticsPrice;
    public String hotNum;
    public String provinceName;
    public String cityName;
    public String areaName;
    public boolean isCheck;
}
