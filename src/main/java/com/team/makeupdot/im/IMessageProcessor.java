package com.team.makeupdot.im;

import com.freddy.im.bean.IMMessageEntity;

/**
 * Handles IM frames: the ones that arrive (live or fetched from the offline store) and the ones
 * this client sends.
 */
public interface IMessageProcessor {

    /**
     * @param isOffline   true for a message fetched from the offline store, which is neither
     *                    acknowledged one by one nor announced with sound
     * @param offlineSize size of the offline page it came in; 0 for a live message
     */
    void receiveMsg(IMMessageEntity entity, boolean isOffline, int offlineSize);

    void sendMsg(IMMessageEntity entity);

    /**
     * Fetches the next page of offline messages; an empty delKey starts from the first.
     */
    void getOfflineMessage(String delKey);
}
