/*
 * Data holder for the logistics company list, as key and name pairs under children.
 */
package com.team.makeupdot.entity;

import java.util.List;

/**
 * The logistics companies dictionary.
 */
public class LogisticsEntity {
    public List<ChildrenBean> children;

    public static class ChildrenBean {
        public String key;
        public String name;
    }
}
