package com.team.makeupdot.entity;

import java.util.List;

/**
 * Recharge limits and the suggested amounts. isCheck is the selection state in lists.
 */
public class RechargeEntity {
    public boolean rechargeOpen;
    public String rechargeMinPrice;
    public String rechargeMaxPrice;
    public List<AdvListBean> advList;

    public static class AdvListBean {
        public String value;
        public boolean isCheck;
    }
}
