/*
 * Carries no data, so the event type alone is the signal.
 */
package com.team.makeupdot.event;

public class StartUpdateEvent {

    public StartUpdateEvent(){

    }
}
