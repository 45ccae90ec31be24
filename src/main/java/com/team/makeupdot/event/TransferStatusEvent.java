/*
 * Pairs a long transfer id with an int status for that transfer card.
 */
package com.team.makeupdot.event;

/**
 * 修改卡片转账的状态
 **/
public class TransferStatusEvent {
    public long transferId;
    public int status;

    public TransferStatusEvent(long transferId,int status){
        this.transferId = transferId;
        this.status = status;
    }
}
