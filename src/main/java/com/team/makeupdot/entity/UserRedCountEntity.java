/*
 * Holds one user's redNum count and redTotalPrice sum, with nickName and headImg.
 */
package com.team.makeupdot.entity;

public class UserRedCountEntity {

    /**
     * id : 31
     * nickName :
     * headImg :
     * redNum : 6
     * redTotalPrice : 450.32
     */

    public int id;
    public String nickName;
    public String headImg;
    public int redNum;
    public double redTotalPrice;
}
