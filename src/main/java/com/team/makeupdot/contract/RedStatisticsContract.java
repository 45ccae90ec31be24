package com.team.makeupdot.contract;

import com.team.makeupdot.entity.UserRedCountEntity;
import com.team.makeupdot.entity.UserRedRecordEntity;

/**
 * Red packet records and counts, received or sent.
 */
public interface RedStatisticsContract {
    interface IRedStatisticsView{
        void onGetUserRedsSuccess(UserRedRecordEntity entity);
        void onGetUserRedCountSuccess(UserRedCountEntity entity);
    }

    interface IRedStatisticsPresenter{
        /**
         * Records are paged; the count call takes only the record type.
         */
        void getUserReds(int page,String userRedType);
        void getUserRedCount(String userRedType);
    }
}
