package com.team.makeupdot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category with its sub-categories. isClick is the selection state in lists.
 */
public class GoodsClassifyEntity implements Serializable {
    public String id;
    public String name;
    public String logo;
    public List<GoodsClassifyEntity> subList;
    public boolean isClick;
}
