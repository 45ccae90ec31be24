/*
 * Carries one int position, set only through the constructor.
 */
package com.team.makeupdot.event;

/**
 *  切换主页面
 **/
public class MainPageEvent {

    public int position;

    public MainPageEvent(int position){
        this.position = position;
    }
}
