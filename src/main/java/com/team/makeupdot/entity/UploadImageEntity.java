package com.team.makeupdot.entity;

/**
 * Result of an image upload.
 */
public class UploadImageEntity {

    /**
     * id : 51118743298965504
     * fileName : 22.png
     * path : upload/2022110983b5263c055949018c94346f04625590.png
     * showUrl : upload/2022110983b5263c055949018c94346f04625590.png
     */

    public long id;
    public String fileName;
    public String path;
    /**
     * Relative path like the one in path; a host must be prefixed before display.
     */
    public String showUrl;
}
