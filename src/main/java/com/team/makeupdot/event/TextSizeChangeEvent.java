/*
 * Carries a text size index, which is 1 when the no-argument constructor is used.
 */
package com.team.makeupdot.event;

/**
 *  字体大小改变事件
 **/
public class TextSizeChangeEvent {

    public int index = 1;

    public TextSizeChangeEvent() {

    }

    public TextSizeChangeEvent(int index){
        this.index = index;
    }
}
