package com.team.makeupdot.entity;

import java.util.List;

/**
 * A page of offline messages, each a JSON IMMessageEntity. delKey acknowledges the page and asks
 * for the next one.
 */
public class OfflineEntity {
    public List<String> list;
    public String delKey;
    public boolean isNextPage;
}
