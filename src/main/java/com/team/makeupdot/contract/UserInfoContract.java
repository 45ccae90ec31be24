package com.team.makeupdot.contract;

import com.team.makeupdot.entity.UserEntity;
import com.team.makeupdot.ui.widget.EditDialog;

/**
 * Reads and edits the signed-in user's profile.
 */
public interface UserInfoContract {
    interface IUserInfoView{
        void onGetInfoSuccess(UserEntity entity);
    }

    interface IUserInfoPresenter{
        void getInfo();
        /**
         * Uploads the local image first, then saves its path as the avatar.
         */
        void updateHeader(String imagePath);
        /**
         * The dialog is dismissed once the change is saved.
         */
        void updateNickName(String nickNameText,EditDialog editDialog);
        void updateId(String idText,EditDialog editDialog);
        void updateAddress(String province,String city,String district);
        void updateSex(String sex);
        void updateBirthday(String birthday);
        void bindWeChat(String code);
        void onBindWeChat();
    }
}
