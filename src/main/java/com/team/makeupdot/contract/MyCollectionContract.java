/*
 * Removal takes a list of id strings plus a row position, and the view's remove callback receives
 * that position back.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.MyCollectionEntity;

import java.util.List;

/**
 * Paged list of collections, filtered by type.
 */
public interface MyCollectionContract {
    interface IMyCollectionView{
        void onGetMyBuyListSuccess(MyCollectionEntity entity);
        void onRemoveCollectionSuccess(int position);
    }

    interface IMyCollectionPresenter{
        void doGetMyCollectionList(int pageIndex,String type);
        void doRemoveCollection(List<String> list,int position);
    }
}
