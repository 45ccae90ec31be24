package com.team.makeupdot.entity;

import java.util.List;

/**
 * The bound bank cards.
 */
public class BankListEntity {
    public List<BankEntity> list;
}
