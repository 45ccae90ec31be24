/*
 * Carries one int progress value; no range is checked.
 */
package com.team.makeupdot.event;

public class UpdateProgressEvent {

    public int progress;

    public UpdateProgressEvent(int progress){
        this.progress = progress;
    }
}
