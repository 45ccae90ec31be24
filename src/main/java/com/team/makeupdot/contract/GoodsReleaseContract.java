/*
 * Supports publishing or editing a goods item: an area code resolves to an AddressEntity, a local
 * image path uploads to an UploadImageEntity, and stored details load by int goodsId.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.AddressEntity;
import com.team.makeupdot.entity.GoodsEntity;
import com.team.makeupdot.entity.GoodsReleaseInfo;
import com.team.makeupdot.entity.UploadImageEntity;

public interface GoodsReleaseContract {
    interface IGoodsReleaseView{
        void onGetAreaInfoSuccess(AddressEntity address);
        void onUpdateGoodsImageSuccess(UploadImageEntity entity);
        void onReleaseGoodsSuccess(GoodsEntity entity);
        void onGetGoodsDetailsSuccess(GoodsReleaseInfo entity);
    }

    interface IGoodsReleasePresenter{
        void getAreaInfo(String areaCode);
        void uploadGoodsImage(String path);
        /**
         * Release and update take the same GoodsReleaseInfo type the details callback delivers, so
         * loaded details can be edited and sent back.
         */
        void doReleaseGoods(GoodsReleaseInfo info);
        void doUpdateGoods(GoodsReleaseInfo info);
        void getGoodsDetails(int goodsId);
    }
}
