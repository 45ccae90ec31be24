/*
 * Adds an error callback to the progress-presenter contract.
 */
package com.team.makeupdot.presenter.base;

public interface IHttpPresenter extends IProgressPresenter {

    void onError();

}
