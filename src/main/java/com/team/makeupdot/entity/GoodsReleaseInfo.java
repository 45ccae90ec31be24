package com.team.makeupdot.entity;

import java.util.List;

/**
 * Goods as the seller fills them in to publish or edit.
 */
public class GoodsReleaseInfo {
    /** The goods' id, as the details answer it when editing; null (and so not sent) for new goods. */
    public String id;
    public String goodsName;
    public String content;
    public List<String> goodsImgList;
    public String goodsPrice;
    public String originalPrice;
    public String goodsNum;
    public boolean isNew;
    public String deliveryType;
    public String logisticsPrice;
    public boolean isQuery;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;
    public String areaName;
    public String firstCategoryId;
    public String firstCategoryName;
    public String secondCategoryId;
    public String secondCategoryName;
}
