/*
 * Marker interface that adds no members to the base presenter.
 */
package com.team.makeupdot.presenter.base;

public interface IProgressPresenter extends IBasePresenter{

}
