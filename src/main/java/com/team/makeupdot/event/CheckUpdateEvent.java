/*
 * Pairs an UpdateEntity with an int status; the code that creates and reads the event decides what
 * each status value means.
 */
package com.team.makeupdot.event;

import com.team.makeupdot.entity.UpdateEntity;

public class CheckUpdateEvent {

    public int status;

    public UpdateEntity updateEntity;

    public CheckUpdateEvent(UpdateEntity updateEntity, int status) {
        this.updateEntity = updateEntity;
        this.status = status;
    }

}
