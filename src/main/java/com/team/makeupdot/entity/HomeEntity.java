/*
 * Plain data holder for the home page: banner and menu lists share one item shape, and each item
 * carries a name, an image, a jump type and target, and optional route parameters.
 */
package com.team.makeupdot.entity;

import java.util.List;

/**
 * Home page banners and menu entries.
 */
public class HomeEntity {
    public List<HomeAdBean> headAdList;
    public List<HomeAdBean> menuList;

    public static class HomeAdBean {
        public String name;
        public String imgUrl;
        public String jumpType;
        public String jumpUrl;
        public String pageUrl;
        public ParamBean param;

        public static class ParamBean {
            public String id;
            public String userId;
            public String firstCategoryId;
            public String secondCategoryId;
        }
    }
}
