/*
 * Declares reading the list of record types and reading one page of records.
 */
package com.team.makeupdot.contract;

import com.team.makeupdot.entity.ChangeClassifyEntity;
import com.team.makeupdot.entity.ChangeDetailsEntity;

import java.util.List;

public interface ChangeDetailsContract {

    interface IChangeDetailsView {

        void onGetTypeListSuccess(List<ChangeClassifyEntity> data);

        void onGetRecordSuccess(ChangeDetailsEntity data);

    }

    interface IChangeDetailsPresenter {

        void doGetTypeList();

        /**
         * Takes a page number and a type string; the whole page arrives in one
         * ChangeDetailsEntity.
         */
        void doGetRecord(int page, String type);

    }

}
