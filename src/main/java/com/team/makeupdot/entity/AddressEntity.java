package com.team.makeupdot.entity;

import java.io.Serializable;

/**
 * A delivery address, also the area looked up from an area code.
 */
public class AddressEntity implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String address;
    public boolean isDefault;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;
    public String areaName;
}
