/*
 * Pairs removing several collection entries at once, by a list of ids, with one success callback.
 */
package com.team.makeupdot.contract;

import java.util.List;

public interface CollectionDetailsContract {

    interface ICollectionDetailsView {

        void onRemoveCollectionSuccess();

    }

    interface ICollectionDetailsPresenter {

        void doRemoveCollection(List<String> idList);

    }

}
