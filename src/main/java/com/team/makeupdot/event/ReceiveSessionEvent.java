/*
 * Carries a SessionInfo with an isNew flag, so readers can tell a newly created session from an
 * update to one they already hold.
 */
package com.team.makeupdot.event;

import com.team.makeupdot.entity.SessionInfo;

/**
 * 会话更新通知
 **/
public class ReceiveSessionEvent {
    public SessionInfo sessionInfo;
    public boolean isNew; //是否是新会话
    public ReceiveSessionEvent(SessionInfo sessionInfo ,boolean isNew) {
        this.sessionInfo = sessionInfo;
        this.isNew = isNew;
    }
}
