/*
 * One request with no arguments; its result reaches the view as a list of classify entities.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.GoodsClassifyEntity;

import java.util.List;

public interface GoodsClassifyContract {
    interface IGoodsClassifyView{
        void onGetClassifySuccess(List<GoodsClassifyEntity> list);
    }

    interface IGoodsClassifyPresenter{
        void getClassify();
    }
}
