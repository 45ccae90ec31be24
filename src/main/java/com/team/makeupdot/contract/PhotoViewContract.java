/*
 * Saves a collection from a target id, int type, context, int source type and source id.
 */
package com.team.makeupdot.contract;

public interface PhotoViewContract {
    interface IPhotoViewView{
        void onSaveCollectionSuccess();
    }

    interface IPhotoViewPresenter{
        void saveCollection(String targetId,int type,String context,int sourceType,String sourceId);
    }
}
