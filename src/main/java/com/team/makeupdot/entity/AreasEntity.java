package com.team.makeupdot.entity;

import java.util.List;

/**
 * An area of the area tree, as the server sends it; cached whole in LocalConfig ("areas") as JSON,
 * which AreasPickerDialog reads back.
 */
public class AreasEntity {
    public String id;
    public String name;
    public List<AreasEntity> children;
}
