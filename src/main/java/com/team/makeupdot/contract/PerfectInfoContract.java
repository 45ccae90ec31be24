/*
 * Fills in a profile: loads user info, uploads a header image, saves nickname, sex and birthday as
 * strings, binds WeChat by code and saves a push id.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.UploadImageEntity;
import com.team.makeupdot.entity.UserEntity;

public interface PerfectInfoContract {
    interface IPerfectInfoView{
        void onGetInfoSuccess(UserEntity user);
        void onUpdateHeaderSuccess(UploadImageEntity entity);
        void onAddInfoSuccess();
        void onBindWeChatSuccess();
    }

    interface IPerfectInfoPresenter{
        void getInfo();
        void uploadHeader(String url);
        void doAddInfo(String nickname,String sex,String birthday);
        void bindWeChat(String code);
        void savePushId(String pushId);
    }
}
